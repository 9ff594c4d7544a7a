/*
 * Lists feedback threads, each row showing its update time, content and an unread marker.
 */
package com.sylenia.personal_module.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sylenia.base_libary.base.BaseAdapter;
import com.sylenia.base_libary.model.FeedBackBean;
import com.sylenia.personal_module.R;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter<FeedBackBean> {
    public FeedBackAdapter(@Nullable List<FeedBackBean> data) {
        super(R.layout.module_personal_item_feed_back, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackBean item) {
        // The marker shows only when cusReadFlag is 0; otherwise setVisible makes it invisible, so
        // it still keeps its space in the row.
        helper.setText(R.id.tv_time, "更新时间:" + item.updateTime)
                .setText(R.id.tv_content, item.content)
                .setVisible(R.id.iv_is_read, item.cusReadFlag == 0);
    }
}
