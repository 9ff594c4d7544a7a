package com.sylenia.pay_module.ui;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.drareza.pay.TSMPay;
import com.drareza.pay.alipay.Alipay;
import com.drareza.pay.api.BaseSubscriber;
import com.drareza.pay.listener.BaseCallback;
import com.drareza.pay.protocol.BaseResp;
import com.drareza.pay.protocol.PayRequestRec;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.PrePayBean;
import com.sylenia.base_libary.nfc.Util;
import com.sylenia.base_libary.utils.CommonUtils;
import com.sylenia.pay_module.R;
import com.sylenia.pay_module.R2;
import com.sylenia.pay_module.contract.PrePayContract;
import com.sylenia.pay_module.presenter.PrePayPresenter;

import java.util.HashMap;

/**
 * Pays the top-up order of a physical (NFC) card: the amount comes from MoneyChooseActivity under
 * "MONEY" in yuan, the order is created with rechargeType "0", paid through Alipay, its status is
 * confirmed, and the NFC charge screen then writes it to the card.
 */
public class OrderPayActivity extends BaseHeadActivity<PrePayPresenter> implements PrePayContract.View {

    @BindView(R2.id.tv_money)
    TextView mTvMoney;

    private double mMoney;
    private PrePayBean mPrePayBean;

    @Override
    protected void initHeader(TextView headerTitle, TextView headerBackTv, ImageView headerRightIcon) {
        headerTitle.setText("订单支付");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PrePayPresenter();
    }

    @Override
    protected void onViewCreated() {
        mMoney = getIntent().getDoubleExtra("MONEY", 0);
        // Every amount offered by MoneyChooseActivity is above zero, so 0 means the extra is missing.
        if (mMoney <= 0) {
            showToast("数据异常");
            onBackPressedSupport();
        }
    }

    @Override
    protected void initEventAndData() {
        mTvMoney.setText(Util.toAmountString(mMoney) + "元");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_pay_activity_order_pay;
    }

    @OnClick(R2.id.tv_confirm)
    public void onViewClicked() {
        // Payment goes on only if the Alipay client package is installed.
        if (CommonUtils.hasPackage(mContext, "com.eg.android.AlipayGphone")) {
            prePay(mMoney);
        } else {
            showToast("请先安装支付宝客户端");
        }
    }

    private void prePay(double money) {
        HashMap<String, String> params = new HashMap<>();
        params.put("payType", "1");
        // Amount in fen as an integer, e.g. 30 yuan gives 3000.
        params.put("txnAmt", (int) Math.round(money * 100) + "");
        // "0" is the physical card; its number is only read later, when the card is tapped.
        params.put("rechargeType", "0");
        showLoadingDialog("生成订单中..", true);
        mPresenter.prePay(params);
    }

    @Override
    public void actionPrePay(PrePayBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        mPrePayBean = bean;
        params.put("out_trade_no", mPrePayBean.out_trade_no);
        // The amount stays in yuan here, unlike txnAmt in prePay, which is in fen.
        params.put("trade_amount", mMoney);
        params.put("subject", bean.subject);
        params.put("notify_url", bean.notify_url);
        TSMPay.payRequest(mContext, params, new BaseCallback() {
            @Override
            public void callBack(BaseResp resp) {

            }
        }, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.d("json", "onSuccess");
                // Only an Alipay success leads to the order-status check.
                confirmOrder();
            }

            @Override
            public void onDealing() {
                LogUtils.d("json", "onDealing");
            }

            @Override
            public void onError(int error_code) {
                LogUtils.d("json", "onError" + error_code);
            }

            @Override
            public void onCancel() {
                LogUtils.d("json", "onCancel");
            }
        });
    }

    private void confirmOrder() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("out_trade_no", mPrePayBean.out_trade_no);
        TSMPay.reqOrderStatus(params, new BaseSubscriber<PayRequestRec>() {
            @Override
            public void onNext(PayRequestRec result) {
                super.onNext(result);
                // Only code 1000 (paid) moves on to the NFC charge screen and closes this one.
                if (result.code == 1000) {
                    ARouter.getInstance().build("/module_nfc/nfc_charge_activity")
                            .withDouble("MONEY", mMoney)
                            .withString("ORDER_ID", mPrePayBean.merOrderId)
                            .navigation();
                    OrderPayActivity.this.finish();
                }
            }
        });
    }
}
