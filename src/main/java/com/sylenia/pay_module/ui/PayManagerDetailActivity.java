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
import com.sylenia.base_libary.utils.BusHelper;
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
 * action. Unfinished ride orders (UserInfo.undoneOrderNum) stop the unbind with UnFinishOrderDialog.
 * Otherwise the server says whether this is the last bound channel: the last one is unbound only
 * after UnBindConfirmDialog, on the deposit refund form (RefundDepositActivity with CHANNEL_ID);
 * another one is unbound at once and its result shown (UnBundlingSuccessActivity with UN_BIND_BEAN).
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
    protected void initHeader(TextView headerTitle, TextView headerBackTv, ImageView headerRightIcon) {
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
     * needConfirm is isLastPayMethod: 1 when this is the user's only bound channel, 0 when another
     * one remains.
     */
    @Override
    public void actionIsLastPayChannel(int needConfirm) {
        int undone = BusHelper.getUserInfo() == null ? 0 : BusHelper.getUserInfo().undoneOrderNum;
        if (undone > 0) {
            new UnFinishOrderDialog().setCount(undone).show(getSupportFragmentManager(), null);
        } else if (needConfirm == 1) {
            new UnBindConfirmDialog().setOnClickListener(v -> {
                startActivity(new Intent(mContext, RefundDepositActivity.class).putExtra("CHANNEL_ID", mBean.channelId));
                finish();
            }).show(getSupportFragmentManager(), null);
        } else {
            showLoadingDialog();
            mPresenter.unBind(mBean.channelId);
        }
    }

    @Override
    public void actionUnBind(UnBindBean bean) {
        // Screens that depend on a bound channel (the ride code) reload the user state.
        EventBus.getDefault().post(new UnBindSuccessEvent());
        startActivity(new Intent(mContext, UnBundlingSuccessActivity.class).putExtra("UN_BIND_BEAN", bean));
        finish();
    }
}
