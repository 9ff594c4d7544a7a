/*
 * Shows picture URLs as rounded, center-cropped tiles sized to the screen, and opens a tapped
 * picture in ImageDetailActivity with a shared-element transition from the tile.
 */
package com.sylenia.personal_module.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylenia.base_libary.base.BaseAdapter;
import com.sylenia.base_libary.ui.ImageDetailActivity;
import com.sylenia.personal_module.R;

import java.util.List;

public class FeedBackImgAdapter extends BaseAdapter<String> {
    public FeedBackImgAdapter(@Nullable List<String> data) {
        super(R.layout.module_personal_item_imageview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        final ImageView imageView = helper.getView(R.id.iv_img);
        ViewGroup.LayoutParams inMaParam = imageView.getLayoutParams();
        //设置高度
        inMaParam.height = ScreenUtils.getScreenWidth() / 4 - SizeUtils.dp2px(30) - 3 * imageView.getPaddingRight();
        imageView.setLayoutParams(inMaParam);

        Glide.with(mContext).load(item).transform(new RoundedCorners(25)
                , new CenterCrop()
        ).into((ImageView) helper.getView(R.id.iv_img));

        // The listener is replaced on every bind, so a recycled view opens its current URL,
        // captured through the final item.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an Activity for this cast; "img" is the shared-element name the
                // detail screen's view must also carry for the two views to pair.
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, imageView, "img");
                // The URL travels under the "IMG_URL" extra key.
                mContext.startActivity(new Intent(mContext, ImageDetailActivity.class).putExtra("IMG_URL", item), optionsCompat.toBundle());
            }
        });
    }
}
