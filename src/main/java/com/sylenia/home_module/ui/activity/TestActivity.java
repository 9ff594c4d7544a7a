/*
 * A header-style screen with the activity_test layout, no presenter and no data loading, whose
 * initHeader only sets the title to the text meaning "test".
 */
package com.sylenia.home_module.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.home_module.R;

public class TestActivity extends BaseHeadActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initHeader(TextView mTvTitle, TextView mTvSubTitle, ImageView mIconView) {

        mTvTitle.setText("測試");
    }
}
