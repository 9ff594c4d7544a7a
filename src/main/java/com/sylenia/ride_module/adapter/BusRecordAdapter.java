/*
 * Binds each RecordBean of the ride record list into the module_ride_item_bus_record_v2 row.
 * convert writes the time, amount and order number, then hands the status label to
 * CommonUtils.setPayStatusView.
 */
package com.sylenia.ride_module.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylenia.base_libary.base.BaseAdapter;
import com.sylenia.base_libary.model.RecordBean;
import com.sylenia.base_libary.utils.CommonUtils;
import com.sylenia.ride_module.R;

import java.util.List;

public class BusRecordAdapter extends BaseAdapter<RecordBean> {

    public BusRecordAdapter(@Nullable List<RecordBean> data) {
        super(R.layout.module_ride_item_bus_record_v2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean item) {
        // gmtPayment is treated as seconds and multiplied by 1000L for millis2String. The long
        // literal keeps a value such as 1700000000 from overflowing int. The order-number row is
        // hidden when outTradeNo is null or empty.
        helper.setText(R.id.tv_time, "乘车时间: " + TimeUtils.millis2String(item.gmtPayment * 1000L))
                .setText(R.id.tv_money, "交易金额 ¥" + item.totalAmount)
                .setText(R.id.tv_order_no, "订单编号: " + item.outTradeNo)
                .setGone(R.id.tv_order_no, !TextUtils.isEmpty(item.outTradeNo));

        TextView tvState = helper.getView(R.id.tv_state);

        CommonUtils.setPayStatusView(item.payStatus,tvState);

    }
}
