/*
 * Fills each payment-channel row with the channel name, a bind-state label and an icon loaded by
 * Glide. A second Glide load fetches a background image and applies it to the row container once
 * it is ready.
 */
package com.sylenia.pay_module.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylenia.base_libary.base.BaseAdapter;
import com.sylenia.base_libary.model.PayChannelBean;
import com.sylenia.pay_module.R;

import java.util.List;

public class PayManagerAdapter extends BaseAdapter<PayChannelBean> {

    public PayManagerAdapter(@Nullable List<PayChannelBean> data) {
        super(R.layout.module_pay_item_pay_manager, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, PayChannelBean item) {
        // An isBinding value of 1 shows the already-bound label; any other value shows the
        // bind-now prompt.
        helper.setText(R.id.tv_pay_channel_name, item.channelName)
                .setText(R.id.tv_bind, item.isBinding == 1 ? "已绑定" : "立即绑定");
        Glide.with(mContext).load(item.iconUrl).into((ImageView) helper.getView(R.id.iv_pay_channel_icon));
        // Declared final so the anonymous Glide target below can capture it.
        final View itemView = helper.getView(R.id.rl_item);


        // A SimpleTarget is used because the image becomes a view's background rather than an
        // ImageView's content; it is set only when loading finishes, so the row keeps its current
        // background until then.
        Glide.with(mContext).load(item.backUrl).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                itemView.setBackgroundDrawable(resource);
            }
        });

    }
}
