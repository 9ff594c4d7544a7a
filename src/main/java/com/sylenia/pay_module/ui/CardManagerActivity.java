/*
 * Shows the card management screen. It has a header with an added records label, four tiles that
 * open a money-choice screen, the NFC balance route or the Bluetooth connect route, and a help
 * link that opens a web page. The records label and both charge tiles first call
 * BusHelper.isNeedLogin and do nothing when it returns true; the balance tiles and the help link
 * skip that check.
 */
package com.sylenia.pay_module.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding3.view.RxView;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.base.BaseWebViewActivity;
import com.sylenia.base_libary.utils.ARouterUtils;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.pay_module.R;
import com.sylenia.pay_module.R2;

import java.util.concurrent.TimeUnit;

@Route(path = "/module_pay/card_manager_activity")
public class CardManagerActivity extends BaseHeadActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.module_pay_activity_card_manager;
    }

    @Override
    protected void initHeader(TextView tvMainTitle, TextView tvBack, ImageView ivRight) {
        tvMainTitle.setText("卡片管理");
        getHeaderRootView().setBackground(null);
        setLineVisible(false);

        final TextView textView = new TextView(mContext);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setText("充值记录");
        textView.setTextSize(16);
        // The records label is inserted into ivRight's parent with ivRight's layout params, so it
        // takes the slot those params describe; ivRight itself stays in place.
        final ViewGroup parent = (ViewGroup) ivRight.getParent();
        parent.addView(textView, ivRight.getLayoutParams());

        // throttleFirst lets the first click through and drops the rest for one second, so a fast
        // double tap opens ChargeRecordActivity once.
        addDisposable(RxView.clicks(textView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    if (BusHelper.isNeedLogin()) {
                        return;
                    }
                    startActivity(new Intent(mContext, ChargeRecordActivity.class));
                }));
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void setStatusBar() {
        // Alpha 0 leaves the status bar fully transparent, and the header root is passed as the
        // view to offset below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, getHeaderRootView());
    }

    /**
     * The annotation uses R2 ids because R ids in a library module are not compile-time constants.
     * For the same reason, the body compares against R.id with an if-else chain rather than a
     * switch.
     */
    @OnClick({R2.id.fl_nfc_charge, R2.id.fl_sim_charge, R2.id.fl_nfc_balance, R2.id.fl_bt_balance})
    public void onViewClicked(View view) {
        final int id = view.getId();
        if (id == R.id.fl_nfc_charge) {
            if (BusHelper.isNeedLogin()) {
                return;
            }
            startActivity(new Intent(mContext, MoneyChooseActivity.class));
        } else if (id == R.id.fl_sim_charge) {
            if (BusHelper.isNeedLogin()) {
                return;
            }
            // SIM charging and the Bluetooth balance tile open the same Bluetooth connect route.
            // Only the balance tile adds the extra FROM set to SIM_BALANCE.
            ARouterUtils.navigation("/module_bluetooth/bluetooth_connect_activity");
        } else if (id == R.id.fl_nfc_balance) {
            ARouterUtils.navigation("/module_nfc/nfc_balance_query");
        } else if (id == R.id.fl_bt_balance) {
            ARouter.getInstance()
                    .build("/module_bluetooth/bluetooth_connect_activity")
                    .withString("FROM", "SIM_BALANCE")
                    .navigation();
        }
    }

    @OnClick(R2.id.tv_helper_center)
    public void onViewClicked() {
        startActivity(new Intent(mContext, BaseWebViewActivity.class)
                .putExtra("WEB_URL",
                        "http://static.guide.example/h5/guide-android.html"));
    }
}
