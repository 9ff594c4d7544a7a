/*
 * Bottom dialog showing a completed payment. The caller passes an OrderSuccessBean through setData
 * before showing, and initEventAndData writes its time, amount and order number into the bound
 * TextViews.
 */
package com.sylenia.ride_module.dialog;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.sylenia.base_libary.base.BaseDialogFragment;
import com.sylenia.base_libary.model.OrderSuccessBean;
import com.sylenia.ride_module.R;
import com.sylenia.ride_module.R2;

public class PaySuccessDialogFragment extends BaseDialogFragment {

    @BindView(R2.id.tv_money)
    TextView mTvMoney;
    @BindView(R2.id.tv_order_no)
    TextView mTvOrderNo;
    @BindView(R2.id.tv_charge_time)
    TextView mTvChargeTime;
    private OrderSuccessBean mData;

    public PaySuccessDialogFragment setData(OrderSuccessBean data) {
        mData = data;
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.module_ride_dialog_pay_success;
    }

    @Override
    protected boolean isBottomDialog() {
        return true;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initEventAndData() {

        // With no data set, the labels keep their layout defaults.
        if (mData != null) {
            // payTime is treated as seconds and multiplied by 1000L for millis2String. The long
            // literal keeps the product from overflowing int.
            mTvChargeTime.setText(TimeUtils.millis2String(mData.payTime * 1000L));
            // The ¥ sign is wrapped in two small tags, so Html.fromHtml renders it smaller than
            // the amount after it.
            mTvMoney.setText(Html.fromHtml("<font><small><small>¥</small></small></font>" + mData.amount));
            mTvOrderNo.setText(mData.outTradeNo);

        }

    }

}
