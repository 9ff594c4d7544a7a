/*
 * Binds each common-problem entry to a single-layout row.
 */
package com.sylenia.personal_module.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sylenia.base_libary.base.BaseAdapter;
import com.sylenia.base_libary.model.CommonProblemBean;
import com.sylenia.personal_module.R;

import java.util.List;

public class CommonProblemAdapter extends BaseAdapter<CommonProblemBean> {
    public CommonProblemAdapter(@Nullable List<CommonProblemBean> data) {
        super(R.layout.module_personal_item_common_problems, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonProblemBean item) {
        // Only the title is shown; no other field of the bean is bound.
        helper.setText(R.id.tv_title, item.title);
    }
}
