package com.sylenia.pay_module.ui;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.PayChannelBean;
import com.sylenia.base_libary.model.PayManagerDetailBean;
import com.sylenia.base_libary.model.UnBindBean;
import com.sylenia.base_libary.model.event.UnBindSuccessEvent;
import com.sylenia.base_libary.widget.StateView;
import com.sylenia.pay_module.R;
import com.sylenia.pay_module.R2;
import com.sylenia.pay_module.contract.PayManagerDetailContract;
import com.sylenia.pay_module.dialog.UnBindConfirmDialog;
import com.sylenia.pay_module.dialog.UnFinishOrderDialog;
import com.sylenia.pay_module.presenter.PayManagerDetailPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * One bound payment channel (the PayChannelBean under "BEAN"): its signing details and the unbind
 * action. Unbinding first asks whether the channel still has an unfinished order; if so the user is
 * told, otherwise the unbind is confirmed and sent. A finished unbind opens the unbind result, or
 * the deposit refund form when the deposit could not be refunded through the channel.
 */
@Route(path = "/module_pay/pay_manager_detail_activity")
public class PayManagerDetailActivity extends BaseHeadActivity<PayManagerDetailPresenter> implements PayManagerDetailContract.View {

    @BindView(R2.id.flLoading)
    FrameLayout mFlLoading;
    @BindView(R2.id.iv_channel_icon)
    ImageView mIvChannelIcon;
    @BindView(R2.id.tv_channel_name)
    TextView mTvChannelName;
    @BindView(R2.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R2.id.tv_product_time)
    TextView mTvProductTime;

    private PayChannelBean mBean;

    @Override
    protected void initHeader(TextView headerTitle, TextView headerRightTv, ImageView headerRightIcon) {
        headerTitle.setText("支付管理");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PayManagerDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_pay_activity_pay_manager_detail;
    }

    @Override
    protected void onViewCreated() {
        mStateView = StateView.inject(mFlLoading);
        mBean = (PayChannelBean) getIntent().getSerializableExtra("BEAN");
        if (mBean == null) {
            showToast("数据异常");
            onBackPressedSupport();
            return;
        }
        mTvChannelName.setText(mBean.channelName);
        Glide.with(mContext).load(mBean.iconUrl).into(mIvChannelIcon);
    }

    @Override
    protected void initEventAndData() {
        if (mBean != null) {
            showLoadingState();
            mPresenter.getDetailInfo(mBean.channelId);
        }
    }

    @Override
    public void refreshData() {
        if (mBean != null) {
            mPresenter.getDetailInfo(mBean.channelId);
        }
    }

    @OnClick(R2.id.tv_unbind)
    public void onViewClicked() {
        if (mBean == null) return;
        showLoadingDialog();
        mPresenter.queryLastChannel(mBean.channelId);
    }

    @Override
    public void actionSetDetailInfo(PayManagerDetailBean bean) {
        mTvProductName.setText("签约产品：" + bean.alipaySubject);
        // Times come in seconds, as on the unbind result screen.
        mTvProductTime.setText("签约时间：" + TimeUtils.millis2String(bean.signTime * 1000L));
    }

    /**
     * isLastPayMethod 0 means the channel still carries an order to settle, so unbinding stops
     * there; any other value goes on to the unbind confirmation.
     */
    @Override
    public void actionIsLastPayChannel(int needConfirm) {
        if (needConfirm == 0) {
            new UnFinishOrderDialog().show(getSupportFragmentManager(), null);
        } else {
            new UnBindConfirmDialog().setOnClickListener(v -> {
                showLoadingDialog();
                mPresenter.unBind(mBean.channelId);
            }).show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void actionUnBind(UnBindBean bean) {
        // Screens that depend on a bound channel (the ride code) reload the user state.
        EventBus.getDefault().post(new UnBindSuccessEvent());
        if (bean.refundStatus == 1) {
            startActivity(new Intent(mContext, UnBundlingSuccessActivity.class).putExtra("UN_BIND_BEAN", bean));
        } else {
            // The deposit was not refunded through the channel: the refund form takes a bank account.
            startActivity(new Intent(mContext, RefundDepositActivity.class).putExtra("CHANNEL_ID", mBean.channelId));
        }
        finish();
    }
}
