/*
 * Lists messages, filtered by mType, in a pull-to-refresh list with a total count. The presenter's
 * getMsgList answers through actionSetMsgList. Tapping a row opens MsgDetailActivity with the
 * row's id, type and position. Two EventBus events update the list: FreshMsgEvent marks one row
 * read in place, and FreshMsgListEvent reloads the whole list. The fragment registers for events
 * in initEventAndData and unregisters in onDestroy.
 */
package com.sylenia.message_module.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylenia.base_libary.base.BaseBottomItemDialog;
import com.sylenia.base_libary.base.BaseFragment;
import com.sylenia.base_libary.model.MsgBean;
import com.sylenia.base_libary.model.event.FreshMsgEvent;
import com.sylenia.base_libary.model.event.FreshMsgListEvent;
import com.sylenia.base_libary.widget.BaseEmptyView;
import com.sylenia.base_libary.widget.StateView;
import com.sylenia.message_module.R;
import com.sylenia.message_module.R2;
import com.sylenia.message_module.adapter.MsgAdapter;
import com.sylenia.message_module.contract.MsgListContract;
import com.sylenia.message_module.presenter.MsgListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/module_message/message_fragment")
public class MsgFragment extends BaseFragment<MsgListPresenter> implements OnRefreshListener, MsgListContract.View {

    Unbinder unbinder;
    @BindView(R2.id.tv_msg_type)
    TextView mTvMsgType;
    @BindView(R2.id.tv_total_msg)
    TextView mTvTotalMsg;
    @BindView(R2.id.recycle)
    RecyclerView mRecycle;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.fr_loading)
    FrameLayout mFrLoading;

    /**
     * These are the labels in the filter dialog, and a label's index is the filter value: choosing
     * the second label sets mType to 1.
     */
    private List<String> mList;
    /**
     * 0 matches the first label, so the first load is unfiltered.
     */
    private int mType = 0;
    private MsgAdapter mAdapter;


    @Override
    protected void initPresenter() {
        mPresenter = new MsgListPresenter();
    }

    @Override
    protected void initView() {
        mStateView = StateView.inject(mFrLoading);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.module_message_fragment_msg;
    }

    @Override
    protected void initEventAndData() {
        // The adapter has to exist before any request, since actionSetMsgList writes straight into
        // mAdapter.
        initRecycles();
        showLoadingState();
        // Registering before the first request means read and reload events posted from this point
        // on reach the list.
        registerEventBus(this);
        mPresenter.getMsgList(mType);
    }

    private void initRecycles() {
        mList = Arrays.asList("全部", "公告", "消息");
        mSmartRefreshLayout.setOnRefreshListener(this);
        // Load-more is disabled because each getMsgList call returns the whole list at once.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; the empty view appears whenever the current list has no
        // rows.
        mAdapter = new MsgAdapter(null);
        mAdapter.setEmptyView(new BaseEmptyView(mContext, "暂无消息记录"));
        mRecycle.setAdapter(mAdapter);
        // The row position is passed as POS so the detail screen can report back which adapter row
        // to mark read. Positions refer to the adapter's current data.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MsgBean msgBean = mAdapter.getData().get(position);
            startActivity(new Intent(mContext, MsgDetailActivity.class)
                    .putExtra("ID", msgBean.id)
                    .putExtra("TYPE", msgBean.type)
                    .putExtra("POS", position)
            );
        });
    }

    @Override
    public void refreshData() {
        super.refreshData();
        mPresenter.getMsgList(mType);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getMsgList(mType);
        // Ends the refresh animation after a fixed 1000 ms delay, whether or not the data has
        // arrived by then.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void actionSetMsgList(List<MsgBean> msgBeans) {
        mAdapter.setNewData(msgBeans);
        // The count is 0 for a null or empty list; for 5 rows the text shows 5 in the highlight
        // color.
        int total = 0;
        if (msgBeans != null && msgBeans.size() > 0) {
            total = msgBeans.size();
        }
        mTvTotalMsg.setText(Html.fromHtml("共收到<font color='#1AABA8'>" + total + "</font>条"));
    }

    @OnClick(R2.id.tv_msg_type)
    public void onViewClicked() {
        new BaseBottomItemDialog().setList(mList).setOnBottomItemClickListener(new BaseBottomItemDialog.OnBottomItemClickListener() {
            @Override
            public void onItemClick(int type) {
                // Picking the filter that is already active does nothing, so no request is made.
                if (mType == type) return;
                mType = type;
                mTvMsgType.setText(mList.get(type));
                // A switch of filter shows a loading dialog, whereas the first load uses the state
                // view.
                showLoadingDialog();
                mPresenter.getMsgList(mType);
            }
        }).show(getFragmentManager(), null);
    }

    /**
     * Marks a row read in place instead of reloading; a position past a list that a reload has
     * shortened is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshItemMsg(FreshMsgEvent event) {
        // The flag is compared as a string, and only rows still marked "0" change, so a repeated
        // event for a row already read causes no redraw.
        if (event.pos < mAdapter.getData().size() && "0".equals(mAdapter.getData().get(event.pos).isread)) {
            mAdapter.getData().get(event.pos).isread = "1";
            mAdapter.notifyItemChanged(event.pos);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMsgList(FreshMsgListEvent event) {
        // Reloads using the current filter, not the unfiltered list.
        mPresenter.getMsgList(mType);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the registration in initEventAndData, so no events are delivered after the
        // fragment is destroyed.
        unRegisterEventBus(this);
    }
}
