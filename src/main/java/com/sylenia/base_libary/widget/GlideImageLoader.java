/*
 * Adapts the banner library's image loader to Glide, loading each path center-cropped into the
 * target view and showing a fallback image when loading fails.
 */
package com.sylenia.base_libary.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sylenia.base_libary.R;
import com.youth.banner.loader.ImageLoader;

/**
 * glide 加载图片
 */

public class GlideImageLoader extends ImageLoader {
    /**
     * The application context ties the request to the app instead of an activity or fragment
     * lifecycle.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法

        Glide.with(context.getApplicationContext())
                .load(path)
                .transform(new CenterCrop())
                .error(R.mipmap.empty_photo)
                .into(imageView);

    }
}
