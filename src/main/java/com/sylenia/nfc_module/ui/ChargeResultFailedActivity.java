/*
 * Shows the details of a failed charge from a ChargeResultBean in the intent and lets the user
 * retry or ask for a refund. A retry opens the NFC charge screen or the Bluetooth SIM charge
 * route, depending on chargeType, with the same order and amount, and then closes this screen. A
 * refund passes through a confirm dialog, builds a request map and hands it to RefundPresenter,
 * whose success callback shows a toast and goes back. While open, the screen closes itself if
 * Bluetooth turns off for a SIM charge.
 */
package com.sylenia.nfc_module.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.base.TwoButtonDialog;
import com.sylenia.base_libary.model.ChargeResultBean;
import com.sylenia.base_libary.model.event.BlueToothStateChangedEvent;
import com.sylenia.nfc_module.R;
import com.sylenia.nfc_module.R2;
import com.sylenia.nfc_module.contract.RefundContract;
import com.sylenia.nfc_module.presenter.RefundPresenter;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/module_nfc/nfc_charge_failed_result")
public class ChargeResultFailedActivity extends BaseHeadActivity<RefundPresenter> implements RefundContract.View {

    @BindView(R2.id.tv_reason)
    TextView mTvReason;
    @BindView(R2.id.tv_continue)
    TextView mTvContinue;
    @BindView(R2.id.tv_refund)
    TextView mTvRefund;
    @BindView(R2.id.tv_card_no)
    TextView mTvCardNo;
    @BindView(R2.id.tv_charge_money)
    TextView mTvChargeMoney;
    @BindView(R2.id.tv_left_money)
    TextView mTvLeftMoney;
    @BindView(R2.id.tv_orderNo)
    TextView mTvOrderNo;
    @BindView(R2.id.tv_charge_way)
    TextView mTvChargeWay;
    @BindView(R2.id.tv_charge_time)
    TextView mTvChargeTime;
    @BindView(R2.id.tv_pay_way)
    TextView mTvPayWay;
    /**
     * Null when the intent has no CHARGE_RESULT_BEAN; the click and refund paths read it directly,
     * so they need it to be set.
     */
    private ChargeResultBean mResultBean;

    @Override
    protected int getLayoutId() {
        return R.layout.module_nfc_activity_charge_result_failed;
    }

    @Override
    protected void initHeader(TextView header, TextView right, ImageView back) {
        header.setText("充值结果");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RefundPresenter();
    }

    @Override
    protected void onViewCreated() {
        ARouter.getInstance().inject(this);
        // Registered here and unregistered in onDestroy, so the Bluetooth event only arrives while
        // the screen exists.
        registerEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void blueToothStateChanged(BlueToothStateChangedEvent event) {
        // Only STATE_OFF together with a chargeType of 1 closes the screen; an NFC result (type 0)
        // stays open.
        if (event.state == BluetoothAdapter.STATE_OFF) {
            if (mResultBean != null && mResultBean.chargeType == 1) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterEventBus(this);
    }

    @Override
    protected void initEventAndData() {
        mResultBean = getIntent().getParcelableExtra("CHARGE_RESULT_BEAN");
        if (mResultBean != null) {
            mTvCardNo.setText(mResultBean.cardNo);
            mTvChargeMoney.setText(mResultBean.money + "元");
            mTvChargeTime.setText(mResultBean.chargeTime);
            // chargeType 0 means NFC; any other value is treated as Bluetooth SIM here and in the
            // retry path.
            mTvChargeWay.setText(mResultBean.chargeType == 0 ? "NFC充值" : "蓝牙SIM卡充值");
            mTvContinue.setText(mResultBean.chargeType == 0 ? "重新贴卡充值" : "重新充值");
            mTvPayWay.setText(mResultBean.payType);
            mTvLeftMoney.setText(mResultBean.balance + "元");
            mTvOrderNo.setText(mResultBean.orderNo);
            // A null errorMsg leaves the reason text from the layout.
            if (mResultBean.errorMsg != null) mTvReason.setText(mResultBean.errorMsg);
        }
    }

    @OnClick({R2.id.tv_continue, R2.id.tv_refund})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_continue) {
            if (mResultBean.chargeType == 0) {//nfc
                // The retry reuses the failed order's number and amount, so the charge screen
                // repeats the same order.
                startActivity(new Intent(mContext, NfcChargeActivity.class)
                        .putExtra("ORDER_ID", mResultBean.orderNo)
                        .putExtra("MONEY",Double.valueOf(mResultBean.money)));
                finish();
            } else {//sim
                ARouter.getInstance().build("/module_bluetooth/bluetooth_charge_activity")
                       .withString("ORDER_ID", mResultBean.orderNo)
                       .withDouble("MONEY",Double.valueOf(mResultBean.money))
                       .navigation();
                finish();
            }
        } else if (viewId == R.id.tv_refund) {
            applyRefund();
        }
    }

    private void applyRefund() {
        // Nothing is sent until the dialog's confirm button is pressed.
        new TwoButtonDialog()
                .setContent("确定要申请退款吗？")
                .setOnBtnConfirmClickListener(view -> refund())
                .show(getSupportFragmentManager(), null);
    }

    private void refund() {
        // The presenter closes this loading dialog on success.
        showLoadingDialog("正在申请退款");
        HashMap<String, String> map = new HashMap<>();
        map.put("payType", "1");
        // The amount is converted to whole cents by rounding, for example "12.5" becomes 1250. A
        // money value that cannot be parsed throws NumberFormatException.
        map.put("txnAmt", "" + (int) Math.round(Double.valueOf(mResultBean.money) * 100));
        map.put("merOrderId", mResultBean.orderNo);
        // The chargeType number is sent as its decimal string under rechargeType.
        map.put("rechargeType", String.valueOf(mResultBean.chargeType));
        // cardSeq is left out of the request when there is no card number.
        if (mResultBean.cardNo != null) {
            map.put("cardSeq", mResultBean.cardNo);
        }
        mPresenter.applyRefund(map);
    }

    @Override
    public void actionApplyRefund() {
        showToast("申请成功");
        // After a successful request, goes back and leaves this failed-result screen.
        onBackPressedSupport();
    }
}
