/*
 * Shows a rules text, a title and its content, fetched through CommonAgreementPresenter with the
 * key "busPro" inside a refresh layout whose load-more is turned off. initView sets up the loading
 * state view, shows it and sends the first request. Pull-to-refresh and refreshData send the same
 * request again. actionSetAgreement writes each result into the two text views.
 */
package com.sylenia.home_module.ui.fragment;

import android.support.annotation.NonNull;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylenia.base_libary.base.BaseFragment;
import com.sylenia.base_libary.contract.CommonAgreementContract;
import com.sylenia.base_libary.model.CommonAgreementBean;
import com.sylenia.base_libary.presenter.CommonAgreementPresenter;
import com.sylenia.base_libary.widget.StateView;
import com.sylenia.home_module.R;
import com.sylenia.home_module.R2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 线路规则
 */
public class LineFragment extends BaseFragment<CommonAgreementPresenter> implements CommonAgreementContract.View, OnRefreshListener {

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.flLoading)
    FrameLayout mFlLoading;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.module_home_fragment_line;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CommonAgreementPresenter();
    }

    @Override
    protected void initView() {
        // The state view is attached to the loading frame before showLoadingState runs on the next
        // lines.
        mStateView = StateView.inject(mFlLoading);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(this);
        showLoadingState();
        // The first request is sent here, which is why initEventAndData is empty.
        mPresenter.getCommonAgreement("busPro");
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void refreshData() {
        // The base class's refresh work runs before the agreement is requested again.
        super.refreshData();
        mPresenter.getCommonAgreement("busPro");
    }

    @Override
    public void actionSetAgreement(CommonAgreementBean commonAgreementBean) {
        mTvTitle.setText(commonAgreementBean.title);
        mTvContent.setText(commonAgreementBean.content);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        mPresenter.getCommonAgreement("busPro");
        // The refresh indicator closes after a fixed 1000 ms, not when the agreement arrives.
        mSmartRefreshLayout.finishRefresh(1000);
    }
}
