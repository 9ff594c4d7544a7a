/*
 * Renders each selectable recharge amount as a card with a small yen sign before the amount. When
 * the item's checked flag is set, both text colors and the background switch to the green selected
 * style.
 */
package com.sylenia.pay_module.adapter;

import android.support.annotation.Nullable;
import android.text.Html;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sylenia.base_libary.base.BaseAdapter;
import com.sylenia.base_libary.model.MoneyChooseBean;
import com.sylenia.pay_module.R;

import java.util.List;

public class MoneyChooseAdapter extends BaseAdapter<MoneyChooseBean> {

    public MoneyChooseAdapter(@Nullable List<MoneyChooseBean> data) {
        super(R.layout.module_pay_item_money_choose, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyChooseBean item) {
        // Colors and background are set in both states, so a recycled row never keeps an earlier
        // row's selection look.
        helper.setText(R.id.tv_money, Html.fromHtml("<font><small>¥</small></font>" + (int) item.money))
                .setTextColor(R.id.tv_money, item.checked ? 0xFF009944 : 0xFF333333)
                .setTextColor(R.id.tv_title, item.checked ? 0xFF009944 : 0xFF333333)
                .setBackgroundRes(R.id.llRoot, item.checked ? R.drawable.module_pay_shape_money_selected_bg : R.drawable.module_pay_shape_money_normal_bg);

    }

}
