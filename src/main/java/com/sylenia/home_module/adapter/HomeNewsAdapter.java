/*
 * Binds each news item to a row showing its title, publish time and cover picture.
 */
package com.sylenia.home_module.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylenia.base_libary.base.BaseAdapter;
import com.sylenia.base_libary.model.HomeNewsBean;
import com.sylenia.home_module.R;

import java.util.List;

public class HomeNewsAdapter extends BaseAdapter<HomeNewsBean> {

	public HomeNewsAdapter(@Nullable List<HomeNewsBean> data) {

		// Rows are inflated from the home news item layout, and the given list may be null.
		super(R.layout.module_home_item_home_news, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, HomeNewsBean item) {

		// After the text is set, the cover is loaded with rounded corners and centre cropping, and
		// the same empty-photo image is shown both while loading and on failure.
		helper.setText(R.id.tv_title, item.title)
				.setText(R.id.tv_time, item.publishTime);

		//图片
		Glide.with(mContext).load(item.titlePicUrl)
				.transform(new RoundedCorners(10), new CenterCrop())
				.placeholder(R.mipmap.empty_photo)
				.error(R.mipmap.empty_photo)
				.into((ImageView) helper.getView(R.id.iv_cover));
	}
}
