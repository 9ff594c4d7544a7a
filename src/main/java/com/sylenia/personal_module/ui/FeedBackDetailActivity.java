/*
 * Shows the messages of one feedback thread, identified by the ID extra, in a vertical list with
 * pull-to-refresh and no load-more. The list is fetched through the presenter's
 * getFeedBackDetailList on first show, on refreshData, on a pull and after a successful reply, and
 * actionSetFeedBackList replaces the list each time. The header's 回复 button opens FeedBackActivity
 * as a reply for this thread; after each load, a POS extra makes it post RefreshFeedBackPosEvent
 * with that position on EventBus.
 */
package com.sylenia.personal_module.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.FeedBackListBean;
import com.sylenia.base_libary.widget.StateView;
import com.sylenia.personal_module.R;
import com.sylenia.personal_module.R2;
import com.sylenia.personal_module.adapter.FeedBackDetaiListAdapter;
import com.sylenia.personal_module.contract.FeedBackDetailContract;
import com.sylenia.personal_module.event.RefreshFeedBackPosEvent;
import com.sylenia.personal_module.presenter.FeedBackDetaiListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/module_personal/feedback_detail_activity")
public class FeedBackDetailActivity extends BaseHeadActivity<FeedBackDetaiListPresenter>
        implements FeedBackDetailContract.View
        , OnRefreshListener {
    @BindView(R2.id.recycle)
    RecyclerView mRecycle;
    private FeedBackDetaiListAdapter mAdapter;
    private String mId;
    /**
     * Request code matched in onActivityResult to spot the return from the reply screen.
     */
    private static int REPLY_REQUEST = 500;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Adds a "回复" button beside the right-hand header button. It opens FeedBackActivity as a
     * reply (TYPE 1) for this thread, with a throttled click.
     */
    @Override
    protected void initHeader(TextView tvTitle, TextView tvBack, ImageView ivRight) {
        tvTitle.setText("意见详情");
        TextView tvReply = new TextView(mContext);
        tvReply.setTextColor(Color.parseColor("#009944"));
        tvReply.setText("回复");
        tvReply.setTextSize(16);
        ViewGroup parent = (ViewGroup) ivRight.getParent();
        parent.addView(tvReply, ivRight.getLayoutParams());
        addDisposable(RxView.clicks(tvReply)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    startActivityForResult(
                            new Intent(mContext, FeedBackActivity.class)
                                    .putExtra("TYPE", 1)
                                    .putExtra("ID", mId)
                            , REPLY_REQUEST);
                })
        );
    }

    @Override
    protected void initPresenter() {
        mPresenter = new FeedBackDetaiListPresenter();
    }

    @Override
    protected void onViewCreated() {
        mId = getIntent().getStringExtra("ID");
        // POS defaults to -1, which means no position event is posted after loading.
        mPos = getIntent().getIntExtra("POS", -1);
        // Attaches the loading/state view to the mFlLoading container bound below.
        mStateView = StateView.inject(mFlLoading);
        initRecycles();
    }


    private void initRecycles() {
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new FeedBackDetaiListAdapter(null);
        mRecycle.setAdapter(mAdapter);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Reloads the same thread after the base class's own refresh work.
        mPresenter.getFeedBackDetailList(mId);
    }

    @Override
    protected void initEventAndData() {
        // The first load shows the loading state; later reloads use a dialog or the pull indicator
        // instead.
        showLoadingState();
        mPresenter.getFeedBackDetailList(mId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_personal_activity_feed_back_detail;
    }

    @BindView(R2.id.flLoading)
    FrameLayout mFlLoading;

    @Override
    public void actionSetFeedBackList(List<FeedBackListBean> list) {
        // setNewData replaces the whole list, so each load shows only the latest data.
        mAdapter.setNewData(list);
        if (mPos != -1) {
            EventBus.getDefault().post(new RefreshFeedBackPosEvent(mPos));
        }
    }

    private int mPos = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a sent reply reloads, since FeedBackActivity sets RESULT_OK in actionSuccess;
        // leaving without sending returns the default RESULT_CANCELED.
        if (requestCode == REPLY_REQUEST && resultCode == RESULT_OK) {
            showLoadingDialog();
            mPresenter.getFeedBackDetailList(mId);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getFeedBackDetailList(mId);
        // Closes the pull indicator after 1000 ms, whether or not the request has returned.
        mSmartRefreshLayout.finishRefresh(1000);
    }
}
