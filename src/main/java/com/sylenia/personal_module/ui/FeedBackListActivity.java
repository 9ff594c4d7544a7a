/*
 * Shows the user's past feedback as a pull-to-refresh list, with an "add" button in the header
 * that opens FeedBackActivity for a result. Each reload path calls mPresenter.getFeedBackList():
 * first display, pull-down, refreshData, and a successful return from the add screen. The contract
 * callback setFeedBackList then replaces the adapter data. Tapping a row opens
 * FeedBackDetailActivity with the item's id and position. A RefreshFeedBackPosEvent received on
 * the main thread marks the row at a given position as read in place, without a reload. The event
 * bus subscription lasts from onViewCreated to onDestroy.
 */
package com.sylenia.personal_module.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding3.view.RxView;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.FeedBackBean;
import com.sylenia.base_libary.widget.BaseEmptyView;
import com.sylenia.base_libary.widget.StateView;
import com.sylenia.personal_module.R;
import com.sylenia.personal_module.R2;
import com.sylenia.personal_module.adapter.FeedBackAdapter;
import com.sylenia.personal_module.contract.GetFeedBackContract;
import com.sylenia.personal_module.event.RefreshFeedBackPosEvent;
import com.sylenia.personal_module.presenter.GetFeedBackPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//意见反馈的列表
public class FeedBackListActivity extends BaseHeadActivity<GetFeedBackPresenter> implements GetFeedBackContract.View, OnRefreshListener {

    @BindView(R2.id.flLoading)
    FrameLayout mFlLoading;
    private TextView mTvAdd;
    @BindView(R2.id.recycle)
    RecyclerView mRecycle;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private FeedBackAdapter mAdapter;

    @Override
    protected void initHeader(TextView headerTvText, TextView headerTvBack, ImageView headerIvMore) {
        headerTvText.setText("意见反馈");
        // Built in code rather than bound, so it is absent from the view binding. It is inserted
        // into the same parent as the header's "more" icon and reuses that icon's layout params to
        // take its slot.
        mTvAdd = new TextView(mContext);
        mTvAdd.setTextColor(0xFF009944);
        mTvAdd.setText("添加");
        mTvAdd.setTextSize(16);
        ((ViewGroup) headerIvMore.getParent()).addView(mTvAdd, headerIvMore.getLayoutParams());
        // throttleFirst drops taps within one second of an accepted tap, so a double tap cannot
        // start two FeedBackActivity instances.
        addDisposable(RxView.clicks(mTvAdd)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> startActivityForResult(new Intent(mContext, FeedBackActivity.class),
                        REQUEST_FEED_BACK,
                        ActivityOptions.makeSceneTransitionAnimation(FeedBackListActivity.this).toBundle())));
    }

    @Override
    protected void initPresenter() {
        mPresenter = new GetFeedBackPresenter();
    }

    /**
     * Links the startActivityForResult call in initHeader to the check in onActivityResult.
     */
    private static final int REQUEST_FEED_BACK = 500;

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void onViewCreated() {
        // The state view is attached to the loading frame, and the list, adapter and listeners are
        // wired, before the first request is made at the end of this method.
        mStateView = StateView.inject(mFlLoading);
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; setFeedBackList supplies rows later, and the empty view below is
        // shown while the list is empty.
        mAdapter = new FeedBackAdapter(null);
        mAdapter.setEmptyView(new BaseEmptyView(mContext, "您还未反馈过内容", R.mipmap.empty_feed_back));
        mRecycle.setAdapter(mAdapter);
        mSmartRefreshLayout.setEnableLoadMore(false);;
        mSmartRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FeedBackBean feedBackBean = mAdapter.getData().get(position);
                // The adapter position is sent with the id; refreshFeedBackPos addresses rows by
                // the same kind of index.
                startActivity(new Intent(mContext, FeedBackDetailActivity.class).putExtra("ID", feedBackBean.id).putExtra("POS",position));
            }
        });
        // Paired with unRegisterEventBus in onDestroy.
        registerEventBus(this);
        showLoadingState();
        mPresenter.getFeedBackList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the add screen triggers a reload; a cancelled add leaves the list
        // unchanged.
        if (requestCode == REQUEST_FEED_BACK && resultCode == Activity.RESULT_OK) {
            showLoadingDialog();
            mPresenter.getFeedBackList();
        }
    }

    @Override
    public void refreshData() {
        mPresenter.getFeedBackList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFeedBackPos(RefreshFeedBackPosEvent event) {
        // Assumes event.pos still indexes the intended row in the adapter's current data.
        FeedBackBean feedBackBean = mAdapter.getData().get(event.pos);
        // Only an unread row (flag 0) is changed and redrawn; a row already marked read is left
        // alone, so repeated events cost nothing.
        if (feedBackBean.cusReadFlag == 0) {
            feedBackBean.cusReadFlag = 1;
            mAdapter.notifyItemChanged(event.pos);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterEventBus(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_personal_activity_feed_back_list;
    }

    @Override
    public void setFeedBackList(List<FeedBackBean> feedBackList) {
        // Replaces the whole list rather than appending, since load-more is disabled and every
        // request fetches the full list.
        mAdapter.setNewData(feedBackList);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getFeedBackList();
        // Closes the refresh header after a 1000 ms delay, independent of when the request
        // actually completes.
        mSmartRefreshLayout.finishRefresh(1000);
    }
}
