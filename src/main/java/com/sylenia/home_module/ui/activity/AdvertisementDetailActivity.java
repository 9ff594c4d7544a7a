/*
 * Shows one advertisement as a vertical stack of views built at runtime. The id comes from the
 * launching intent, and the loading state is shown first. The presenter is then asked for the
 * advert, and the response arrives in actionSetAdvertisement, which appends a text, link, image or
 * video block for each entry in list order. Video playback is released on pause, and the back key
 * is offered to the player first.
 */
package com.sylenia.home_module.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.base.BaseWebViewActivity;
import com.sylenia.base_libary.model.AdverDetailBean;
import com.sylenia.base_libary.ui.ImageDetailActivity;
import com.sylenia.base_libary.widget.StateView;
import com.sylenia.home_module.R;
import com.sylenia.home_module.R2;
import com.sylenia.home_module.contract.AdvertisementContract;
import com.sylenia.home_module.presenter.AdvertisementPresenter;

import java.util.List;

public class AdvertisementDetailActivity extends BaseHeadActivity<AdvertisementPresenter> implements
		AdvertisementContract.View {

	/**
	 * This container receives every block that is generated.
	 */
	@BindView(R2.id.ll_rooter)
	LinearLayout mLlRooter;
	/**
	 * The state view is injected into this frame to show the loading and error overlays.
	 */
	@BindView(R2.id.flLoading)
	FrameLayout mFlLoading;

	/**
	 * This holds the "ID" extra, which may be null if the launcher omits it.
	 */
	private String mId;

	@Override
	protected int getLayoutId() {

		return R.layout.module_home_activity_advertisement_detail;
	}

	@Override
	protected void initHeader(TextView headerTitle, TextView headerLeft, ImageView headerRight) {

		headerTitle.setText("广告详情");
	}

	@Override
	protected void initPresenter() {

		mPresenter = new AdvertisementPresenter();
	}

	@Override
	protected void onViewCreated() {

		mStateView = StateView.inject(mFlLoading);
		mId = getIntent().getStringExtra("ID");
		// The loading overlay must be set before initEventAndData starts the request.
		showLoadingState();
	}

	@Override
	public void refreshData() {

		super.refreshData();
		// Refresh reuses the same id, so a retry repeats the original request.
		mPresenter.getAdvertisement(mId);
	}

	@Override
	protected void initEventAndData() {

		mPresenter.getAdvertisement(mId);
	}

	@Override
	public void actionSetAdvertisement(AdverDetailBean bean) {

		// A null bean, null list or empty list adds nothing, and the content state the presenter
		// has already set stays empty.
		if (bean == null || bean.advertInfoDtos == null || bean.advertInfoDtos.size() <= 0) {
			return;
		}

		List<AdverDetailBean.AdvertInfoDtosBean> advertInfoDtos = bean.advertInfoDtos;
		AdverDetailBean.AdvertInfoDtosBean item;
		// Blocks are appended, never replaced, so a second delivery stacks new blocks under the
		// old ones.
		for (int i = 0; i < advertInfoDtos.size(); i++) {
			item = advertInfoDtos.get(i);
			// Type 1 is text, 2 is a link, 3 is an image and 4 is a video; any other type is
			// skipped.
			switch (item.type) {
				case 1://	文本
					addTextViewNormal(item);
					break;
				case 2://	链接
					addTextViewLink(item);
					break;
				case 3://	图片
					addImageView(item);
					break;
				case 4://	视频
					addVideoView(item);
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releasing playback here stops a video from playing on after the screen leaves the
		// foreground.
		JZVideoPlayer.releaseAllVideos();
	}

	@Override
	public void onBackPressedSupport() {
		// When the player consumes back, for example to leave its full-screen mode, the activity
		// stays open.
		if (JZVideoPlayer.backPress()) {
			return;
		}
		super.onBackPressedSupport();
	}

	private void addVideoView(AdverDetailBean.AdvertInfoDtosBean bean) {

		// The player uses the entry's content as its title and its url as the video source.
		JZVideoPlayerStandard videoplayer = new JZVideoPlayerStandard(mContext);
		videoplayer.setUp(bean.url
				, JZVideoPlayer.SCREEN_WINDOW_NORMAL
				, bean.content);
		Glide.with(mContext).load(bean.picurl).into(videoplayer.thumbImageView);

		FrameLayout frameLayout = new FrameLayout(mContext);
		// The player is given a fixed height of 180dp inside a wrapper frame.
		frameLayout.addView(videoplayer, ViewGroup.LayoutParams.MATCH_PARENT
				, SizeUtils.dp2px(180));
		mLlRooter.addView(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT
				, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void addImageView(AdverDetailBean.AdvertInfoDtosBean advertInfoDtosBean) {

		final ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The view is added before the load starts, so getLayoutParams is non-null when the
		// callback runs.
		mLlRooter.addView(imageView
				, ViewGroup.LayoutParams.MATCH_PARENT
				, ViewGroup.LayoutParams.WRAP_CONTENT);
		// This padding is 15 raw pixels, not dp.
		imageView.setPadding(0, 15, 0, 0);
		Glide.with(mContext).load(advertInfoDtosBean.url).into(new SimpleTarget<Drawable>() {
			@Override
			public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
				// The height is fitted to the image's aspect ratio: an image 1080 wide and 540
				// high gives a rate of 2, so on a 1080px screen at 3x density the height becomes
				// (1080 − 90) / 2 = 495.
				float rate = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();

				ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
				// keep the image's aspect ratio; skip sizing when the ratio is unusable
				if (rate > 0) {
					layoutParams.height = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / rate);
				}
				imageView.setLayoutParams(layoutParams);

				imageView.setImageDrawable(resource);
			}
		});

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The shared-element name "img" must match the name the detail screen uses, and
				// mContext must be an Activity.
				ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext
						, imageView, "img");
				mContext.startActivity(new Intent(mContext, ImageDetailActivity.class)
						.putExtra("IMG_URL", advertInfoDtosBean.url)
						, options.toBundle());
			}
		});
	}

	private void addTextViewNormal(AdverDetailBean.AdvertInfoDtosBean bean) {

		TextView textView = new TextView(mContext);
		textView.setTextSize(15);
		// Plain text is drawn in a lighter grey than link text.
		textView.setTextColor(0XFF666666);
		textView.setPadding(0, 15, 0, 0);
		textView.setText(bean.content);
		mLlRooter.addView(textView
				, ViewGroup.LayoutParams.MATCH_PARENT
				, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void addTextViewLink(AdverDetailBean.AdvertInfoDtosBean advertInfoDtosBean) {

		TextView textView = new TextView(mContext);
		textView.setTextSize(15);
		textView.setTextColor(0XFF333333);
		textView.setPadding(0, 15, 0, 0);
		textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		textView.setText(advertInfoDtosBean.content);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An entry with no url gives a link that does nothing when tapped.
				if (advertInfoDtosBean.url != null) {
					startActivity(new Intent(mContext, BaseWebViewActivity.class)
							.putExtra("WEB_URL", advertInfoDtosBean.url));
				}
			}
		});
		mLlRooter.addView(textView
				, ViewGroup.LayoutParams.MATCH_PARENT
				, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

}
