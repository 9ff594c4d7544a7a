/*
 * Checks whether a charge order actually reached the card, reports the result to the server, then
 * opens a success or failure result screen. The order arrives as a parcelable under "BEAN" and is
 * displayed first. verify then compares it with the card data held by BTManager, requiring the
 * same card. A card record with the same time, type 0 and amount sends a success write status with
 * a fixed tac through the presenter's commitResult; otherwise a failure status is sent. The
 * actionCommitResult callback posts an order event on EventBus and routes to a result screen, and
 * each path leaves this screen.
 */
package com.sylenia.bluetooth_module.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.base.TwoButtonDialog;
import com.sylenia.base_libary.bluetooth.BTManager;
import com.sylenia.base_libary.contract.NfcChargeContract;
import com.sylenia.base_libary.model.BalanceData;
import com.sylenia.base_libary.model.BalanceRecordBean;
import com.sylenia.base_libary.model.ChargeResultBean;
import com.sylenia.base_libary.model.Mac2Bean;
import com.sylenia.base_libary.model.NfcChargeVerficationBean;
import com.sylenia.base_libary.model.event.ChargeFailedEvent;
import com.sylenia.base_libary.model.event.ChargeSuccessEvent;
import com.sylenia.base_libary.nfc.Util;
import com.sylenia.base_libary.presenter.NfcChargePresenter;
import com.sylenia.bluetooth_module.R;
import com.sylenia.bluetooth_module.R2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * description ：圈存核验界面
 */

@Route(path = "/module_bluetooth/bluetooth_charge_verify")
public class BTVerificationActivity extends BaseHeadActivity<NfcChargePresenter> implements NfcChargeContract.View {
    /**
     * Fixed value sent as tac when a matching record is found; it is not read from the card.
     */
    private final String DEFAULT_TAC = "FFFFFFFF";
    /**
     * Parses card record times, while mTransFormat parses the order's transTime. Both are created
     * in setData, so compareTime works only after setData has run.
     */
    private SimpleDateFormat mFormat;
    private SimpleDateFormat mTransFormat;
    /**
     * Card data read in verify and reused by updateResult and both result screens; it is null
     * until verify runs.
     */
    private BalanceData mBalance;
    @BindView(R2.id.tv_cardNo)
    TextView mTvCardNo;
    @BindView(R2.id.tv_preLeft)
    TextView mTvPreLeft;
    @BindView(R2.id.tv_chargeMoney)
    TextView mTvChargeMoney;
    private NfcChargeVerficationBean mBean;


    @Override
    protected void initHeader(TextView titleTV, TextView actionTV, ImageView backIV) {
        titleTV.setText("圈存核验");
        actionTV.setVisibility(View.GONE);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new NfcChargePresenter();
    }

    @Override
    protected void onViewCreated() {
        ARouter.getInstance().inject(this);
        // Later steps use mBean without null checks, so the launching Intent must carry this
        // extra.
        mBean = getIntent().getParcelableExtra("BEAN");
        setData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setData() {
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mTransFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // verify expects cardSeq to be "0" followed by the card id, and the first character is
        // dropped for display, e.g. card id 123456 gives cardSeq 0123456, shown as 123456.
        mTvCardNo.setText(mBean.cardSeq.substring(1));
        // cardLeft is an integer amount in cents shown in yuan: "1050" gives 10.5; a non-integer
        // string throws NumberFormatException.
        mTvPreLeft.setText(Integer.valueOf(mBean.cardLeft) / 100f + "元");
        mTvChargeMoney.setText(mBean.chargeMoney + "元");
    }

    @Override
    protected void initEventAndData() {
        verify();
    }

    /**
     * 核验充值是否正常到卡
     */
    private void verify() {
        mBalance = BTManager.getBalanceData();
        // With no card data, or a card other than the order's, a blocking dialog leaves the screen
        // and nothing is reported.
        if (mBalance == null) {
            showDialog("不支持的卡数据，请稍后贴卡重试");
            return;
        }
        if (!mBean.cardSeq.equals("0" + mBalance.card_id)) {
            showDialog("请使用充值该订单的卡进行验证！");
            return;
        }
        List<BalanceRecordBean> recordBeans = mBalance.recordList;
        // No records or no order time counts as not written and is reported with a failure status.
        if (recordBeans == null || recordBeans.size() == 0 || mBean.transTime == null) {
            updateResult(null);
            return;
        }
        boolean isEqualTime = false;
        // Only the first matching record is used, and the break keeps updateResult from running
        // twice. Amounts are compared as Double values, and record type 0 is the only type
        // accepted.
        for (int i = 0; i < recordBeans.size(); i++) {
            BalanceRecordBean recordBean = recordBeans.get(i);
            if (compareTime(recordBean.time)
                    && recordBean.type == 0
                    && Double.valueOf(recordBean.money).equals(Double.valueOf(mBean.chargeMoney))) {
                updateResult(DEFAULT_TAC);
                isEqualTime = true;
                break;
            }
        }
        // Reached only when no record matched.
        if (!isEqualTime) updateResult(null);
    }

    /**
     * 时间比较
     *
     * @param recordTime 卡上记录时间
     * @return boolean true 时间相等
     */
    private boolean compareTime(String recordTime) {
        try {
            // Both strings are parsed to epoch milliseconds, so the two layouts match when they
            // name the same second. Unparsable input is logged and counts as no match.
            if (mFormat.parse(recordTime).getTime() == mTransFormat.parse(mBean.transTime).getTime()) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 核验结果告诉后台
     */
    private void updateResult(String tac) {
        LogUtils.d("json", "请求tag：" + tac);
        showLoadingDialog("正在校验卡数据...");
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", mBean.orderNo);
        params.put("issuerCode", mBalance.issuerCode);
        params.put("cardSeq", mBean.cardSeq);
        params.put("cardIndex", mBean.cardIndex);
        params.put("cardLeft", mBean.cardLeft);
        params.put("centerSn", mBean.centerSn);
        // Yuan is converted to cents by rounding, so 10.5 gives 1050 and 0.29*100 = 28.999...
        // gives 29.
        params.put("rechangeMoney", (int) Math.round(Double.valueOf(mBean.chargeMoney) * 100) + "");
        // balanceAft is always sent as 0, whatever balance the card holds.
        params.put("balanceAft", "0");
        // A null tac means the charge was not found on the card, so writeCardStatus is 01 and no
        // tac key is sent; otherwise 00 is sent with the tac.
        if (tac != null) {
            params.put("tac", tac);
            params.put("writeCardStatus", "00");
        } else {
            params.put("writeCardStatus", "01");
        }
        // The server's answer comes back through actionCommitResult.
        mPresenter.commitResult(params);
    }

    /**
     * 充值失败
     *
     * @param errorMsg 错误信息
     */
    private void chargeFailed(String errorMsg) {
        ChargeResultBean resultBean = new ChargeResultBean();
        // mBalance is non-null here because updateResult is only reached after the null check in
        // verify.
        resultBean.balance = mBalance.balanceMoney;
        resultBean.orderNo = mBean.orderNo;
        resultBean.money = String.valueOf(mBean.chargeMoney);
        resultBean.cardNo = mBean.cardSeq;
        resultBean.payType = "支付宝支付";
        resultBean.chargeType = 1;
        resultBean.errorMsg = errorMsg;
        // Failure uses the current time, while the success screen reuses the order's transTime.
        resultBean.chargeTime = TimeUtils.millis2String(System.currentTimeMillis());
        ARouter.getInstance().build("/module_nfc/nfc_charge_failed_result").
                withParcelable("CHARGE_RESULT_BEAN", resultBean).
                navigation();
        // Leaves this screen after the result screen has been started.
        onBackPressedSupport();
    }

    private void showDialog(String errorMsg) {
        // The dialog cannot be cancelled, and both of its buttons leave the screen.
        new TwoButtonDialog()
                .setContent(errorMsg)
                .setCancelAble(false)
                .setOnBtnConfirmClickListener(view -> onBackPressedSupport())
                .setOnBtnCancelClickListener(view -> onBackPressedSupport())
                .show(getSupportFragmentManager(), null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_bluetooth_activity_nfc_charge_verification;
    }


    @Override
    public void actionCommitResult(String msg) {
        // A null msg is treated as failure. On failure the result screen opens before the event is
        // posted; on success the event is posted first.
        if (msg == null) {
            chargeFailed(null);
            EventBus.getDefault().post(new ChargeFailedEvent(mBean.orderNo));
        } else {
            EventBus.getDefault().post(new ChargeSuccessEvent(mBean.orderNo));
            toChargeSuccessResult();
        }
    }

    private void toChargeSuccessResult() {
        ChargeResultBean resultBean = new ChargeResultBean();
        resultBean.balance = mBalance.balanceMoney;
        resultBean.orderNo = mBean.orderNo;
        // The amount is formatted through Util.toAmountString here, while the failure screen uses
        // String.valueOf of chargeMoney.
        resultBean.money = Util.toAmountString(Double.valueOf(mBean.chargeMoney));
        resultBean.cardNo = mBean.cardSeq;
        resultBean.payType = "支付宝支付";
        resultBean.chargeType = 1;
        resultBean.chargeTime = mBean.transTime;
        ARouter.getInstance().build("/module_nfc/nfc_charge_success_result").
                withParcelable("CHARGE_RESULT_BEAN", resultBean).
                navigation();
        onBackPressedSupport();
    }

    @Override
    public void actionApplyRefund() {

    }

    @Override
    public void actionSyncOrderStatus(boolean isChanged) {

    }

    @Override
    public void actionGetMac2Failed() {

    }

    @Override
    public void actionPreCheckedError(String msg) {

    }

    @Override
    public void actionPreCheckedSuccess(String msg) {

    }

    @Override
    public void actionSetMac2Bean(Mac2Bean bean) {

    }
}
