/*
 * Fills each message-list row from a MsgBean: type label and icon, time, title, content, unread
 * markers and a cover image loaded with Glide.
 */
package com.sylenia.message_module.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylenia.base_libary.base.BaseAdapter;
import com.sylenia.base_libary.model.MsgBean;
import com.sylenia.message_module.R;

import java.util.List;

public class MsgAdapter extends BaseAdapter<MsgBean> {
    public MsgAdapter(@Nullable List<MsgBean> data) {
        super(R.layout.module_message_item_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgBean item) {
        // Type 1 is labelled 公告 and any other type 消息. Both read markers are shown only when
        // isread is exactly "0"; any other value, null included, hides them.
        helper.setText(R.id.tv_msg_type, item.type == 1 ? "公告" : "消息")
                .setText(R.id.tv_time, item.createTime)
                .setText(R.id.tv_title, item.titile)
                .setText(R.id.tv_content, item.content)
                .setGone(R.id.iv_is_read, "0".equals(item.isread))
                .setGone(R.id.tv_is_read, "0".equals(item.isread));

        // The placeholder shows while loading, and the same image is used when the load fails.
        Glide.with(mContext)
                .load(item.titlePicUrl)
                .transform(new CenterCrop())
                .placeholder(R.mipmap.empty_photo)
                .error(R.mipmap.empty_photo)
                .into(((ImageView) helper.getView(R.id.iv_img)));

        TextView textView = helper.getView(R.id.tv_msg_type);
        Drawable drawable = mContext.getResources().getDrawable(item.type == 1 ? R.mipmap.gonggao : R.mipmap.message_new);
        // setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
        // minimum size; the icon follows the same type-1 rule as the label.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
