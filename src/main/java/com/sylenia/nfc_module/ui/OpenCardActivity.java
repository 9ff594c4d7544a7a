/*
 * Runs a two-step card-opening flow over NFC. On a tap in step 1, requestOpen reads the card's
 * identity through CardManager.requestOpenCard and sends it with the order number to the
 * presenter. actionRequestSuccess stores the reply in mBean, moves to step 2 and at once writes
 * the returned command data to the stored tag. updateResult then reports whether the write worked.
 * actionCommitSuccess opens the result screen on success, or resets to step 1 so that the next tap
 * starts over.
 */
package com.sylenia.nfc_module.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.contract.OpenCardContract;
import com.sylenia.base_libary.model.OpenCardData;
import com.sylenia.base_libary.model.ReQuestCardOpenBean;
import com.sylenia.base_libary.nfc.CardManager;
import com.sylenia.base_libary.presenter.OpenCardPresenter;
import com.sylenia.nfc_module.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

@Route(path = "/module_nfc/nfc_open_card_activity")
public class OpenCardActivity
        extends BaseHeadActivity<OpenCardPresenter>
        implements OpenCardContract.View {

    private String mOrderNo;
    private OpenCardData mData;

    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    private Intent mIntent;
    private Parcelable mParcelableExtra;

    /**
     * Step 1 means no request has been accepted yet. Step 2 means mBean holds the server reply
     * whose commandata is written to the card, so mBean must be non-null in that step.
     */
    private int mStep = 1;
    private ReQuestCardOpenBean mBean;

    @Override
    protected void initHeader(TextView mTvHeadTitle, TextView mTvHeadContent, ImageView iv_head_back) {
        mTvHeadTitle.setText("开卡申请");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new OpenCardPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_nfc_activity_open_card;
    }

    @Override
    protected void onViewCreated() {
        mOrderNo = getIntent().getStringExtra("ORDER_ID");
        if (mOrderNo == null) {
            // Without ORDER_ID the order number is a random 0–99999 followed by a fixed suffix: 42
            // gives "42xxxx1111111".
            mOrderNo = new Random().nextInt(100000) + "xxxx1111111";
        }
    }

    @Override
    protected void initEventAndData() {
        //1.获取默认的NFC控制器
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        //2.创建一个PendingIntent对象
        mPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // A launch by a tag intent starts step 1 at once; a plain launch has no tag, so nothing
        // happens until a card is tapped.
        onNewIntent(getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNfcAdapter != null) {
            //打开前台调度系统
            mNfcAdapter.enableForegroundDispatch(this,mPendingIntent,
                    CardManager.FILTERS, CardManager.TECHLISTS);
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
        requestOpen(mParcelableExtra);
    }

    private void requestOpen(Parcelable parcelableExtra) {
        if (parcelableExtra == null) {
            return;
        }

        if (mStep == 1) {
            // A null result sends no request and shows no message; the user has to tap again.
            mData = CardManager.requestOpenCard(parcelableExtra);
            if (mData != null) {
                Map<String, String> map = new HashMap<>();
                map.put("orderNo", mOrderNo);
                map.put("cityCode", mData.cityCode);
                map.put("issuerCode", mData.issuerCode);
                map.put("cardSeq", mData.cardSeq);
                map.put("cardType", mData.cardType);
                map.put("domNo", mData.domNo);
                map.put("algorithmType", String.valueOf(mData.algorithmType));
                showLoadingDialog();
                mPresenter.requestOpenCard(map);
            }
        } else {
            // The write uses the tag saved by the latest onNewIntent. When reached from
            // actionRequestSuccess, that is the tag read in step 1, so the card must still be in
            // range.
            boolean result = CardManager.commitRequestOpenCard(parcelableExtra, mBean.commandata);
            LogUtils.d("json", "提交结果:" + result);
            updateResult(result);
        }
    }

    /**
     * Reports "00" for a successful write and "01" otherwise. cardSeq, centerSn, accountId and
     * transTime come from the server reply in mBean, not from the card.
     */
    private void updateResult(boolean result) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", mOrderNo);
        map.put("cardSeq", mBean.cardSeq);
        map.put("centerSn", mBean.centerSn);
        map.put("accountId", mBean.accountId);
        map.put("writeCardStatus", result ? "00" : "01");
        map.put("transTime", mBean.transTime);
        showLoadingDialog();
        mPresenter.commitResult(map);
    }

    @Override
    public void actionRequestSuccess(ReQuestCardOpenBean bean) {
        mBean = bean;
        mStep = 2;
        requestOpen(mParcelableExtra);
    }

    @Override
    public void actionRequestError(ReQuestCardOpenBean bean) {
        // On an error the reply's msg is shown and the flow returns to step 1, so the next tap
        // repeats the request.
        mBean = bean;
        showToast(bean.msg);
        mStep = 1;
    }

    @Override
    public void actionCommitSuccess(boolean isSuccess, String msg) {
        if (isSuccess) {
            Intent intent = new Intent(mContext, OpenCardResultActivity.class);
            // The card number shown on the result screen is the one read from the card in step 1.
            intent.putExtra("CARD_NO", mData.cardSeq);
            startActivity(intent);
            finish();
        } else {
            showToast(msg == null ? "开卡失败，请稍后重试" : msg);
            mStep = 1;
            mBean = null;
        }
    }
}
