/*
 * Runs the home screen: an advertisement banner, a horizontally paged strip of message cards and a
 * paged news list, all inside a pull-to-refresh layout. initView wires the refresh and load-more
 * listeners and the news adapter. initEventAndData sizes the pager and asks the presenter for the
 * home data and the first news page. The presenter answers through actionSetHomeData, which fills
 * the banner and pager and saves the data to shared preferences, and through
 * actionSetHomeNewsList, which replaces or appends rows. mPage is the shared state: refresh resets
 * it to 1 and load-more raises it before each request, so the response handler reads the page last
 * asked for.
 */
package com.sylenia.home_module.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylenia.base_libary.base.BaseFragment;
import com.sylenia.base_libary.base.BaseWebViewActivity;
import com.sylenia.base_libary.model.AdverBean;
import com.sylenia.base_libary.model.HomeData;
import com.sylenia.base_libary.model.HomeNewsBean;
import com.sylenia.base_libary.model.HomeNewsData;
import com.sylenia.base_libary.model.MsgBean;
import com.sylenia.base_libary.ui.CommonAgreementActivity;
import com.sylenia.base_libary.utils.ARouterUtils;
import com.sylenia.base_libary.utils.SharedPreferencesUtil;
import com.sylenia.base_libary.widget.GlideImageLoader;
import com.sylenia.home_module.R;
import com.sylenia.home_module.R2;
import com.sylenia.home_module.adapter.HomeAdViewPagerAdapter;
import com.sylenia.home_module.adapter.HomeNewsAdapter;
import com.sylenia.home_module.contract.HomeContract;
import com.sylenia.home_module.presenter.HomePresenter;
import com.sylenia.home_module.ui.activity.AdvertisementDetailActivity;
import com.sylenia.home_module.ui.activity.NewsDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View,OnRefreshListener, OnLoadMoreListener {

    /**
     * Set in onCreateView and used in onDestroyView; unbinding nulls the bound view fields below,
     * so they must not be touched after the view is destroyed.
     */
    Unbinder unbinder;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.viewPager)
    ViewPager mViewPager;
    @BindView(R2.id.banner)
    Banner mBanner;
    @BindView(R2.id.recycle)
    RecyclerView mRecycle;
    private ArrayList<Fragment> mFragments;
    /**
     * 1-based news page number sent to getHomeList; actionSetHomeNewsList also reads it to choose
     * between replacing the list (page 1) and appending to it (page 2 and up).
     */
    private int mPage = 1;
    private HomeNewsAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.module_home_fragment_home;
    }

    @Override
    protected void initView() {
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list does not take part in nested scroll handling
        // with its enclosing layout.
        mRecycle.setNestedScrollingEnabled(false);
        // Starts with no data; the first page reaches it through setNewData.
        mAdapter = new HomeNewsAdapter(null);
        mRecycle.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeNewsBean item = mAdapter.getData().get(position);
            // Type 0 treats content as a URL for the web view; every other type opens the news
            // detail screen by id.
            if (item.type==0){
                startActivity(new Intent(mContext, BaseWebViewActivity.class).putExtra("WEB_URL",item.content));
            }else {
                startActivity(new Intent(mContext, NewsDetailActivity.class).putExtra("ID",item.id));
            }
        });

    }

    @Override
    protected void initEventAndData() {
        initAdViewPager();
        getHomeData();
    }

    private void getHomeData() {
        // Banner and message data and news page mPage are separate requests, each answered by its
        // own callback.
        mPresenter.getHomeData();
        mPresenter.getHomeList(mPage);
    }

    /**
     * 初始化广告栏
     */
    private void initAdViewPager() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Page width is the screen width less three dp_12 margins; for example, a 1080 px screen
        // with dp_12 = 36 px gives 1080 − 108 = 972 px.
        int pageWidth = displayMetrics.widthPixels - getResources().getDimensionPixelSize(R.dimen.dp_12) * 3;
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        // With no layout params yet, new ones are made with match_parent height; otherwise only
        // the width is changed.
        if (params == null) {
            params = new ViewGroup.LayoutParams(pageWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            params.width = pageWidth;
        }
        mViewPager.setLayoutParams(params);
        mViewPager.setPageMargin((int) getResources().getDimension(R.dimen.dp_5));
    }

    private void startBanner(List<AdverBean> advertRespList) {
        // The image and title lists are filled in the same index order, so the banner's click
        // position i maps straight back to advertRespList.get(i).
        List<String> images = new ArrayList<>();
        List<String> title = new ArrayList<>();
        for (int i = 0; i < advertRespList.size(); i++) {
            images.add(advertRespList.get(i).titlePicUrl);
            title.add(advertRespList.get(i).title);
        }
        mBanner.setBannerStyle(2)
                .setImageLoader(new GlideImageLoader())
                .setImages(images)
                .setBannerTitles(title)
                .setOnBannerListener(position -> {
                    AdverBean adverBean = advertRespList.get(position);
                    // Type 0 opens content in the web view and type 1 opens the advertisement
                    // detail by id; a click on any other type does nothing.
                    if (adverBean.type==0){
                        startActivity(new Intent(mContext,BaseWebViewActivity.class).putExtra("WEB_URL",adverBean.content));
                    }else if (adverBean.type==1){
                        startActivity(new Intent(mContext,AdvertisementDetailActivity.class).putExtra("ID",adverBean.id));
                    }
                })
                .start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view the base class returns; the unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new HomePresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind runs once per created view; the binding throws IllegalStateException if it is
        // unbound a second time.
        unbinder.unbind();
    }

    @Override
    public void actionSetHomeData(HomeData homeData) {
        fillData(homeData);
        // The data is saved under "HOME_DATA" only after the views have been filled from it.
        SharedPreferencesUtil.getInstance().saveInfo("HOME_DATA", homeData);
    }

    @Override
    public void actionSetHomeNewsList(HomeNewsData homeNewsData) {
        // Page 1, including after a refresh, replaces the list. Later pages append their rows when
        // they have any. A null or empty later page marks the list as having no more data.
        if (mPage==1){
            mAdapter.setNewData(homeNewsData.rows);
        }else {
            if (homeNewsData.rows!=null&&homeNewsData.rows.size()>0){
                mAdapter.addData(homeNewsData.rows);
            }else {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void fillData(HomeData homeData) {
        List<MsgBean> messageRespList = homeData.messageRespList;
        startBanner(homeData.advertRespList);
        // Setting the offscreen limit to the message count keeps that many pages on each side of
        // the current one, so every message page stays created.
        mViewPager.setOffscreenPageLimit(messageRespList.size());
        mViewPager.setAdapter(new HomeAdViewPagerAdapter(messageRespList, mContext));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resetting to page 1 makes the next news response replace the list instead of appending
        // to it.
        mPage = 1;
        mPresenter.getHomeList(mPage);
        mPresenter.getHomeData();
        // The refresh indicator closes after a fixed 1500 ms, not when the responses arrive.
        refreshlayout.finishRefresh(1500);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Raised before the request, so actionSetHomeNewsList sees the new page number and
        // appends.
        mPage++;
        mPresenter.getHomeList(mPage);
        // The load-more indicator closes after a fixed 1000 ms, whatever the response.
        mSmartRefreshLayout.finishLoadMore(1000);
    }

    @OnClick({R2.id.fl_btn_left, R2.id.fl_btn_right})
    public void onViewClicked(View view) {
        // Both bound buttons lead here, and the click is told apart by view id.
        int id = view.getId();
        if (id == R.id.fl_btn_left) {
            //卡片管理
            ARouterUtils.navigation("/module_pay/card_manager_activity");
        } else if (id == R.id.fl_btn_right) {
            //规则
            startActivity(new Intent(mContext, CommonAgreementActivity.class).putExtra("CONKEY","roadPro"));
        }

    }
}
