/*
 * Checks, from a tapped NFC card, whether a pending recharge order reached the card, and reports
 * the result to the server. The order arrives as the parcelable "BEAN" extra and is shown by
 * setData. initEventAndData sets up foreground dispatch and passes the launching intent to
 * onNewIntent, which keeps the tag and calls verify. verify reads the card through CardManager,
 * checks that it is the order's card and searches its records for one matching the order's time,
 * type and amount. updateResult posts the outcome through the presenter, and actionCommitResult
 * posts an EventBus event and opens the success or failure screen.
 */
package com.sylenia.nfc_module.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Parcelable;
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
import com.sylenia.base_libary.contract.NfcChargeContract;
import com.sylenia.base_libary.model.BalanceData;
import com.sylenia.base_libary.model.BalanceRecordBean;
import com.sylenia.base_libary.model.ChargeResultBean;
import com.sylenia.base_libary.model.Mac2Bean;
import com.sylenia.base_libary.model.NfcChargeVerficationBean;
import com.sylenia.base_libary.model.event.ChargeFailedEvent;
import com.sylenia.base_libary.model.event.ChargeSuccessEvent;
import com.sylenia.base_libary.nfc.CardManager;
import com.sylenia.base_libary.nfc.Util;
import com.sylenia.base_libary.presenter.NfcChargePresenter;
import com.sylenia.nfc_module.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/module_nfc/nfc_charge_verify")
public class NfcChargeVerificationActivity
        extends BaseHeadActivity<NfcChargePresenter>
        implements NfcChargeContract.View {
    /**
     * These three views are assigned by NfcChargeVerificationActivity_ViewBinding from the layout
     * ids tv_cardNo, tv_preLeft and tv_chargeMoney.
     */
    @BindView(R.id.tv_cardNo)
    TextView mTvCardNo;
    @BindView(R.id.tv_preLeft)
    TextView mTvPreLeft;
    @BindView(R.id.tv_chargeMoney)
    TextView mTvChargeMoney;

    /**
     * mFormat parses card record times in yyyy-MM-dd HH:mm:ss form, and mTransFormat parses the
     * order's transTime in yyyyMMddHHmmss form. Both are created in setData, and compareTime needs
     * them set.
     */
    private SimpleDateFormat mFormat;
    private SimpleDateFormat mTransFormat;

    /**
     * mBean holds the order for the whole screen. mBalance holds the card data from the latest
     * read in verify, and updateResult, toChargeSuccessResult and chargeFailed all read it.
     */
    private NfcChargeVerficationBean mBean;
    private BalanceData mBalance;
    /**
     * Sent as the tac parameter only when a matching record is found on the card.
     */
    private final String DEFAULT_TAC = "FFFFFFFF";

    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    private Intent mIntent;
    /**
     * The NfcAdapter.EXTRA_TAG of the latest intent. It is null when the intent carries no tag,
     * and then verify does nothing.
     */
    private Parcelable mParcelableExtra;

    @Override
    protected void initHeader(TextView title, TextView right, ImageView backTv) {
        title.setText("圈存核验");
        right.setVisibility(View.GONE);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new NfcChargePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_nfc_activity_nfc_charge_verification;
    }

    @Override
    protected void onViewCreated() {
        ARouter.getInstance().inject(this);
        // setData dereferences mBean straight away, so the "BEAN" extra is required.
        mBean = getIntent().getParcelableExtra("BEAN");
        setData();
    }

    private void setData() {
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mTransFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // cardSeq is shown without its first character; verify expects it to be "0" followed
        // by the card's card_id.
        mTvCardNo.setText(mBean.cardSeq.substring(1));
        // cardLeft is an integer string in fen, divided by 100 as a float to show yuan: "1250"
        // shows as 12.5元. Integer.valueOf throws NumberFormatException if the string is not an
        // integer.
        mTvPreLeft.setText((Float.valueOf(Integer.valueOf(mBean.cardLeft)) / 100) + "元");
        mTvChargeMoney.setText(mBean.chargeMoney + "元");
    }

    @Override
    protected void initEventAndData() {
        //1.获取默认的NFC控制器
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        //2.创建一个PendingIntent对象
        mPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // Passing the launching intent through onNewIntent handles an activity opened by a tag
        // intent. A plain launch has no EXTRA_TAG, so verify returns without acting.
        onNewIntent(getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // mNfcAdapter is null on devices without NFC. Dispatch is enabled on resume and disabled
        // on pause, so tags reach this screen only while it is in the foreground.
        if (mNfcAdapter != null) {
            //打开前台调度系统
            mNfcAdapter.enableForegroundDispatch(this,
                    mPendingIntent, CardManager.FILTERS, CardManager.TECHLISTS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //关闭前台调度系统
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mIntent = intent;
        mParcelableExtra = mIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        verify();
    }

    private void verify() {
        if (mParcelableExtra != null) {
            // getInfoData returns null for card data it cannot read. In that case the dialog asks
            // for another tap and nothing is sent to the server.
            mBalance = CardManager.getInfoData(mParcelableExtra);
            if (mBalance == null) {
                showDialog("不支持的卡数据，请稍后贴卡重试");
            } else if (!mBean.cardSeq.equals("0" + mBalance.card_id)) {
                showDialog("请使用充值该订单的卡进行验证！");
            } else {
                List<BalanceRecordBean> records = mBalance.recordList;
                // A card with no records, or an order without transTime, is reported as not
                // written through updateResult(null).
                if (records != null
                        && records.size() != 0
                        && mBean.transTime != null) {
                    boolean isFindRecord = false;
                    for (int i = 0; i < records.size(); i++) {
                        BalanceRecordBean bean = records.get(i);
                        // A record matches when its time is the same second as transTime, its type
                        // is 0 and its amount is numerically equal, so "50" and "50.00" both parse
                        // to 50.0 and match. The first match ends the search.
                        if (compareTime(bean.time)
                                && bean.type == 0
                                && Double.valueOf(bean.money).equals(Double.valueOf(mBean.chargeMoney))) {
                            isFindRecord = true;
                            updateResult(DEFAULT_TAC);
                            break;
                        }
                    }
                    if (!isFindRecord) {
                        updateResult(null);
                    }
                } else {
                    updateResult(null);
                }
            }
        }
    }

    /**
     * Parses both times and compares their milliseconds. A record time in yyyy-MM-dd HH:mm:ss form
     * and a transTime in yyyyMMddHHmmss form match when they name the same second. A
     * ParseException on either value is logged and returns false, so that record counts as no
     * match.
     */
    private boolean compareTime(String nfcTime) {
        boolean isEqual = false;
        Date recordDate;
        try {
            recordDate = mFormat.parse(nfcTime);
            Date transDate = mTransFormat.parse(mBean.transTime);
            if (recordDate.getTime() == transDate.getTime()) {
                isEqual = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isEqual;
    }

    /**
     * A non-null tac sends writeCardStatus "00" together with tac. A null tac sends "01" and no
     * tac. The server's reply comes back through actionCommitResult.
     */
    private void updateResult(String tac) {
        LogUtils.d("json", "请求tag：" + tac);
        showLoadingDialog("正在校验卡数据...");
        Map<String, String> param = new HashMap<>();
        param.put("orderNo", mBean.orderNo);
        // mBalance is set by verify before every call, so the issuer code comes from the
        // card just read.
        param.put("issuerCode", mBalance.issuerCode);
        param.put("cardSeq", mBean.cardSeq);
        param.put("cardIndex", mBean.cardIndex);
        param.put("cardLeft", mBean.cardLeft);
        param.put("centerSn", mBean.centerSn);
        // Converts yuan to fen, rounding: "12.5" becomes 1250, and 0.29, which is 28.999… times 100
        // as a double, becomes 29.
        param.put("rechangeMoney", String.valueOf((int) Math.round(Double.valueOf(mBean.chargeMoney) * 100)));
        // balanceAft is sent as "0" in both cases.
        param.put("balanceAft", "0");
        if (tac != null) {
            param.put("tac", tac);
            param.put("writeCardStatus", "00");
        } else {
            param.put("writeCardStatus", "01");
        }
        mPresenter.commitResult(param);
    }

    /**
     * A null status opens the failure screen first and then posts ChargeFailedEvent. Any other
     * value posts ChargeSuccessEvent and then opens the success screen.
     */
    @Override
    public void actionCommitResult(String status) {
        if (status == null) {
            chargeFailed(null);
            EventBus.getDefault().post(new ChargeFailedEvent(mBean.orderNo));
        } else {
            EventBus.getDefault().post(new ChargeSuccessEvent(mBean.orderNo));
            toChargeSuccessResult();
        }
    }

    /**
     * The balance comes from the card read in verify, and chargeTime is the order's transTime. The
     * amount is formatted by Util.toAmountString. finish removes this screen so that Back does not
     * return to it.
     */
    private void toChargeSuccessResult() {
        ChargeResultBean bean = new ChargeResultBean();
        bean.balance = mBalance.balanceMoney;
        bean.orderNo = mBean.orderNo;
        bean.money = Util.toAmountString(Double.valueOf(mBean.chargeMoney));
        bean.cardNo = mBean.cardSeq;
        bean.payType = "支付宝支付";
        bean.chargeType = 0;
        bean.chargeTime = mBean.transTime;
        Intent intent = new Intent(mContext, ChargeSuccessResultActivity.class);
        intent.putExtra("CHARGE_RESULT_BEAN", bean);
        startActivity(intent);
        finish();
    }

    /**
     * This and the following contract callbacks are left empty; this screen reacts only to
     * actionCommitResult.
     */
    @Override
    public void actionSetMac2Bean(Mac2Bean bean) {

    }

    @Override
    public void actionApplyRefund() {

    }

    @Override
    public void actionPreCheckedSuccess(String orderNo) {

    }

    @Override
    public void actionPreCheckedError(String errorMsg) {

    }

    @Override
    public void actionGetMac2Failed() {

    }

    @Override
    public void actionSyncOrderStatus(boolean result) {

    }

    /**
     * Unlike the success path, money is the raw chargeMoney string and chargeTime is the current
     * time in TimeUtils' default format. The only caller passes a null errorMsg. The screen is
     * left through onBackPressedSupport, not finish.
     */
    private void chargeFailed(String errorMsg) {
        ChargeResultBean bean = new ChargeResultBean();
        bean.balance = mBalance.balanceMoney;
        bean.orderNo = mBean.orderNo;
        bean.money = String.valueOf(mBean.chargeMoney);
        bean.cardNo = mBean.cardSeq;
        bean.payType = "支付宝支付";
        bean.chargeType = 0;
        bean.errorMsg = errorMsg;
        bean.chargeTime = TimeUtils.millis2String(System.currentTimeMillis());

        Intent intent = new Intent(mContext, ChargeResultFailedActivity.class);
        intent.putExtra("CHARGE_RESULT_BEAN", bean);
        startActivity(intent);
        onBackPressedSupport();
    }

    private void showDialog(String msg) {
        new TwoButtonDialog().setContent(msg).show(getSupportFragmentManager(), null);
    }
}
