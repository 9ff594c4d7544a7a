/*
 * Pages a list of message items as full-width images in a ViewPager. Each page is one inflated
 * ImageView whose background is filled by Glide once the picture arrives. Tapping a page routes to
 * the message detail screen with that item's id and type. The view itself is returned as the page
 * key, which is what lets isViewFromObject and destroyItem work with plain view checks.
 */
package com.sylenia.home_module.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylenia.base_libary.model.MsgBean;
import com.sylenia.home_module.R;

import java.util.List;

public class HomeAdViewPagerAdapter extends PagerAdapter {

	private List<MsgBean> mList;
	private Context mContext;

	public HomeAdViewPagerAdapter(List<MsgBean> list, Context context) {

		mList = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		// The page count follows the list given at construction, so changes to that list need
		// notifyDataSetChanged before the pager sees them.
		return mList.size();
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, final int position) {

		final MsgBean item = mList.get(position);

		// The item layout's root must be an ImageView, or this cast fails.
		final ImageView imageView = (ImageView) View.inflate(mContext,
				R.layout.module_home_item_home_viewpager, null);

		// The image is set as the background rather than the source, so it stretches to the view's
		// bounds.
		Glide.with(mContext).load(item.titlePicUrl).into(new SimpleTarget<Drawable>() {
			@Override
			public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
				imageView.setBackground(resource);
			}
		});

		// The route receives extras "ID" and "TYPE" taken from the item bound to this position.
		imageView.setOnClickListener(view -> ARouter.getInstance().build("/module_message/msg_detail_activity")
				.withString("ID", item.id)
				.withInt("TYPE", item.type)
				.navigation());

		// The page must be attached here, because the pager only shows views that instantiateItem
		// adds to the container.
		container.addView(imageView);


		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// The object is the ImageView returned by instantiateItem, so it can be removed directly.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

		// This is an identity check, because the key and the page view are the same object.
		return view == object;
	}
}
