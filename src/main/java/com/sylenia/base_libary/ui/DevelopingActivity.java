/*
 * Shows a placeholder screen with a fixed header title and the activity_develop layout, using no
 * presenter, data loading or events.
 */
package com.sylenia.base_libary.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylenia.base_libary.R;
import com.sylenia.base_libary.base.BaseHeadActivity;

/**
 * 功能：敬请期待页面
 */

public class  DevelopingActivity extends BaseHeadActivity {
    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initHeader(TextView tvTitle, TextView btnRight, ImageView ivIcon) {
        tvTitle.setText("敬请期待");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_develop;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {

    }

}
