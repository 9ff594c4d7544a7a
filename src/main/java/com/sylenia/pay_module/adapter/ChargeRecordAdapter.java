/*
 * Binds each charge order to a list row. The row shows a title chosen from the recharge type, the
 * creation time, the amount divided by 100 and formatted with a yuan suffix, and a colored status
 * label. The base adapter supplies the row layout and calls convert for each item it displays.
 */
package com.sylenia.pay_module.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sylenia.base_libary.base.BaseAdapter;
import com.sylenia.base_libary.model.OrderData;
import com.sylenia.base_libary.nfc.Util;
import com.sylenia.pay_module.R;

import java.util.List;

public class ChargeRecordAdapter extends BaseAdapter<OrderData> {

    public ChargeRecordAdapter(@Nullable List<OrderData> data) {
        super(R.layout.module_pay_item_charge_reocrd, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, OrderData item) {
        // A rechargeType of "0" gives the physical-card title; any other value, null included,
        // gives the Bluetooth SIM title because "0".equals(null) is false.
        helper.setText(R.id.tv_title, "0".equals(item.rechargeType) ? "实体卡充值" : "蓝牙SIM卡充值")
                .setText(R.id.tv_charge_time, item.createTime)
                .setText(R.id.tv_charge_money, Util.toAmountString(item.amt / 100.0) + "元");

        TextView tvStatus = helper.getView(R.id.tv_status);

        // Only status 2 (awaiting recharge) gets the blue highlight; every other status, listed
        // below or not, falls back to grey.
        if (item.status == 2) {
            tvStatus.setTextColor(0xFF3979FF);
        } else {
            tvStatus.setTextColor(0xFF8C8EA2);
        }

        // Statuses not listed here clear the text, so a recycled view shows no earlier row's label.
        switch (item.status) {

            case 2:
                tvStatus.setText("待充值");
                break;
            case 5:
                tvStatus.setText("退款中");
                break;
            case 6:
                tvStatus.setText("退款成功");
                break;
            case 7:
                tvStatus.setText("退款失败");
                break;
            case 8:
                tvStatus.setText("充值成功");
                break;
            case 9:
                tvStatus.setText("充值失败");
                break;
            case 10:
                tvStatus.setText("充值异常");
                break;
            default:
                tvStatus.setText(null);
                break;
        }
    }
}
