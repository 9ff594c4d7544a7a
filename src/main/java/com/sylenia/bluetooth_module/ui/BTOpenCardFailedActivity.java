/*
 * Shows the outcome of a failed card opening: the card number and an error message taken from the
 * launching Intent's extras. The header gets a title and hides its action view. It also gains an
 * extra text button, placed in the back icon's parent with the back icon's layout parameters.
 * Tapping that button routes to a charge-records screen.
 */
package com.sylenia.bluetooth_module.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.utils.ARouterUtils;
import com.sylenia.bluetooth_module.R;
import com.sylenia.bluetooth_module.R2;

import java.util.concurrent.TimeUnit;

/**
 * description ：蓝牙开卡失败提示界面
 */
public class BTOpenCardFailedActivity extends BaseHeadActivity {
    @BindView(R2.id.tv_cardNo)
    TextView mTvCardNo;
    @BindView(R2.id.tv_error_msg)
    TextView mTvErrorMsg;
    private String mCardNo;
    @Override
    protected void initHeader(TextView titleTV, TextView actionTV, ImageView backIV) {
        titleTV.setText("开卡结果");
        actionTV.setVisibility(View.GONE);
        TextView textView =new TextView(mContext);
        textView.setTextColor(0xff009944);
        textView.setText("充值记录");
        textView.setTextSize(16);
        // The cast requires the back icon's parent to be a ViewGroup. Reusing the back icon's
        // layout params positions the new button by the same rules.
        ViewGroup parent = (ViewGroup) backIV.getParent();
        parent.addView(textView,backIV.getLayoutParams());
        // throttleFirst lets through only the first tap in each one-second window, so rapid taps
        // open the records screen once; the subscription is handed to addDisposable.
        addDisposable(RxView.clicks(textView).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> toChargeRecords()));

    }
    /**
     * 充值记录
     */
    private void toChargeRecords() {
        ARouterUtils.navigation("/module_pay/activity_record_charge");
    }
    @Override
    protected void onViewCreated() {
        mCardNo = getIntent().getStringExtra("CARD_NO");
        String error_msg = getIntent().getStringExtra("ERROR_MSG");
        // Without an ERROR_MSG extra only the fixed failure text is shown; with one, the message
        // is appended after it.
        mTvErrorMsg.setText((error_msg != null) ?  "开卡失败：" + error_msg: "开卡失败");
        mTvCardNo.setText(mCardNo);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_bluetooth_activity_open_card_failed;
    }
}
