/*
 * Runs a multi-step NFC top-up for a paid order whose amount, order number and optional card
 * number arrive as intent extras. Each tag tap goes through onNewIntent into charge, which
 * branches on mStep. Step 0 reads the card and asks the server for a pre-check, step 1 rereads the
 * card with the returned terminal id and requests MAC2, step 2 writes the credit and reports the
 * result, and step 3 reads the new balance. The presenter's action callbacks advance mStep and
 * re-enter charge with the last saved tag, so the card must stay on the reader while server calls
 * finish. Failures go through chargeFailed to the failure screen, while an unconfirmed write leads
 * to an order status sync and the verification screen.
 */
package com.sylenia.nfc_module.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.base.TwoButtonDialog;
import com.sylenia.base_libary.contract.NfcChargeContract;
import com.sylenia.base_libary.model.BalanceData;
import com.sylenia.base_libary.model.ChargeResultBean;
import com.sylenia.base_libary.model.ChargeVeryInfo;
import com.sylenia.base_libary.model.Mac2Bean;
import com.sylenia.base_libary.model.NfcChargeVerficationBean;
import com.sylenia.base_libary.model.event.ChargeFailedEvent;
import com.sylenia.base_libary.model.event.ChargeSuccessEvent;
import com.sylenia.base_libary.model.event.OpenCardSuccessEvent;
import com.sylenia.base_libary.model.event.RefundSuccessEvent;
import com.sylenia.base_libary.nfc.CardManager;
import com.sylenia.base_libary.nfc.Util;
import com.sylenia.base_libary.presenter.NfcChargePresenter;
import com.sylenia.nfc_module.R;
import com.sylenia.nfc_module.R2;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卡片充值
 */
@Route(path = "/module_nfc/nfc_charge_activity")
public class NfcChargeActivity extends BaseHeadActivity<NfcChargePresenter> implements NfcChargeContract.View {
    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    /**
     * Top-up amount in currency units; server requests send it in cents through (int)
     * Math.round(mMoney * 100), so 50.0 becomes "5000".
     */
    private double mMoney;
    private Intent mIntent;
    /**
     * Stage of the flow, 0 to 3; charge branches on it, callbacks move it forward, and the
     * pre-check failure paths reset it to 0.
     */
    private int mStep = 0;
    /**
     * Last tag seen, kept so that callbacks can continue on the same card without a new tap; an
     * intent without a tag overwrites it with null, which makes charge stop.
     */
    private Parcelable mParcelableExtra;
    private String mOrderNo;
    /**
     * Terminal id from the pre-check, needed for the step 1 card read.
     */
    private String mTerminalId;
    /**
     * Card number bound to the order; when present, step 1 rejects any other card.
     */
    private String mCardNo;
    /**
     * MAC2 reply, stored only when its mac2 and transTime are non-null; its transTime becomes the
     * charge time on the result screens.
     */
    private Mac2Bean mMac2Bean;
    /**
     * Set by chargeFailed; the reply to the failure it commits then changes nothing more.
     */
    private boolean isFailureCommitted;
    /**
     * Card data from the latest CardManager.charge read; the pre-check, MAC2, commit and sync
     * requests take their fields from it.
     */
    private ChargeVeryInfo mData;

    /**
     * isOpen value that lets step 1 go on to MAC2; any other value leads to the open-card prompt.
     */
    public static String STATE_OPEN = "01";

    @Override
    protected void initHeader(TextView mTvTitle, TextView mTvRight, ImageView mIvRight) {
        mTvTitle.setText("充值");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new NfcChargePresenter();
    }

    @Override
    protected void onViewCreated() {
        ARouter.getInstance().inject(this);
        mMoney = getIntent().getDoubleExtra("MONEY", 0);
        mOrderNo = getIntent().getStringExtra("ORDER_ID");
        mCardNo = getIntent().getStringExtra("CARD_NO");
        // Needed for the continueCharge subscriber; onDestroy undoes it.
        registerEventBus(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterEventBus(this);
    }


    @Override
    protected void initEventAndData() {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // Handles a tag that may have launched the screen; with no tag, charge returns at once.
        onNewIntent(getIntent());
        checkIsNfcEnable();
    }

    /**
     * 检测nfc开关状态
     */
    private void checkIsNfcEnable() {
        NfcManager nfcManager = (NfcManager) getSystemService(Context.NFC_SERVICE);
        NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            TwoButtonDialog twoButtonDialog = new TwoButtonDialog();
            twoButtonDialog.setContent("NFC暂未开启，请打开手机中的NFC开关")
                    .show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNfcAdapter != null)
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent,
                    CardManager.FILTERS, CardManager.TECHLISTS);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNfcAdapter != null)
            mNfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every new tap replaces the saved tag before the current step runs on it.
        mIntent = intent;
        mParcelableExtra = mIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        charge(mParcelableExtra);
    }

    private void charge(Parcelable mParcelableExtra) {
        // Launch intents without a tag end here.
        if (mParcelableExtra == null) return;
        if (mStep == 0) {
            // Reads the card without a terminal id; a null result means an unsupported card type,
            // and mStep stays 0, so the next tap retries.
            mData = CardManager.charge(mParcelableExtra, mMoney, true, null);
            if (mData != null) {
                chargePreCheck();
            } else {
                showToast("不支持的类型");
            }
        } else if (mStep == 1) {
            // Repeats the read with the pre-check's terminal id, which supplies the fields the
            // MAC2 request needs, such as mac1.
            mData = CardManager.charge(mParcelableExtra, mMoney, true, mTerminalId);
            if (mData != null) {
                if (!TextUtils.isEmpty(mCardNo)) {
                    // A different card stops here without changing mStep, so tapping the right
                    // card retries step 1.
                    if (!mCardNo.equals(mData.cardSeq)) {
                        showToast("请用原卡充值");
                        return;
                    }
                }
                // Only an open card goes on to MAC2; otherwise the user is asked to open the card
                // first.
                if (mData.isOpen.equals(STATE_OPEN)) {
                    getMac2Data();
                } else {
                    requestOpenCardDialog();
                }
            } else {
                showToast("不支持的类型");
            }
        } else if (mStep == 2) {
            if (mMac2Bean != null) {
                // Writes the credit with MAC2 and the server's transaction time; a returned string
                // is committed as tac, and null means the write is unconfirmed, so the order
                // status is synced instead.
                String tac = CardManager.getTag(mParcelableExtra, mMac2Bean.mac2, mMac2Bean.transTime);
                if (tac != null) {
                    updateResult(tac);
                } else {
                    syncOrderStatus();
                }
            }
        } else if (mStep == 3) {
            // Uses the field, which is the same tag, because every caller passes mParcelableExtra.
            BalanceData data = CardManager.getInfoData(this.mParcelableExtra);
            if (data != null) {
                toChargeSuccessResult(data);
            } else {
                showToast("余额获取异常");
                finish();
            }
        }
    }

    /**
     * Sends the card's identifying fields; the answer comes back through actionPreCheckedSuccess
     * or actionPreCheckedError.
     */
    private void chargePreCheck() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("cardSeq", mData.cardSeq);
        params.put("cardType", mData.cardType);
        params.put("cityCode", mData.cityCode);
        params.put("issuerCode", mData.issuerCode);
        mPresenter.chargePreCheck(params);
    }


    /**
     * Reached only from step 3, which needs a stored MAC2 reply, so mMac2Bean and its transTime
     * are set here.
     */
    private void toChargeSuccessResult(BalanceData data) {
        ChargeResultBean chargeResultBean = new ChargeResultBean();
        chargeResultBean.balance = data.balanceMoney;
        chargeResultBean.orderNo = mOrderNo;
        chargeResultBean.money = Util.toAmountString(mMoney);
        chargeResultBean.cardNo = mData.cardSeq;
        chargeResultBean.payType = "支付宝支付";
        chargeResultBean.chargeType = 0;
        chargeResultBean.chargeTime = mMac2Bean.transTime;
        startActivity(new Intent(mContext, ChargeSuccessResultActivity.class).putExtra("CHARGE_RESULT_BEAN", chargeResultBean));
        finish();
    }

    private void updateResult(String tac) {
        LogUtils.d("json", "请求tag：" + tac);
        // Returns without reporting while no MAC2 reply with a centerSn exists, as on failures
        // before step 2; chargeFailed relies on this.
        if (mMac2Bean == null || mMac2Bean.centerSn == null) return;
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", mOrderNo);
        params.put("issuerCode", mData.issuerCode);
        params.put("cardSeq", mData.cardSeq);
        params.put("cardIndex", mData.cardIndex);
        params.put("cardLeft", mData.cardLeft);
        params.put("centerSn", mMac2Bean.centerSn);
        // Amount in cents, for example 12.5 gives "1250"; balanceAft is always sent as 0.
        params.put("rechangeMoney", (int) Math.round(mMoney * 100) + "");
        params.put("balanceAft", 0 + "");
        // A tac marks the write done with status 00 and posts ChargeSuccessEvent at once; a null
        // tac reports status 01.
        if (tac != null) {
            params.put("tac", tac);
            params.put("writeCardStatus", "00");
            EventBus.getDefault().post(new ChargeSuccessEvent(mOrderNo));
        } else {
            params.put("writeCardStatus", "01");
        }
        mPresenter.commitResult(params);
    }

    /**
     * Builds the MAC2 request from the step 1 read plus the order; the reply comes back through
     * actionSetMac2Bean or actionGetMac2Failed.
     */
    private void getMac2Data() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", mOrderNo);
        params.put("cityCode", mData.cityCode);
        params.put("issuerCode", mData.issuerCode);
        params.put("cardSeq", mData.cardSeq);
        params.put("cardType", mData.cardType);
        params.put("rechangeMoney", ((int) Math.round(mMoney * 100)) + "");
        params.put("paymentType", mData.paymentType);
        params.put("cardIndex", mData.cardIndex);
        params.put("cardLeft", mData.cardLeft);
        params.put("domNo", mData.domNo);
        params.put("mac1", mData.mac1);
        params.put("rechargeType", "0");
        params.put("algorithmType", String.valueOf(mData.algorithmType));
        showLoadingDialog("卡片校验中..", true);
        mPresenter.getMac2(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_nfc_activity_nfc_charge;
    }


    @Override
    public void actionPreCheckedSuccess(String terminalId) {
        // An empty terminal id counts as a failed pre-check.
        if (TextUtils.isEmpty(terminalId)) {
            mStep = 0;
            chargeFailed("终端机编号获取异常");
        } else {
            mTerminalId = terminalId;
            // Continues at once with the saved tag, so the card must still be in range.
            mStep = 1;
            charge(mParcelableExtra);
        }
    }

    @Override
    public void actionPreCheckedError(String msg) {
        mStep = 0;
        chargeFailed(msg);
    }

    @Override
    public void actionSetMac2Bean(Mac2Bean data) {
        // A reply with code "4103" gets the same open-card prompt as an unopened card; any other
        // reply needs both mac2 and transTime to move to step 2.
        if (data.code.equals("4103")) {
            requestOpenCardDialog();
        } else if (data.mac2 != null && data.transTime != null) {
            mMac2Bean = data;
            mStep = 2;
            charge(mParcelableExtra);
        } else {
            chargeFailed(data.msg);
        }

    }

    @Override
    public void actionGetMac2Failed() {
        chargeFailed("充值接口请求失败");
    }


    /**
     * 提示是否开卡
     */
    private void requestOpenCardDialog() {
        // Confirming opens OpenCardActivity for the same order; this screen stays alive and
        // resumes at step 1 when OpenCardSuccessEvent arrives.
        TwoButtonDialog confirmDialog = new TwoButtonDialog();
        confirmDialog.setContent("该卡暂未开通，是否先开卡？")
                .setOnBtnConfirmClickListener((v) -> {
                    startActivity(new Intent(mContext, OpenCardActivity.class).putExtra("ORDER_ID", mOrderNo));
                }).show(getSupportFragmentManager(), null);
    }


    @Override
    public void actionCommitResult(String nfcOrderNo) {
        if (isFailureCommitted) return;
        // A null order number from the commit triggers a failure event and an order status sync,
        // which decides the next screen.
        if (nfcOrderNo == null) {
            EventBus.getDefault().post(new ChargeFailedEvent(mOrderNo));
            syncOrderStatus();
        } else {
            //充值成功后读取余额
            mStep = 3;
            // Step 3 rereads the card for its new balance, then success is announced for the
            // order.
            charge(mParcelableExtra);
            EventBus.getDefault().post(new ChargeSuccessEvent(mOrderNo));
        }
    }

    /**
     * Every path that reaches this sync has already stored mMac2Bean, which actionSyncOrderStatus
     * later reads.
     */
    private void syncOrderStatus() {
        showLoadingDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("orderNo", mOrderNo);
        param.put("issuerCode", mData.issuerCode);
        param.put("cardSeq", mData.cardSeq);
        mPresenter.syncOrderStatus(param);
    }

    @Override
    public void actionSyncOrderStatus(boolean isSyn) {
        // A synced order with card data opens the verification screen with the card and MAC2
        // values; any other outcome is treated as a failed charge.
        if (isSyn) {
            if (mData == null) {
                chargeFailed(null);
            } else {
                NfcChargeVerficationBean verificationBean = new NfcChargeVerficationBean();
                verificationBean.cardIndex = mData.cardIndex;
                verificationBean.cardLeft = mData.cardLeft;
                // Unlike the server requests, this amount is in currency units, for example
                // "50.0".
                verificationBean.chargeMoney = String.valueOf(mMoney);
                verificationBean.cardSeq = mData.cardSeq;
                verificationBean.orderNo = mOrderNo;
                verificationBean.centerSn = mMac2Bean.centerSn;
                verificationBean.transTime = mMac2Bean.transTime;
                startActivity(new Intent(mContext, NfcChargeVerificationActivity.class).putExtra("BEAN", verificationBean));
                onBackPressedSupport();
            }
        } else {
            chargeFailed(null);
        }
    }

    @Override
    public void actionApplyRefund() {
        showToast("申请成功");
        // Announces the refund for this order and closes the screen.
        EventBus.getDefault().post(new RefundSuccessEvent(mOrderNo));
        onBackPressedSupport();

    }

    private void chargeFailed(String msg) {
        // Reports an unwritten result first; updateResult does nothing unless a MAC2 reply with a
        // centerSn exists.
        isFailureCommitted = true;
        updateResult(null);
        ChargeResultBean chargeResultBean = new ChargeResultBean();
        if (mData != null) {
            // cardLeft is parsed as cents, so "1234" becomes 12.34; a non-numeric value makes
            // Integer.valueOf throw.
            chargeResultBean.balance = String.valueOf(Integer.valueOf(mData.cardLeft) / 100f);
            chargeResultBean.cardNo = mData.cardSeq;
        }
        chargeResultBean.orderNo = mOrderNo;
        // Shown as String.valueOf, for example "50.0", rather than with the Util.toAmountString
        // formatting used on success.
        chargeResultBean.money = String.valueOf(mMoney);
        chargeResultBean.payType = "支付宝支付";
        chargeResultBean.chargeType = 0;
        chargeResultBean.errorMsg = msg;
        // Falls back to the current time when no MAC2 transaction time exists.
        if (mMac2Bean != null && mMac2Bean.transTime != null) {
            chargeResultBean.chargeTime = mMac2Bean.transTime;
        } else {
            chargeResultBean.chargeTime = TimeUtils.millis2String(System.currentTimeMillis());
        }
        startActivity(new Intent(mContext, ChargeResultFailedActivity.class).putExtra("CHARGE_RESULT_BEAN", chargeResultBean));
        finish();
    }

    /**
     * 开卡成功后继续充值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void continueCharge(OpenCardSuccessEvent openCardSuccessEvent) {
        // Re-enters step 1 with the saved tag, so the newly opened card must still be on the
        // reader.
        mStep = 1;
        charge(mParcelableExtra);
    }


    /**
     * 申请退款
     */
    private void refund() {
        HashMap<String, String> params = new HashMap<>();
        params.put("payType", "1");
        // Refund amount in cents, for example 20.0 becomes "2000".
        params.put("txnAmt", ((int) Math.round(mMoney * 100)) + "");
        params.put("merOrderId", mOrderNo);
        params.put("rechargeType", "0");
        showLoadingDialog("正在申请退款", true);
        mPresenter.applyRefund(params);
    }


    /**
     * Handler for the refund view; it prompts for a refund only in step 1 with no card data and
     * otherwise shows a busy message.
     */
    @OnClick(R2.id.tv_refund)
    public void onViewClicked() {
        if (mStep == 1 && mData == null) {
            TwoButtonDialog dialog = new TwoButtonDialog();
            dialog.setContent("确定要退款吗？")
                    .setOnBtnConfirmClickListener((v) -> {
                        // The refund runs only after confirmation; its result comes back through
                        // actionApplyRefund.
                        refund();
                    }).show(getSupportFragmentManager(), null);
        } else {
            showToast("正在执行充值操作，请稍后再试");
        }
    }
}
