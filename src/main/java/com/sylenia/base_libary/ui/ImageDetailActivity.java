/*
 * Shows a single image full screen, taken from the IMG_URL extra, in a zoomable PhotoView, with a
 * progress bar until Glide finishes. onViewCreated reads the URL, then initPhotoView sets a
 * tap-to-close listener and starts the load. Success and failure both hide the progress bar.
 */
package com.sylenia.base_libary.ui;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.sylenia.base_libary.R;
import com.sylenia.base_libary.R2;
import com.sylenia.base_libary.base.BaseActivity;

public class ImageDetailActivity extends BaseActivity {

    @BindView(R2.id.ivImg)
    PhotoView mIvImg;
    @BindView(R2.id.progressBar)
    ProgressBar mProgressBar;

    private String mUrl;

    @Override
    protected void onViewCreated() {
        // If the extra is missing, mUrl stays null and is passed to Glide's load as is.
        mUrl = getIntent().getStringExtra("IMG_URL");
        initPhotoView();
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initPresenter() {

    }


    private void initPhotoView() {

        mIvImg.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // Any tap on the photo is handled as a back press through onBackPressedSupport.
                onBackPressedSupport();
            }
        });

        Glide.with(mContext)
                .load(mUrl)
                .into(new SimpleTarget<Drawable>() {


                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mProgressBar.setVisibility(View.GONE);
                        mIvImg.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure a local placeholder image replaces the photo, so a failed
                        // load does not leave the spinner showing.
                        super.onLoadFailed(errorDrawable);
                        mProgressBar.setVisibility(View.GONE);
                        mIvImg.setImageResource(R.mipmap.empty_photo);
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.module_personal_activity_image_detail;
    }

}
