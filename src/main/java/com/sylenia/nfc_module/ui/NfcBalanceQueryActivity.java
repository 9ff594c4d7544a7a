/*
 * Reads a card's balance over NFC and opens the balance record screen with it. initEventAndData
 * gets the default adapter and builds a PendingIntent that relaunches this same activity as
 * single-top. It then handles the launching intent, in case that intent already carries a tag, and
 * warns if NFC is off. While the activity is resumed, foreground dispatch sends taps of cards
 * matching CardManager's filters and tech lists to onNewIntent. onNewIntent reads the card and
 * replaces this screen with BalanceRecordActivity.
 */
package com.sylenia.nfc_module.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.base.TwoButtonDialog;
import com.sylenia.base_libary.model.BalanceData;
import com.sylenia.base_libary.nfc.CardManager;
import com.sylenia.nfc_module.R;

/**
 * Nfc余额查询界面
 */
@Route(path = "/module_nfc/nfc_balance_query")
public class NfcBalanceQueryActivity extends BaseHeadActivity {
    private Resources mResources;
    /**
     * Null on devices without NFC hardware, so every adapter call below first checks for null.
     */
    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;

    @Override
    protected int getLayoutId() {
        return R.layout.module_nfc_activity_nfc_balance;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initHeader(TextView mTvTitle, TextView mTvRight, ImageView mIvRight) {
        mTvTitle.setText("余额查询");
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Turns off the dispatch that onResume turns on, so card taps are only taken while this
        // screen is in the foreground.
        if (mNfcAdapter != null)
            mNfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A normal launch intent has no tag, yields null here and is ignored.
        Parcelable tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            BalanceData data = CardManager.getInfoData(tag);
            // If the card can't be read, nothing happens and the screen waits for another tap.
            if (data != null) {
                startActivity(new Intent(mContext, BalanceRecordActivity.class).putExtra("BALANCE_DATA", data));
                finish();
            }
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
    protected void initEventAndData() {
        mResources = getResources();
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // FLAG_ACTIVITY_SINGLE_TOP makes a tag intent reach onNewIntent on this instance instead
        // of starting a new activity.
        mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // Covers the case where a tag discovery itself started the activity.
        onNewIntent(getIntent());
        checkIsNfcEnable();
    }


    /**
     * 检测nfc开关状态
     */
    private void checkIsNfcEnable() {
        NfcManager nfcManager = (NfcManager) getSystemService(Context.NFC_SERVICE);
        NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();
        // A missing adapter and a disabled one get the same prompt, and no confirm listener is set
        // on it.
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            TwoButtonDialog twoButtonDialog = new TwoButtonDialog();
            twoButtonDialog.setContent("NFC暂未开启，请打开手机中的NFC开关")
                    .show(getSupportFragmentManager(), null);
        }
    }
}
