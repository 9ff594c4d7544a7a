/*
 * Runs a Bluetooth card top-up as a chain of steps that charge() dispatches on mStep. Step 0 loads
 * card data and sends a pre-check. Step 1 reloads the card data with the returned terminal id and
 * requests MAC2 from the server, or first asks the user to open the card. Step 2 writes to the
 * card with the MAC2 reply and commits the result. Step 3 reads the balance. Each presenter
 * callback sets the next step and calls charge() again, and chargeFailed ends the flow on the
 * failure screen. Once a Bluetooth-off event arrives, most outcomes show the closed dialog
 * instead.
 */
package com.sylenia.bluetooth_module.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.TextUtils;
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
import com.sylenia.base_libary.model.ChargeResultBean;
import com.sylenia.base_libary.model.ChargeVeryInfo;
import com.sylenia.base_libary.model.Mac2Bean;
import com.sylenia.base_libary.model.NfcChargeVerficationBean;
import com.sylenia.base_libary.model.event.BlueToothStateChangedEvent;
import com.sylenia.base_libary.model.event.ChargeFailedEvent;
import com.sylenia.base_libary.model.event.ChargeSuccessEvent;
import com.sylenia.base_libary.model.event.OpenCardSuccessEvent;
import com.sylenia.base_libary.nfc.Util;
import com.sylenia.base_libary.presenter.NfcChargePresenter;
import com.sylenia.base_libary.utils.ARouterUtils;
import com.sylenia.bluetooth_module.R;
import com.sylenia.bluetooth_module.R2;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter opens this screen by this path, and onViewCreated injects it before the intent extras
 * are read.
 */
@Route(path = "/module_bluetooth/bluetooth_charge_activity")
public class BlueToothChargeActivity extends BaseHeadActivity<NfcChargePresenter> implements NfcChargeContract.View {

    @BindView(R2.id.tv_status_title)
    TextView mTvStatusTitle;
    @BindView(R2.id.tv_status_content)
    TextView mTvStatusContent;
    /**
     * Order number from the "ORDER_ID" extra; it goes into the sync, MAC2 and commit requests, the
     * open-card screen and every result bean.
     */
    private String mOrderNo;
    private double mMoney;
    /**
     * Card data from BTManager.load, replaced at steps 0 and 1; its fields fill each request map
     * and result bean.
     */
    private ChargeVeryInfo mData;
    /**
     * Stage that charge() dispatches on, from 0 to 3; callbacks set it before calling charge()
     * again.
     */
    private int mStep = 0;
    /**
     * Server MAC2 reply; it is stored only when mac2 and transTime are both present and Bluetooth
     * is still on.
     */
    private Mac2Bean mMac2Bean;
    /**
     * Set by chargeFailed; the reply to the failure it commits then changes nothing more.
     */
    private boolean isFailureCommitted;
    /**
     * Terminal id from a successful pre-check, passed to BTManager.load at step 1 and kept for
     * continueCharge.
     */
    private String mTerminalId;
    /**
     * isOpen value that means the card is already opened, checked at step 1.
     */
    public static String STATE_OPEN = "01";
    /**
     * Starts true and is set false only by a STATE_OFF event; nothing here sets it back.
     */
    private boolean isBlueToothOpen = true;
    private boolean hasShowDialog = false;

    @Override
    protected void initHeader(TextView tvTitle, TextView rightTextView, ImageView rightView) {
        tvTitle.setText("充值中");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_bluetooth_activity_blut_tooth_charge;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new NfcChargePresenter();
    }

    @Override
    protected void onViewCreated() {
        ARouter.getInstance().inject(this);
        // Amount in yuan; it is sent to the server as whole fen via (int) Math.round(mMoney * 100),
        // so 12.5 becomes "1250".
        mMoney = getIntent().getDoubleExtra("MONEY", 0);
        mOrderNo = getIntent().getStringExtra("ORDER_ID");
        // Unregistered in onDestroy; while registered, the subscriber methods receive Bluetooth
        // state and open-card events on the main thread.
        registerEventBus(this);
    }

    @Override
    protected void initEventAndData() {
        charge();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterEventBus(this);
    }

    /**
     * Only STATE_OFF is acted on; other states leave the flag as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void blueToothStateChanged(BlueToothStateChangedEvent event) {
        if (event.state == BluetoothAdapter.STATE_OFF) {
            isBlueToothOpen = false;
            LogUtils.d("isBlueToothOpen", isBlueToothOpen);
            showBlueToothClosed();
        }
    }

    /**
     * Created on first use, so the null check in showBlueToothClosed shows at most one dialog.
     */
    private BlueToothClosedDialog mBlueToothClosedDialog;

    /**
     * Resumes at step 1 after the card is opened, so the card is reloaded with the stored terminal
     * id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void continueCharge(OpenCardSuccessEvent event) {
        mStep = 1;
        charge();
    }

    /**
     * Cannot be dismissed; cancel leaves the screen, and confirm opens the open-card screen with
     * the order number, whose success event leads back to continueCharge.
     */
    private void requestOpenCardDialog() {
        new TwoButtonDialog().setContent("该卡暂未开通，是否先开卡？")
                .setCancelAble(false)
                .setOnBtnCancelClickListener(v -> onBackPressedSupport())
                .setOnBtnConfirmClickListener(v ->
                        startActivity(new Intent(mContext, BlueToothOpenCardActivity.class).putExtra("ORDER_ID", mOrderNo)))
                .show(getSupportFragmentManager(), null);
    }

    private void charge() {
        if (mStep == 0) {
            // Step 0 loads without a terminal id; null means the card could not be read, so the
            // screen is left.
            mData = BTManager.load(mMoney, true, null);
            if (mData != null) {
                chargePreCheck();
            } else {
                showToast("获取数据异常，请稍后重试");
                onBackPressedSupport();
            }
        } else if (mStep == 1) {
            mData = BTManager.load(mMoney, true, mTerminalId);
            if (mData != null) {
                // An opened card goes on to the MAC2 request, and any other card gets the
                // open-card prompt; when Bluetooth is off, both paths show the closed dialog
                // instead.
                if (mData.isOpen.equals(STATE_OPEN)) {
                    if (isBlueToothOpen) {
                        getMac2Data();
                    } else {
                        showBlueToothClosed();
                    }
                } else {
                    if (isBlueToothOpen)
                        requestOpenCardDialog();
                    else
                        showBlueToothClosed();
                }
            } else {
                if (isBlueToothOpen)
                    showBlueToothClosed();
                else
                    showBlueToothClosed();
            }

        } else if (mStep == 2) {
            if (mMac2Bean != null) {
                String tacInfo = null;
                // With Bluetooth off, tacInfo stays null, so the order status is synced instead of
                // a result being committed.
                if (isBlueToothOpen) {
                    tacInfo = BTManager.getTagInfo(mMac2Bean.mac2, mMac2Bean.transTime);
                }
                if (tacInfo != null) {
                    updateResult(tacInfo);
                } else {
                    syncOrderStatus();
                }
            }
        } else if (mStep == 3) {
            // Step 3 runs only after a successful commit; a null balance still ends with a success
            // toast.
            BalanceData balanceData = BTManager.getBalanceData();
            if (balanceData != null)
                toChargeSuccessResult(balanceData);
            else {
                showToast("充值成功，余额获取异常");
                finish();
            }
        }
    }


    /**
     * The dialog's confirm button opens the charge record page and finishes this screen.
     */
    private void showBlueToothClosed() {
        if (mBlueToothClosedDialog == null) {
            mBlueToothClosedDialog = new BlueToothClosedDialog();
            mBlueToothClosedDialog.setOnClickListener(v -> {
                ARouterUtils.navigation("/module_pay/activity_record_charge");
                finish();
            });
            mBlueToothClosedDialog.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * The reply arrives in actionSyncOrderStatus.
     */
    private void syncOrderStatus() {
        showLoadingDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("orderNo", mOrderNo);
        param.put("issuerCode", mData.issuerCode);
        param.put("cardSeq", mData.cardSeq);
        mPresenter.syncOrderStatus(param);
    }

    /**
     * The reply arrives in actionPreCheckedSuccess or actionPreCheckedError.
     */
    private void chargePreCheck() {
        showLoadingDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("cardSeq", mData.cardSeq);
        param.put("cardType", mData.cardType);
        param.put("cityCode", mData.cityCode);
        param.put("issuerCode", mData.issuerCode);
        mPresenter.chargePreCheck(param);
    }

    /**
     * The reply arrives in actionSetMac2Bean or actionGetMac2Failed.
     */
    private void getMac2Data() {
        HashMap<String, String> param = new HashMap<>();
        param.put("orderNo", mOrderNo);
        param.put("cityCode", mData.cityCode);
        param.put("issuerCode", mData.issuerCode);
        param.put("cardSeq", mData.cardSeq);
        param.put("cardType", mData.cardType);
        param.put("rechangeMoney", String.valueOf((int) Math.round(mMoney * 100)));
        param.put("paymentType", mData.paymentType);
        param.put("cardIndex", mData.cardIndex);
        param.put("cardLeft", mData.cardLeft);
        param.put("domNo", mData.domNo);
        param.put("mac1", mData.mac1);
        // The recharge type is sent as the fixed value "1".
        param.put("rechargeType", "1");
        param.put("algorithmType", String.valueOf(mData.algorithmType));
        showLoadingDialog("卡片校验中..", true);
        mPresenter.getMac2(param);
    }

    /**
     * Sends a commit only when the MAC2 reply carries a centerSn, so a failure before MAC2 sends
     * nothing; the reply arrives in actionCommitResult.
     */
    private void updateResult(String tacInfo) {

        if (mMac2Bean != null && mMac2Bean.centerSn != null) {
            showLoadingDialog();
            HashMap<String, String> param = new HashMap<>();
            param.put("orderNo", mOrderNo);
            param.put("issuerCode", mData.issuerCode);
            param.put("cardSeq", mData.cardSeq);
            param.put("cardIndex", mData.cardIndex);
            param.put("cardLeft", mData.cardLeft);
            param.put("centerSn", mMac2Bean.centerSn);
            param.put("rechangeMoney", String.valueOf((int) Math.round(mMoney * 100)));
            // The balance after the write is always sent as "0".
            param.put("balanceAft", "0");
            // A tag string from the card write sends status "00" with the tac; a null string, as
            // passed by chargeFailed, sends "01".
            if (tacInfo != null) {
                param.put("tac", tacInfo);
                param.put("writeCardStatus", "00");
            } else {
                param.put("writeCardStatus", "01");
            }
            mPresenter.commitResult(param);
        }
    }

    private void toChargeSuccessResult(BalanceData balanceData) {
        ChargeResultBean data = new ChargeResultBean();
        data.balance = balanceData.balanceMoney;
        data.orderNo = mOrderNo;
        data.money = Util.toAmountString(mMoney);
        data.cardNo = mData.cardSeq;
        data.payType = "支付宝支付";
        data.chargeType = 1;
        // Step 3 follows step 2, so mMac2Bean is set here and supplies the write time.
        data.chargeTime = mMac2Bean.transTime;
        ARouter.getInstance().build("/module_nfc/nfc_charge_success_result").withParcelable("CHARGE_RESULT_BEAN", data).navigation();
        onBackPressedSupport();
    }

    @Override
    public void actionPreCheckedSuccess(String terminalId) {
        // An empty or null terminal id is treated as a pre-check failure.
        if (TextUtils.isEmpty(terminalId)) {
            mStep = 0;
            chargeFailed("终端机编号获取异常");
        } else {
            mTerminalId = terminalId;
            mStep = 1;
            charge();
        }
    }

    @Override
    public void actionPreCheckedError(String message) {
        mStep = 0;
        chargeFailed(message);
    }

    @Override
    public void actionSetMac2Bean(Mac2Bean data) {
        // Reply code "4103" leads to the same open-card prompt as an unopened card at step 1.
        if (data.code.equals("4103")) {
            if (isBlueToothOpen)
                requestOpenCardDialog();
            else
                showBlueToothClosed();
        } else if (data.mac2 == null || data.transTime == null) {
            chargeFailed(data.msg);
        } else {
            if (isBlueToothOpen) {
                mMac2Bean = data;
                mStep = 2;
                charge();
            } else {
                showBlueToothClosed();
            }
        }
    }

    @Override
    public void actionGetMac2Failed() {

        chargeFailed("充值接口请求失败");
    }

    private void chargeFailed(String message) {
        // Set before updateResult(null), so actionCommitResult ignores the reply to this failure
        // commit.
        isFailureCommitted = true;
        updateResult(null);
        ChargeResultBean data = new ChargeResultBean();
        // cardLeft is whole fen, so "1250" gives a balance of "12.5".
        data.balance = String.valueOf(Integer.valueOf(mData.cardLeft) / 100f);
        data.orderNo = mOrderNo;
        // The raw double is used here, so 12.5 gives "12.5"; the success bean uses
        // Util.toAmountString instead.
        data.money = String.valueOf(mMoney);
        data.cardNo = mData.cardSeq;
        data.payType = "支付宝支付";
        data.chargeType = 1;
        data.errorMsg = message;
        // Uses the MAC2 write time when there is one, and the current time otherwise.
        if (mMac2Bean != null && mMac2Bean.transTime != null) {
            data.chargeTime = mMac2Bean.transTime;
        } else {
            data.chargeTime = TimeUtils.millis2String(System.currentTimeMillis());
        }

        // With Bluetooth off, the closed dialog replaces the failure screen.
        if (isBlueToothOpen) {
            ARouter.getInstance().build("/module_nfc/nfc_charge_failed_result").withParcelable("CHARGE_RESULT_BEAN", data).navigation();
            finish();
        } else {
            showBlueToothClosed();
        }
    }

    @Override
    public void actionCommitResult(String data) {
        if (isFailureCommitted) return;
        // A null reply means the commit failed, so the failed event is posted and the server order
        // status is checked.
        if (data == null) {
            EventBus.getDefault().post(new ChargeFailedEvent(mOrderNo));
            syncOrderStatus();
        } else {
            // Step 3 reads the balance and navigates away before the success event is posted.
            mStep = 3;
            charge();// 获取余额
            EventBus.getDefault().post(new ChargeSuccessEvent(mOrderNo));
        }

    }

    @Override
    public void actionSyncOrderStatus(boolean isChanged) {
        // An unchanged order ends as a failure; a changed one prompts the user to verify the card.
        if (!isChanged) {
            chargeFailed(null);
        } else {
            if (mData == null) {
                chargeFailed(null);
            } else {
                if (isBlueToothOpen) {
                    new TwoButtonDialog().setContent("圈存异常,是否立刻进行验证，否则将影响后续使用！")
                            .setOnBtnCancelClickListener(v -> onBackPressedSupport())
                            .setOnBtnConfirmClickListener(v -> {
                                // Builds the verification data from the card data and the MAC2
                                // reply, opens the verification screen, then leaves.
                                NfcChargeVerficationBean data = new NfcChargeVerficationBean();
                                data.cardIndex = mData.cardIndex;
                                data.cardLeft = mData.cardLeft;
                                data.chargeMoney = String.valueOf(mMoney);
                                data.cardSeq = mData.cardSeq;
                                data.orderNo = mOrderNo;
                                data.centerSn = mMac2Bean.centerSn;
                                data.transTime = mMac2Bean.transTime;
                                startActivity(new Intent(mContext, BTVerificationActivity.class).putExtra("BEAN", data));
                                onBackPressedSupport();
                            })
                            .show(getSupportFragmentManager(), null);
                } else {
                    showBlueToothClosed();
                }
            }

        }
    }

    @Override
    public void actionApplyRefund() {

    }
}
