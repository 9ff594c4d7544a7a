/*
 * Lists the user's payment channels and sends each tap either to the detail screen or, through the
 * presenter, to a request for a signing URL. The presenter answers through actionSetChannelList,
 * which replaces the adapter data, and through actionSetJumpUrl, which opens the web view. The
 * list is fetched when the screen is first shown, on refreshData and on every onRestart.
 */
package com.sylenia.pay_module.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.base.BaseWebViewActivity;
import com.sylenia.base_libary.model.ChanelJumpBean;
import com.sylenia.base_libary.model.PayChannelBean;
import com.sylenia.base_libary.widget.BaseEmptyView;
import com.sylenia.base_libary.widget.StateView;
import com.sylenia.pay_module.R;
import com.sylenia.pay_module.R2;
import com.sylenia.pay_module.adapter.PayManagerAdapter;
import com.sylenia.pay_module.contract.PayManagerContract;
import com.sylenia.pay_module.presenter.PayManagerPresenter;

import java.util.List;

/**
 * Payment channels of the user. A bound channel (isBinding 1) opens
 * its detail screen; an unbound one asks the server for the channel's signing page and opens it in
 * the web view.
 */
@Route(path = "/module_pay/pay_manager_list_activity")
public class PayManagerListActivity extends BaseHeadActivity<PayManagerPresenter> implements PayManagerContract.View {

    @BindView(R2.id.flLoading)
    FrameLayout mFlLoading;
    @BindView(R2.id.recycle)
    RecyclerView mRecycle;

    private PayManagerAdapter mAdapter;

    @Override
    protected void initHeader(TextView headerTitle, TextView headerBackTv, ImageView headerRightIcon) {
        headerTitle.setText("支付管理");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PayManagerPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_pay_activity_pay_manager_list;
    }

    @Override
    protected void onViewCreated() {
        mStateView = StateView.inject(mFlLoading);
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no rows; the empty view set next shows whenever the list is
        // empty, for example when the server returns no channels.
        mAdapter = new PayManagerAdapter(null);
        mAdapter.setEmptyView(new BaseEmptyView(mContext, "暂无支付方式"));
        mRecycle.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter's current data, which setNewData replaces on every
            // reload.
            PayChannelBean bean = mAdapter.getData().get(position);
            // Any value other than 1, not only 0, is treated as unbound.
            if (bean.isBinding == 1) {
                ARouter.getInstance().build("/module_pay/pay_manager_detail_activity")
                        .withSerializable("BEAN", bean)
                        .navigation(mContext);
            } else {
                // Both numbers are sent as strings, e.g. channelId 3 becomes "3"; the answer comes
                // back in actionSetJumpUrl.
                mPresenter.getChannelUrl(String.valueOf(bean.channelId), String.valueOf(bean.payType), null);
            }
        });
    }

    @Override
    protected void initEventAndData() {
        // The loading state is shown only for this first fetch; reloads from onRestart and
        // refreshData keep the current rows on screen while they fetch.
        showLoadingState();
        mPresenter.getPayChannelList();
    }

    /**
     * Coming back from the signing page or from the detail screen may have changed a binding, so
     * the list is loaded again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.getPayChannelList();
    }

    @Override
    public void refreshData() {
        mPresenter.getPayChannelList();
    }

    @Override
    public void actionSetChannelList(List<PayChannelBean> list) {
        mAdapter.setNewData(list);
    }

    @Override
    public void actionSetJumpUrl(ChanelJumpBean channelJumpBean) {
        // A null answer or an empty jumpUrl stops here with a toast, so the web view never opens
        // without an address.
        if (channelJumpBean == null || TextUtils.isEmpty(channelJumpBean.jumpUrl)) {
            showToast("获取签约地址失败");
            return;
        }
        startActivity(new Intent(mContext, BaseWebViewActivity.class).putExtra("WEB_URL", channelJumpBean.jumpUrl));
    }
}
