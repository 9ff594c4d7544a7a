/*
 * Shows a paged list of bus ride records in a pull-to-refresh RecyclerView and opens
 * BusRecordDetailActivity for a tapped record. initView reads the record type, shows the loading
 * state and sets up the list, and initEventAndData requests the first page. Every request goes
 * through getData with the current mPage and mType. The presenter answers through
 * actionSetRecordList, which replaces the list for page 1 and appends otherwise. Pull-to-refresh,
 * refreshData and a RecordListRefreshEvent reset to page 1, while load-more moves to the next
 * page.
 */
package com.sylenia.ride_module.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.sylenia.base_libary.base.BaseFragment;
import com.sylenia.base_libary.model.RecordBean;
import com.sylenia.base_libary.model.event.RecordListRefreshEvent;
import com.sylenia.base_libary.widget.BaseEmptyView;
import com.sylenia.base_libary.widget.StateView;
import com.sylenia.ride_module.R2;
import com.sylenia.ride_module.adapter.BusRecordAdapter;
import com.sylenia.ride_module.contract.RecordListContract;
import com.sylenia.ride_module.presenter.RecordListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusRecordFragment extends BaseFragment<RecordListPresenter> implements RecordListContract.View, OnLoadMoreListener, OnRefreshListener {


    @BindView(R2.id.recycle)
    RecyclerView mRecycle;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R2.id.flLoading)
    FrameLayout mFlLoading;
    private BusRecordAdapter mAdapter;
    /**
     * Page sent with the next request, starting at 1; actionSetRecordList reads it to choose
     * between replace and append, so it must still equal the requested page when the result
     * arrives.
     */
    private int mPage = 1;

    /**
     * Read from the arguments key TYPE and sent unchanged with every request; initView needs an
     * arguments bundle, and a missing key gives 0.
     */
    private int mType;


    @Override
    protected void initPresenter() {
        mPresenter = new RecordListPresenter();
    }

    @Override
    protected void initView() {
        // The state view is injected into mFlLoading before showLoadingState, which depends on it.
        mStateView = StateView.inject(mFlLoading);
        mType = getArguments().getInt("TYPE");

        showLoadingState();
        initRecycles();
        // Subscribes refreshList to RecordListRefreshEvent; onDestroy removes the subscription.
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

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecycle.setLayoutManager(layoutManager);
        // The adapter starts without data, so the empty view set below shows until records arrive.
        mAdapter = new BusRecordAdapter(null);
        mRecycle.setAdapter(mAdapter);
        mAdapter.setEmptyView(new BaseEmptyView(mContext, "暂无乘车记录"));
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            // The position indexes the adapter's data directly; the record's outTradeNo goes to
            // the detail screen as the OUT_TRADENO extra.
            RecordBean bean = mAdapter.getData().get(i);
            startActivity(new Intent(mContext, BusRecordDetailActivity.class).putExtra("OUT_TRADENO", bean.outTradeNo));
        });
    }

    @Override
    protected int getLayoutId() {
        return com.sylenia.ride_module.R.layout.module_ride_fragment_bus_record;
    }

    @Override
    protected void initEventAndData() {
        getData();
    }

    private void getData() {
        mPresenter.getRecordList(mPage, mType);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        mPage = 1;
        getData();
    }

    @SuppressWarnings(value = "unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RecordListRefreshEvent event) {
        mPage = 1;
        getData();
    }

    @Override
    public void actionSetRecordList(List<RecordBean> bean) {
        // Example: after the first load and two pull-ups mPage is 3, so the rows are appended;
        // after a refresh mPage is 1 and they replace the list.
        if (mPage == 1) {
            mAdapter.setNewData(bean);
        } else {
            mAdapter.addData(bean);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incrementing before the request makes getData ask for the next page, for example page 2
        // on the first pull-up after the initial load.
        mPage++;
        getData();
        // The indicator is closed after a fixed 1000 ms rather than when the data arrives.
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPage = 1;
        getData();
        refreshLayout.finishRefresh(1000);
    }
}
