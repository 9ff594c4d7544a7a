/*
 * Shows one top-up order, passed in the launching Intent under "BEAN", and offers actions that
 * depend on its status code. onViewCreated reads the order and registers for EventBus, and
 * initEventAndData renders it through setData, which sets the status icon and text and wires the
 * left and right buttons. Those buttons either restart the charge or the verification in the NFC
 * or Bluetooth module through ARouter, or send a refund request through the presenter. When that
 * request succeeds, actionApplyRefund posts a RefundSuccessEvent and closes the screen. A
 * ChargeSuccessEvent for the same order id switches the shown status to 8 and redraws it.
 */
package com.sylenia.pay_module.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.base.TwoButtonDialog;
import com.sylenia.base_libary.model.NfcChargeVerficationBean;
import com.sylenia.base_libary.model.OrderData;
import com.sylenia.base_libary.model.event.ChargeSuccessEvent;
import com.sylenia.base_libary.model.event.RefundSuccessEvent;
import com.sylenia.base_libary.nfc.Util;
import com.sylenia.pay_module.R;
import com.sylenia.pay_module.R2;
import com.sylenia.pay_module.contract.ChargeRecordDetailContract;
import com.sylenia.pay_module.presenter.ChargeRecordDetailPresenter;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeRecordDetailActivity extends BaseHeadActivity<ChargeRecordDetailPresenter> implements ChargeRecordDetailContract.View {

    /**
     * The order being shown; setData reads every field from it, and updateOrderResult changes its
     * status in place before redrawing.
     */
    private OrderData mBean;

    @BindView(R2.id.iv_status)
    ImageView mIvStatus;
    @BindView(R2.id.tv_status)
    TextView mTvStatus;
    @BindView(R2.id.tv_reason)
    TextView mTvReason;
    @BindView(R2.id.tv_orderNo)
    TextView mTvOrderNo;
    @BindView(R2.id.tv_cardNo)
    TextView mTvCardNo;
    @BindView(R2.id.rl_cardNo)
    RelativeLayout mRlCardNo;
    @BindView(R2.id.tv_charge_type)
    TextView mTvChargeType;
    @BindView(R2.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R2.id.tv_charge_money)
    TextView mTvChargeMoney;
    @BindView(R2.id.tv_charge_time)
    TextView mTvChargeTime;
    @BindView(R2.id.tv_left)
    TextView mTvLeft;
    @BindView(R2.id.tv_right)
    TextView mTvRight;

    @Override
    protected int getLayoutId() {
        return R.layout.module_pay_activity_charge_reocrd_detail;
    }

    @Override
    protected void initHeader(TextView tvTitle, TextView tvLeft, ImageView ivRight) {
        tvTitle.setText("订单详情");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ChargeRecordDetailPresenter();
    }

    @Override
    protected void onViewCreated() {
        // With no order extra the screen shows a toast and backs out, and initEventAndData then
        // skips setData because mBean is null.
        mBean = getIntent().getParcelableExtra("BEAN");
        if (mBean == null) {
            showToast("订单数据异常，请退出重试！");
            onBackPressedSupport();
        }
        // Paired with unRegisterEventBus in onDestroy, so the subscriber is not kept registered
        // after the activity is destroyed.
        registerEventBus(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOrderResult(ChargeSuccessEvent event) {
        // Only events for this order id count; status 8 makes setData hide the right button and
        // turn the left one into a close button.
        if (event.orderId != null && event.orderId.equals(mBean.orderid)) {
            mBean.status = 8;
            setData();
        }
    }

    @Override
    protected void initEventAndData() {
        if (mBean != null) {
            setData();
        }
    }

    private void setData() {
        // Known codes are 2, 5, 6, 7, 8, 9 and 10. Any other value leaves the status views and
        // buttons as inflated, and only the shared fields below are filled. rechargeType "0"
        // selects the physical card flow and any other value the Bluetooth SIM flow.
        switch (mBean.status) {
            case 2://待充值
                mTvStatus.setText("待充值");
                mIvStatus.setImageResource(R.mipmap.charge_wait_icon);
                mTvReason.setVisibility(View.GONE);
                mTvLeft.setText(mBean.rechargeType.equals("0") ? "继续贴卡充值" : "继续充值");
                mTvLeft.setTextColor(Color.WHITE);
                mTvLeft.setBackgroundResource(R.drawable.shape_main_oral_bg);
                // throttleFirst drops taps that come within 2 seconds of an accepted one, so a
                // double tap opens the charge screen only once; addDisposable keeps the
                // subscription.
                addDisposable(RxView.clicks(mTvLeft).throttleFirst(2, TimeUnit.SECONDS)
                        .subscribe(aVoid -> confirmCharge()));
                mTvRight.setText("申请退款");
                mTvRight.setTextColor(0xFF4B4E60);
                mTvRight.setBackgroundResource(R.drawable.shape_stroke_oral_bg);
                mTvRight.setOnClickListener((view) -> applyRefund());
                break;
            case 5://退款中
                mTvStatus.setText("退款中");
                mTvRight.setVisibility(View.GONE);
                mTvLeft.setText("完成");
                mTvReason.setVisibility(View.GONE);
                mIvStatus.setImageResource(R.mipmap.wait_icon);
                mTvLeft.setTextColor(0xFF009944);
                mTvLeft.setBackgroundResource(R.drawable.shape_main_stroke_oral_bg);
                mTvLeft.setOnClickListener((view) -> onBackPressedSupport());
                break;
            case 6://退款成功
                mTvStatus.setText("退款成功");
                mTvRight.setVisibility(View.GONE);
                mTvLeft.setText("完成");
                mTvReason.setVisibility(View.GONE);
                mIvStatus.setImageResource(R.mipmap.success);
                mTvLeft.setTextColor(0xFF009944);
                mTvLeft.setBackgroundResource(R.drawable.shape_main_stroke_oral_bg);
                mTvLeft.setOnClickListener((view) -> onBackPressedSupport());
                break;
            case 7://退款失败
                mTvStatus.setText("退款失败");
                mTvRight.setVisibility(View.GONE);
                mTvLeft.setText("重新退款");
                mTvReason.setVisibility(View.GONE);
                mIvStatus.setImageResource(R.mipmap.shibai);
                mTvLeft.setTextColor(Color.WHITE);
                mTvLeft.setBackgroundResource(R.drawable.shape_main_oral_bg);
                mTvLeft.setOnClickListener((view) -> applyRefund());
                break;
            case 8://充值成功
                mTvStatus.setText("充值成功");
                mTvRight.setVisibility(View.GONE);
                mTvLeft.setText("完成");
                mTvReason.setVisibility(View.GONE);
                mIvStatus.setImageResource(R.mipmap.success);
                mTvLeft.setTextColor(0xFF009944);
                mTvLeft.setBackgroundResource(R.drawable.shape_main_stroke_oral_bg);
                mTvLeft.setOnClickListener((view) -> onBackPressedSupport());
                break;
            case 9://充值失败
                mTvStatus.setText("充值失败");
                mIvStatus.setImageResource(R.mipmap.shibai);
                mTvReason.setVisibility(View.VISIBLE);
                mTvLeft.setText(mBean.rechargeType.equals("0") ? "重新贴卡充值" : "重新充值");
                mTvLeft.setTextColor(Color.WHITE);
                mTvLeft.setBackgroundResource(R.drawable.shape_main_oral_bg);
                addDisposable(RxView.clicks(mTvLeft).throttleFirst(2, TimeUnit.SECONDS)
                        .subscribe(aVoid -> confirmCharge()));
                mTvRight.setText("申请退款");
                mTvRight.setTextColor(0xFF4B4E60);
                mTvRight.setBackgroundResource(R.drawable.shape_stroke_oral_bg);
                mTvRight.setOnClickListener((view) -> applyRefund());
                break;
            case 10://圈存异常
                mTvStatus.setText("圈存异常");
                mTvRight.setVisibility(View.GONE);
                mTvLeft.setText("圈存核验");
                mTvReason.setVisibility(View.VISIBLE);
                // Only this status fills the reason text and colours it red; status 9 shows the
                // reason view with whatever text it already holds.
                mTvReason.setText(R.string.module_nfc_verification_msg);
                mTvReason.setTextColor(0xFFFF0D0D);
                mIvStatus.setImageResource(R.mipmap.yichang);
                mTvLeft.setTextColor(0xFF009944);
                mTvLeft.setBackgroundResource(R.drawable.shape_main_stroke_oral_bg);
                addDisposable(RxView.clicks(mTvLeft).throttleFirst(2, TimeUnit.SECONDS)
                        .subscribe(aVoid -> verify()));
                break;
        }

        // TextUtils.isEmpty treats both null and "" as no card, and the whole card row is hidden
        // in that case.
        if (TextUtils.isEmpty(mBean.cardNo)) {
            mRlCardNo.setVisibility(View.GONE);
        } else {
            mRlCardNo.setVisibility(View.VISIBLE);
            mTvCardNo.setText(mBean.cardNo);
        }

        mTvChargeTime.setText(mBean.createTime);
        mTvChargeType.setText(mBean.rechargeType.equals("0") ? "实体卡充值" : "蓝牙SIM卡充值");
        // amt is stored in hundredths, so 3050 becomes 30.5 before Util.toAmountString formats it
        // and the yuan suffix is appended.
        mTvChargeMoney.setText(Util.toAmountString(((float) mBean.amt) / 100) + "元");
        mTvOrderNo.setText(mBean.orderid);
    }

    /**
     * Builds the input for the verification screen from the stored order. chargeMoney uses float
     * division, so amt 5000 gives "50.0", and the Bluetooth route parses that text back into a
     * double for MONEY.
     */
    private void verify() {
        NfcChargeVerficationBean bean = new NfcChargeVerficationBean();
        bean.cardIndex = mBean.cardIndex;
        bean.cardLeft = mBean.cardLeft;
        bean.chargeMoney = String.valueOf(((float) mBean.amt) / 100);
        bean.cardSeq = mBean.cardNo;
        bean.orderNo = mBean.orderid;
        bean.centerSn = mBean.centerSn;
        bean.transTime = mBean.transTime;
        if (mBean.rechargeType.equals("0")) {
            ARouter.getInstance().build("/module_nfc/nfc_charge_verify")
                    .withParcelable("BEAN", bean)
                    .navigation();
        } else {
            ARouter.getInstance().build("/module_bluetooth/bluetooth_connect_activity")
                    .withString("ORDER_ID", mBean.orderid)
                    .withDouble("MONEY", Double.valueOf(bean.chargeMoney))
                    .withString("CARD_NO", mBean.cardNo)
                    .withParcelable("BEAN", bean)
                    .navigation();
        }
        // Leaves the detail screen once navigation has started, so returning from verification
        // does not land on the stale order.
        onBackPressedSupport();
    }

    /**
     * The refund request is sent only if the user confirms the dialog; cancelling does nothing.
     */
    private void applyRefund() {
        new TwoButtonDialog()
                .setContent("确定要申请退款吗？")
                .setOnBtnConfirmClickListener((view) -> refund())
                .show(getSupportFragmentManager(), null);
    }

    /**
     * 申请退款
     */
    private void refund() {
        showLoadingDialog("正在申请退款", true);
        HashMap<String, String> map = new HashMap<>();
        // txnAmt is sent as the raw amt in hundredths, not as the converted amount, and the result
        // comes back through the contract's View methods such as actionApplyRefund.
        map.put("payType", String.valueOf(mBean.payType));
        map.put("txnAmt", String.valueOf(mBean.amt));
        map.put("merOrderId", mBean.orderid);
        map.put("rechargeType", String.valueOf(mBean.rechargeType));
        mPresenter.applyRefund(map);
    }

    private void confirmCharge() {
        // Double division here, so amt 3050 gives 30.5, passed as MONEY to either the NFC or the
        // Bluetooth charge screen.
        double money = mBean.amt / 100.0;
        if (mBean.rechargeType.equals("0")) {
            ARouter.getInstance().build("/module_nfc/nfc_charge_activity")
                    .withString("ORDER_ID", mBean.orderid)
                    .withString("CARD_NO", mBean.cardNo)
                    .withDouble("MONEY", money)
                    .navigation(mContext);
        } else {
            ARouter.getInstance().build("/module_bluetooth/bluetooth_connect_activity")
                    .withString("ORDER_ID", mBean.orderid)
                    .withDouble("MONEY", money)
                    .withString("CARD_NO", mBean.cardNo)
                    .navigation(mContext);
        }
        // finish closes this screen immediately after the charge screen has been started.
        finish();
    }

    @Override
    public void actionApplyRefund() {
        showToast("申请成功~");
        // Other subscribers learn which order was refunded from the order id carried in the event.
        EventBus.getDefault().post(new RefundSuccessEvent(mBean.orderid));
        onBackPressedSupport();
    }
}
