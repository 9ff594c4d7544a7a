/*
 * Shows a successful charge's details from a ChargeResultBean in the intent. It adds a green done
 * text beside the back button, which opens the pay module's charge record screen and closes this
 * one. initEventAndData shows the bean that onViewCreated reads, so it depends on that order. When
 * the bean is absent, the views keep their layout text.
 */
package com.sylenia.nfc_module.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.ChargeResultBean;
import com.sylenia.base_libary.utils.ARouterUtils;
import com.sylenia.nfc_module.R;
import com.sylenia.nfc_module.R2;

@Route(path = "/module_nfc/nfc_charge_success_result")
public class ChargeSuccessResultActivity extends BaseHeadActivity {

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
    private ChargeResultBean mResultBean;

    @Override
    protected int getLayoutId() {
        return R.layout.module_nfc_activity_nfc_charge_result;
    }

    @Override
    protected void initHeader(TextView header, TextView right, ImageView back) {
        right.setVisibility(View.GONE);
        header.setText("圈存结果");
        TextView textView = new TextView(mContext);
        // 0xff009944 is a fully opaque ARGB colour; setTextSize takes scaled pixels here.
        textView.setTextColor(0xff009944);
        textView.setTextSize(16);
        textView.setText("完成");
        ((ViewGroup) back.getParent()).addView(textView, back.getLayoutParams());
        textView.setOnClickListener((v)->{
            // Navigates first and then finishes, so the record screen opens as this one closes.
            ARouterUtils.navigation("/module_pay/activity_record_charge");
            finish();
        });
    }

    @Override
    protected void onViewCreated() {
        ARouter.getInstance().inject(this);
        mResultBean = getIntent().getParcelableExtra("CHARGE_RESULT_BEAN");
    }

    @Override
    protected void initEventAndData() {
        if (mResultBean != null) {
            mTvCardNo.setText(mResultBean.cardNo);
            mTvChargeMoney.setText(mResultBean.money + "元");
            mTvChargeTime.setText(mResultBean.chargeTime);
            // chargeType 0 is labelled NFC; any other value is labelled Bluetooth SIM.
            mTvChargeWay.setText(mResultBean.chargeType == 0 ? "NFC充值" : "蓝牙SIM卡充值");
            mTvPayWay.setText(mResultBean.payType);
            mTvLeftMoney.setText(mResultBean.balance + "元");
            mTvOrderNo.setText(mResultBean.orderNo);
        }
    }

    @Override
    protected void initPresenter() {

    }

}
