/*
 * Shows the about screen with a fixed header title and the installed app's version name, which
 * AppUtils reads once the views exist.
 */
package com.sylenia.personal_module.ui;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.personal_module.R;
import com.sylenia.personal_module.R2;

/**
 * 关于我们: the app icon, name and version.
 */
public class AboutUsActivity extends BaseHeadActivity {

    @BindView(R2.id.tv_version)
    TextView mTvVersion;

    @Override
    protected void initHeader(TextView headerTitle, TextView headerBack, ImageView headerRightIcon) {
        headerTitle.setText("关于我们");
    }

    /**
     * Left empty: this screen creates no presenter and requests nothing from the backend.
     */
    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_personal_activity_about_us;
    }

    @Override
    protected void onViewCreated() {
        // Runs after binding, so mTvVersion is set. For example, version name 2.1.0 is shown as
        // 版本号：V2.1.0.
        mTvVersion.setText("版本号：V" + AppUtils.getAppVersionName());
    }

    @Override
    protected void initEventAndData() {

    }
}
