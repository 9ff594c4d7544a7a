/*
 * Pull-to-refresh, load-more, the refreshData callback and three order events all lead to getData,
 * which sends the current mPage and mType to the presenter; its answer returns through
 * actionSetRecords. mPage is the state these paths share: the refresh paths set it to 1 before the
 * request, and load-more raises it by one. The fragment registers on EventBus while its view is
 * set up and unregisters in onDestroy. Tapping a row opens the detail screen with that row's
 * OrderData under BEAN.
 */
package com.sylenia.pay_module.ui.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylenia.base_libary.base.BaseFragment;
import com.sylenia.base_libary.model.OrderData;
import com.sylenia.base_libary.model.event.ChargeFailedEvent;
import com.sylenia.base_libary.model.event.ChargeSuccessEvent;
import com.sylenia.base_libary.model.event.RefundSuccessEvent;
import com.sylenia.base_libary.widget.BaseEmptyView;
import com.sylenia.base_libary.widget.StateView;
import com.sylenia.pay_module.R;
import com.sylenia.pay_module.R2;
import com.sylenia.pay_module.adapter.ChargeRecordAdapter;
import com.sylenia.pay_module.contract.ChargeRecordContract;
import com.sylenia.pay_module.presenter.ChargeRecordPresenter;
import com.sylenia.pay_module.ui.ChargeRecordDetailActivity;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged list of recharge orders for one tab: TYPE 0 all orders, TYPE 1 unfinished ones. Page 1
 * replaces the list and any later page is appended to it.
 */
public class ChargeRecordListFragment extends BaseFragment<ChargeRecordPresenter> implements ChargeRecordContract.View, OnLoadMoreListener, OnRefreshListener {

    @BindView(R2.id.recycle)
    RecyclerView mRecycle;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.flLoading)
    FrameLayout mFlLoading;

    private ChargeRecordAdapter mAdapter;
    /**
     * Pages start at 1, and actionSetRecords uses the value 1 to choose replace over append.
     */
    private int mPage = 1;

    private int mType;

    @Override
    protected void initPresenter() {
        mPresenter = new ChargeRecordPresenter();
    }

    @Override
    protected void initView() {
        mStateView = StateView.inject(mFlLoading);
        // getInt returns 0 when TYPE is absent, which selects the all-orders tab.
        mType = getArguments().getInt("TYPE");

        showLoadingState();
        initRecycles();
        // This pairs with unregistering in onDestroy; without it the three @Subscribe methods
        // below never run.
        registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus(this);
    }

    private void initRecycles() {
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);

        mRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no rows; the empty view set below shows whenever the data list
        // is empty.
        mAdapter = new ChargeRecordAdapter(null);
        mRecycle.setAdapter(mAdapter);
        mAdapter.setEmptyView(new BaseEmptyView(mContext, "暂无充值记录"));
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            // The index i points straight into the adapter's current data list.
            OrderData bean = mAdapter.getData().get(i);
            startActivity(new Intent(mContext, ChargeRecordDetailActivity.class).putExtra("BEAN", bean));
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_pay_fragment_charge_record_list;
    }

    @Override
    protected void initEventAndData() {
        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        // Both values are sent as decimal strings, e.g. page=2 and type=1 for the second page of
        // unfinished orders.
        params.put("page", String.valueOf(mPage));
        params.put("type", String.valueOf(mType));
        mPresenter.getRecords(params);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Resetting to 1 before getData makes actionSetRecords replace the list instead of
        // appending to it.
        mPage = 1;
        getData();
    }

    /**
     * A charge or refund finished on another screen changes an order's status, so the list is
     * reloaded from the first page.
     */
    @SuppressWarnings(value = "unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chargeSuccess(ChargeSuccessEvent event) {
        // Subscribed with ThreadMode.MAIN, so the reload and the adapter update that follows start
        // on the main thread.
        refreshData();
    }

    @SuppressWarnings(value = "unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chargeFailed(ChargeFailedEvent event) {
        refreshData();
    }

    @SuppressWarnings(value = "unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refundSuccess(RefundSuccessEvent event) {
        refreshData();
    }

    @Override
    public void actionSetRecords(List<OrderData> orderData) {
        // Example: a refresh sets mPage to 1, so its rows replace the list; one load-more sets it
        // to 2, so those rows are added after the first page.
        if (mPage == 1) {
            mAdapter.setNewData(orderData);
        } else {
            mAdapter.addData(orderData);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number is raised before the request, e.g. from 1 to 2, so the answer is
        // appended.
        mPage++;
        getData();
        // The load-more indicator closes after a fixed 1000 ms, whenever the records actually
        // arrive.
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to page 1 means the answer replaces every page loaded so far.
        mPage = 1;
        getData();
        // Like load-more, the refresh indicator closes after a fixed 1000 ms, not when the data
        // comes back.
        refreshLayout.finishRefresh(1000);
    }
}
