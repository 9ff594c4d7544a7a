/*
 * Binds each reply of a feedback thread with its name, time and text, and fills a nested
 * four-column grid with that reply's picture URLs through FeedBackImgAdapter.
 */
package com.sylenia.personal_module.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sylenia.base_libary.base.BaseAdapter;
import com.sylenia.base_libary.model.FeedBackListBean;
import com.sylenia.personal_module.R;

import java.util.List;

public class FeedBackDetaiListAdapter extends BaseAdapter<FeedBackListBean> {
    public FeedBackDetaiListAdapter(@Nullable List<FeedBackListBean> data) {
        super(R.layout.module_personal_item_feedback_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackListBean item) {
        helper.setText(R.id.tv_reply_name,item.name)
                .setText(R.id.tv_reply_time,item.time)
                .setText(R.id.tv_content,item.content);
        RecyclerView recyclerView = helper.getView(R.id.recycle);
        // A fresh layout manager and adapter are set on every bind, so a recycled row never keeps
        // the previous reply's pictures.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
        FeedBackImgAdapter adapter = new FeedBackImgAdapter(item.picUrl);
        recyclerView.setAdapter(adapter);
    }
}
