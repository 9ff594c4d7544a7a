/*
 * Shows one agreement chosen by the CONKEY intent extra. onViewCreated attaches a StateView to the
 * loading frame, shows the loading state and asks CommonAgreementPresenter for the agreement. The
 * presenter answers through actionSetAgreement, which sets the header title and builds the body
 * according to the agreement's type. Type 0 appends a text view, type 2 appends an image that
 * opens ImageDetailActivity on tap, and type 1 hands the URL to BaseWebViewActivity and closes
 * this screen. refreshData repeats the request with the same key.
 */
package com.sylenia.base_libary.ui;

import android.app.Activity;
import android.content.Intent;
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

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylenia.base_libary.R;
import com.sylenia.base_libary.R2;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.base.BaseWebViewActivity;
import com.sylenia.base_libary.contract.CommonAgreementContract;
import com.sylenia.base_libary.model.CommonAgreementBean;
import com.sylenia.base_libary.presenter.CommonAgreementPresenter;
import com.sylenia.base_libary.widget.StateView;

/**
 * desc：用户协议
 */

public class CommonAgreementActivity extends BaseHeadActivity<CommonAgreementPresenter> implements CommonAgreementContract.View {

    @BindView(R2.id.header_tv_text)
    TextView mHeaderTvText;
    @BindView(R2.id.flLoading)
    FrameLayout mFlLoading;
    @BindView(R2.id.llRoot)
    LinearLayout mLlRooter;
    /**
     * Stays null when the extra is absent; then neither onViewCreated nor refreshData sends a
     * request, and the screen is never filled.
     */
    private String mConKey;

    @Override
    protected void initPresenter() {
        mPresenter = new CommonAgreementPresenter();
    }

    @Override
    protected void initHeader(TextView tvTitle, TextView btnRight, ImageView ivIcon) {

    }

    @Override
    protected void initEventAndData() {


    }

    @Override
    protected void onViewCreated() {
        mStateView = StateView.inject(mFlLoading);
        mConKey = getIntent().getStringExtra("CONKEY");
        if (mConKey != null) {
            showLoadingState();
            mPresenter.getCommonAgreement(mConKey);
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        if (mConKey != null) {
            mPresenter.getCommonAgreement(mConKey);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_agreement;
    }

    @Override
    public void actionSetAgreement(CommonAgreementBean data) {
        mHeaderTvText.setText(data.title);
        // Views are appended to mLlRooter and never removed here, so each delivered agreement adds
        // to what is already shown.
        setContentViews(data);
    }

    private void addTextViewNormal(CommonAgreementBean data) {
        TextView tvText = new TextView(mContext);
        tvText.setTextSize(15f);
        tvText.setTextColor(0xff666666);
        // Adds 5px of extra spacing between lines, with multiplier 1 keeping the normal line
        // height otherwise.
        tvText.setLineSpacing(5f, 1f);
        tvText.setText(data.content);
        mLlRooter.addView(tvText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void addImageView(CommonAgreementBean data) {
        final ImageView imageView = new ImageView(mContext);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The view is added at once with wrap-content height, so it already has layout params when
        // the Glide callback resizes it.
        mLlRooter.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Glide.with(mContext)
                .load(data.content)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        //根据屏幕宽度和图片大小设置imageview的宽高
                        int width = resource.getIntrinsicWidth();// 图片宽度
                        int height = resource.getIntrinsicHeight();// 图片高度
                        int displayWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f);// 屏幕宽度减去左右边距

                        ViewGroup.LayoutParams para = imageView.getLayoutParams();
                        // Scales the height to the available width while keeping the aspect ratio:
                        // a 1000x500 image with 990px available gives 990*500/1000 = 495px. A
                        // drawable with no intrinsic width reports -1, so this guard keeps the
                        // wrap-content height and avoids dividing by zero.
                        if (width > 0) {
                            para.height = displayWidth * height / width;
                        }
                        imageView.setLayoutParams(para);

                        imageView.setImageDrawable(resource);
                    }
                });


        // The click casts mContext to Activity for the shared-element transition, and the intent
        // passes the image URL as IMG_URL, which ImageDetailActivity reads.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, imageView, "img");
                mContext.startActivity(new Intent(mContext, ImageDetailActivity.class)
                        .putExtra("IMG_URL", data.content), options.toBundle());

            }
        });
    }

    private void setContentViews(CommonAgreementBean data) {
        // Types other than 0, 1 and 2 add nothing, leaving only the title on screen.
        switch (data.type) {
            case 0:
                //普通文本
                addTextViewNormal(data);
                break;
            case 1:
                //URL方式
                startActivity(new Intent(mContext, BaseWebViewActivity.class).putExtra("WEB_URL", data.content));
                // finish removes this screen, so going back from the web page skips the empty
                // agreement page.
                finish();
                break;
            case 2:
                //图片
                addImageView(data);
                break;
        }
    }


}
