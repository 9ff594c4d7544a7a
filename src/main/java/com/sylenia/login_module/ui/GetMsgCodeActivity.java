/*
 * Second step of a code-based flow: shows the phone number passed in by intent, requests an SMS
 * code for it and verifies the six-character code the user enters. It then forwards the number,
 * type and invite code to LoginPassWordActivity. Requests go through GetCodePresenter, and results
 * come back through the GetCodeContract.View callbacks. hasGetCode blocks verification until a
 * code request has succeeded, and the CODE_TYPE extra decides the type sent to the server, with 88
 * sent as 2.
 */
package com.sylenia.login_module.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.utils.CommonUtils;
import com.sylenia.base_libary.utils.CountTimerUtil;
import com.sylenia.changbaitong.R;
import com.sylenia.login_module.contract.GetCodeContract;
import com.sylenia.login_module.dialog.TopMsgDialog;
import com.sylenia.login_module.presenter.GetCodePresenter;

import java.util.concurrent.TimeUnit;

@Route(path = "/module_login/get_code")
public class GetMsgCodeActivity extends BaseHeadActivity<GetCodePresenter> implements GetCodeContract.View {

    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.header_tv_text)
    TextView mTvHeaderTitle;

    /**
     * Set only in getCodeSuccess; while it is false, checkCode shows a toast and returns.
     */
    private boolean hasGetCode;
    private String mMobile;
    /**
     * From CODE_TYPE, defaulting to 1; InviteCodeActivity always passes 1.
     */
    private int mType;
    private String mInviteCode;

    @Override
    protected int getLayoutId() {
        return com.sylenia.login_module.R.layout.module_login_activity_get_msg_code;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    protected void initPresenter() {
        mPresenter = new GetCodePresenter();
    }

    @Override
    protected void initHeader(TextView mHeaderTvTitle, TextView mHeaderTvRight, ImageView mHeaderIvRight) {
        mHeaderTvTitle.setText("验证码");
    }

    @Override
    protected void onViewCreated() {
        // The extras are read straight from the intent after ARouter's inject call.
        ARouter.getInstance().inject(this);
        mMobile = getIntent().getStringExtra("MOBILE");
        mType = getIntent().getIntExtra("CODE_TYPE", 1);
        mInviteCode = getIntent().getStringExtra("INVITE_CODE");
        mTvMobile.setText(CommonUtils.getSpaceMobile(mMobile));
        addDisposable(RxView
                .clicks(mTvGetCode)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(unit -> getCode()));
        addDisposable(RxView
                .clicks(mTvConfirm)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(unit -> checkCode()));
        // The keyboard is opened for the code field 500 ms after setup.
        mEtCode.postDelayed(() -> KeyboardUtils.showSoftInput(mEtCode), 500);
    }

    /**
     * No input check here: the number comes from the intent, not from the user.
     */
    private void getCode() {
        showLoadingDialog("正在获取验证码...");
        int type = mType;
        // Type 88 is sent as 2 both when requesting and when verifying, so CODE_TYPE 88 produces
        // getMsgCode(mobile, "2").
        if (mType == 88) type = 2;
        mPresenter.getMsgCode(mMobile, String.valueOf(type));
    }

    private void initTitle() {
        switch (mType) {
            case 1:
                mTvHeaderTitle.setText("注册");
                break;
            case 2:
                mTvHeaderTitle.setText("重置密码");
                break;
            case 88:
                mTvHeaderTitle.setText("找回密码");
                break;
        }
    }

    private void checkCode() {
        if (!hasGetCode) {
            showToast("请先获取验证码");
            return;
        }
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            showToast("请输入6位验证码");
            return;
        }
        showLoadingDialog("加载中...", true);
        int type = mType;
        if (mType == 88) type = 2;
        mPresenter.checkMsgCode(mMobile, code, String.valueOf(type));
    }

    @Override
    public void getCodeSuccess() {
        CountTimerUtil.countDownTimer(mTvGetCode);
        new TopMsgDialog().show(getSupportFragmentManager(), null);
        hasGetCode = true;
    }

    @Override
    public void actionCheckCode() {
        // The original mType, including 88, is forwarded unchanged, together with the mobile and
        // invite code, which are null if those extras were absent.
        startActivity(new Intent(mContext, LoginPassWordActivity.class).putExtra("MOBILE", mMobile).putExtra("CODE_TYPE", mType).putExtra("INVITE_CODE", mInviteCode));
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // The keyboard is hidden after the default back handling has run.
        KeyboardUtils.hideSoftInput(mEtCode);
    }

    @Override
    public void actionChangeMobile() {

    }
}
