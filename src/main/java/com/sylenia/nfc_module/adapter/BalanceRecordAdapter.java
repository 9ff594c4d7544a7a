/*
 * Binds each balance record to a list row, showing the amount with a yuan suffix, a label picked
 * from the record's type, and the time text.
 */
package com.sylenia.nfc_module.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sylenia.base_libary.base.BaseAdapter;
import com.sylenia.base_libary.model.BalanceRecordBean;
import com.sylenia.nfc_module.R;

import java.util.List;

public class BalanceRecordAdapter extends BaseAdapter<BalanceRecordBean> {

    public BalanceRecordAdapter(@Nullable List<BalanceRecordBean> data) {
        super(R.layout.module_nfc_item_balance_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceRecordBean item) {
        // Type 0 gets the top-up credit label; any other value gets the spending label.
        helper.setText(R.id.tv_money,item.money + "元")
              .setText(R.id.tv_type,item.type == 0 ? "充值入账" : "消费支出")
              .setText(R.id.tv_time,item.time);
    }
}
