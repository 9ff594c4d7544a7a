/*
 * Shows a news item as a vertical list of views built at run time. The ID extra is read in
 * onViewCreated and the presenter fetches the detail. actionSetAdvertisement then turns each block
 * into plain text, link text, an image or a video player, appended to mLlRooter in list order. A
 * loading state is placed in flLoading first, and refreshData repeats the same request. Video
 * playback is released on pause, and back presses go to the player before the screen closes.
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

public class NewsDetailActivity extends BaseHeadActivity<AdvertisementPresenter> implements AdvertisementContract.View {

    @BindView(R2.id.ll_rooter)
    LinearLayout mLlRooter;

    @BindView(R2.id.flLoading)
    FrameLayout mFlLoading;


    /**
     * Detail id from the launching intent's ID extra; it is null if the extra is absent.
     */
    private String mId;

    @Override
    protected int getLayoutId() {
        return R.layout.module_home_activity_advertisement_detail;
    }

    @Override
    protected void initHeader(TextView mTvTitle, TextView mTvSubTitle, ImageView mIconView) {
        mTvTitle.setText("新闻详情");
    }

    /**
     * Uses the id stored by onViewCreated, the only place mId is assigned.
     */
    @Override
    protected void initEventAndData() {

        mPresenter.getNewsDetail(mId);
    }

    @Override
    protected void initPresenter() {

        mPresenter = new AdvertisementPresenter();
    }

    @Override
    protected void onViewCreated() {
        // Attaches the state view to flLoading, then shows the loading state in it.
        mStateView = StateView.inject(mFlLoading);
        mId = getIntent().getStringExtra("ID");
        showLoadingState();

    }

    @Override
    public void refreshData() {
        super.refreshData();
        mPresenter.getNewsDetail(mId);
    }

    @Override
    public void actionSetAdvertisement(AdverDetailBean bean) {

        // A null bean, a null list or an empty list leaves the screen unchanged.
        if (bean == null || bean.advertInfoDtos == null || bean.advertInfoDtos.size() <= 0)
            return;

        List<AdverDetailBean.AdvertInfoDtosBean> advertInfoDtos = bean.advertInfoDtos;

        // Blocks become views in list order: type 1 is plain text, 2 an underlined link, 3 an
        // image and 4 a video; other types are skipped. This method only appends views and never
        // removes existing ones.
        for (int i = 0; i < advertInfoDtos.size(); i++) {
            AdverDetailBean.AdvertInfoDtosBean infoDtosBean = advertInfoDtos.get(i);
            switch (infoDtosBean.type) {
                case 1:
                    addTextViewNormal(infoDtosBean);
                    break;
                case 2:
                    addTextViewLink(infoDtosBean);
                    break;
                case 3:
                    addImageView(infoDtosBean);
                    break;
                case 4:
                    addVideoView(infoDtosBean);
                    break;
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player, so no video keeps playing after the screen leaves the
        // foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressedSupport() {

        // If the player library handles the press, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    //添加视频控件
    private void addVideoView(AdverDetailBean.AdvertInfoDtosBean infoDtosBean) {

        // url is the video source and content is passed as the player's title; picurl supplies the
        // thumbnail.
        JZVideoPlayerStandard jzvdStd = new JZVideoPlayerStandard(mContext);
        jzvdStd.setUp(infoDtosBean.url, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, infoDtosBean.content);
        Glide.with(mContext).load(infoDtosBean.picurl).into(jzvdStd.thumbImageView);
        FrameLayout frameLayout = new FrameLayout(mContext);
        // The player has a fixed height of 180 dp inside a wrapper that wraps its height.
        frameLayout.addView(jzvdStd, ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(180));
        mLlRooter.addView(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    //添加图片控件
    private void addImageView(AdverDetailBean.AdvertInfoDtosBean infoDtosBean) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mLlRooter.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Padding here is in raw pixels, not dp.
        imageView.setPadding(0, 15, 0, 0);

        Glide.with(mContext).load(infoDtosBean.url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Height comes from the loaded image, so it fills the screen width minus 30 dp
                // without distortion. An 800x400 image gives ratio 2.0; with a 1080 px screen and
                // 30 dp = 90 px, the height is (1080 - 90) / 2 = 495 px.
                float ratio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.height = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / ratio);
                imageView.setLayoutParams(params);
                imageView.setImageDrawable(resource);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mContext is cast to Activity for the shared-element transition, with the image
                // view as the element named img; the image's url goes in IMG_URL.
                ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, imageView, "img");
                mContext.startActivity(new Intent(mContext, ImageDetailActivity.class)
                        .putExtra("IMG_URL", infoDtosBean.url), transitionActivityOptions.toBundle());
            }
        });
    }

    //添加普通文字控件
    private void addTextViewNormal(AdverDetailBean.AdvertInfoDtosBean infoDtosBean) {
        TextView textView=new TextView(mContext);
        textView.setTextSize(15);
        // Opaque grey in ARGB; link text uses the darker 0xFF333333.
        textView.setTextColor(0xFF666666);
        textView.setPadding(0,15,0,0);
        textView.setText(infoDtosBean.content);
        mLlRooter.addView(textView,ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    //添加链接文字控件
    private void addTextViewLink(AdverDetailBean.AdvertInfoDtosBean infoDtosBean) {
        TextView textView=new TextView(mContext);
        textView.setTextSize(15);
        textView.setTextColor(0xFF333333);
        textView.setPadding(0,15,0,0);
        // setFlags replaces all of the paint's flags with the underline flag alone.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.setText(infoDtosBean.content);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A link block without a url still shows, but does nothing when tapped.
                if(infoDtosBean.url!=null){
                    startActivity(new Intent(mContext, BaseWebViewActivity.class)
                            .putExtra("WEB_URL",infoDtosBean.url));
                }
            }
        });
        mLlRooter.addView(textView,ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

}
