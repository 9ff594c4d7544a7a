/*
 * Shows the mobile number saved in BusHelper. A throttled confirm tap opens LoginPassWordActivity
 * with CODE_TYPE 3 to check the password before a mobile change. The screen creates no presenter:
 * initPresenter is empty and the base class is used without a type argument.
 */
package com.sylenia.login_module.ui;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.login_module.R;

import java.util.concurrent.TimeUnit;

@Route(path = "/module_login/mobile")
public class MobileActivity extends BaseHeadActivity {

    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    @Override
    protected void initHeader(TextView headerTextView, TextView headerSubTextView, ImageView headerImageView) {
        headerTextView.setText("手机号");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_login_activity_mobile;
    }

    @Override
    protected void onViewCreated() {
        mTvMobile.setText(BusHelper.getMobile());
    }

    @Override
    protected void initEventAndData() {
        addDisposable(RxView.clicks(mTvConfirm)
            .throttleFirst(2, TimeUnit.SECONDS).subscribe(unit -> {
                // The mobile is read from BusHelper again at tap time rather than from the label,
                // so the value passed on is whatever is stored then.
                startActivity(new Intent(mContext,LoginPassWordActivity.class)
                    .putExtra("MOBILE",BusHelper.getMobile())
                    .putExtra("CODE_TYPE",3));
        }));
    }

    @Override
    protected void initPresenter() {

    }
}
