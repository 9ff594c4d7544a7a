/*
 * Runs a two-step card opening. Step 1 reads card details through BTManager and sends them with
 * the order number to the presenter. When the presenter reports success, step 2 writes the
 * returned command data to the card and reports whether the write worked. Presenter callbacks then
 * open the result screen or the failure screen and close this one, and turning Bluetooth off
 * closes it too.
 */
package com.sylenia.bluetooth_module.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.bluetooth.BTManager;
import com.sylenia.base_libary.contract.OpenCardContract;
import com.sylenia.base_libary.model.OpenCardData;
import com.sylenia.base_libary.model.ReQuestCardOpenBean;
import com.sylenia.base_libary.model.event.BlueToothStateChangedEvent;
import com.sylenia.base_libary.presenter.OpenCardPresenter;
import com.sylenia.bluetooth_module.R;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlueToothOpenCardActivity extends BaseHeadActivity<OpenCardPresenter> implements OpenCardContract.View {
    private String mOrderNo;
    private OpenCardData mData;
    private ReQuestCardOpenBean mBean;
    /**
     * 1 means the card request has not been answered yet, and 2 means the server's command data is
     * ready to write; requestOpen branches on this value.
     */
    private int mStep = 1;

    @Override
    protected void initHeader(TextView mTvCenter, TextView mTvLeft, ImageView mTvRight) {
        mTvCenter.setText("开卡申请");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new OpenCardPresenter();
    }

    @Override
    protected void onViewCreated() {
        mOrderNo = getIntent().getStringExtra("ORDER_ID");
        registerEventBus(this);
    }

    @Override
    protected void initEventAndData() {
        requestOpen();
    }

    private void requestOpen() {
        if (mStep == 1) {
            mData = BTManager.requestOpenCard();
            // With no card data, nothing is sent and no loading dialog is shown.
            if (mData != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("orderNo", mOrderNo);
                params.put("cityCode", mData.cityCode);
                params.put("issuerCode", mData.issuerCode);
                params.put("cardSeq", mData.cardSeq);
                params.put("cardType", mData.cardType);
                params.put("domNo", mData.domNo);
                params.put("algorithmType", String.valueOf(mData.algorithmType));
                showLoadingDialog();
                mPresenter.requestOpenCard(params);
            }
        } else {
            // Step 2 relies on mBean having been set by actionRequestSuccess just before.
            boolean result = BTManager.commitRequestOpenCard(mBean.commandata);
            LogUtils.d("json", "提交结果:" + result);
            updateResult(result);
        }
    }

    private void updateResult(boolean result) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", mOrderNo);
        params.put("cardSeq", mBean.cardSeq);
        params.put("centerSn", mBean.centerSn);
        params.put("accountId", mBean.accountId);
        // The write result is sent as 00 for success and 01 for failure, together with identifiers
        // echoed from the server's reply.
        params.put("writeCardStatus", result ? "00" : "01");
        params.put("transTime", mBean.transTime);
        showLoadingDialog();
        mPresenter.commitResult(params);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterEventBus(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void blueToothStateChanged(BlueToothStateChangedEvent event) {
        // Only a full STATE_OFF closes the screen.
        if (event.state == BluetoothAdapter.STATE_OFF)
            finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_bluetooth_activity_open_card;
    }

    @Override
    public void actionRequestSuccess(ReQuestCardOpenBean mBean) {
        this.mBean = mBean;
        // Advancing to step 2 before calling requestOpen makes it write to the card instead of
        // asking again.
        mStep = 2;
        requestOpen();
    }

    @Override
    public void actionRequestError(ReQuestCardOpenBean mBean) {
        this.mBean = mBean;
        // Returns to step 1 and hands the card number and the server message to the failure
        // screen.
        mStep = 1;
        startActivity(new Intent(mContext, BTOpenCardFailedActivity.class)
                .putExtra("CARD_NO", mData.cardSeq)
                .putExtra("ERROR_MSG", mBean.msg));
        finish();
    }

    @Override
    public void actionCommitSuccess(boolean result, String message) {
        // result chooses between the result screen and the failure screen; either way this screen
        // finishes.
        if (result) {
            ARouter.getInstance()
                    .build("/module_nfc/open_card_result")
                    .withString("CARD_NO", mData.cardSeq)
                    .navigation();
            finish();
        } else {
            startActivity(new Intent(mContext, BTOpenCardFailedActivity.class)
                    .putExtra("CARD_NO", mData.cardSeq)
                    .putExtra("ERROR_MSG", message));
            finish();
        }
    }

}
