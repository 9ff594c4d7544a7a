/*
 * One screen serves several password flows, chosen by the CODE_TYPE extra: 1 sets a password
 * during registration, 99 logs in, 2 and 88 reset the password, and 3 checks the password before a
 * mobile change. initTitleType adapts the visible views and wires the click handlers, and
 * onBtnConfirm validates the input and calls the matching PassWordPresenter method. Results return
 * through actionLogin, actionResetPassWord and actionSetUserInfo, which save the token, mobile and
 * user info in BusHelper and then navigate.
 */
package com.sylenia.login_module.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.RegistBean;
import com.sylenia.base_libary.model.UserInfo;
import com.sylenia.base_libary.model.event.LoginEvent;
import com.sylenia.base_libary.ui.CommonAgreementActivity;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.base_libary.utils.CommonUtils;
import com.sylenia.login_module.R;
import com.sylenia.login_module.contract.PassWordContract;
import com.sylenia.login_module.presenter.PassWordPresenter;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/module_login/login_pass_word")
public class LoginPassWordActivity extends BaseHeadActivity<PassWordPresenter> implements PassWordContract.View{

    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.iv_eye)
    ImageView mIvEye;
    @BindView(R.id.header_tv_text)
    TextView mHeaderTvText;
    @BindView(R.id.tv_find_pwd)
    TextView mTvFindPwd;
    @BindView(R.id.ll_forget)
    LinearLayout mTvForget;
    @BindView(R.id.ll_agreement)
    LinearLayout mLlAgreement;
    @BindView(R.id.et_pass_word)
    EditText mEtPassWord;
    @BindView(R.id.cb_agreement)
    CheckBox mCbAgreement;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.tv_agreement2)
    TextView mTvAgreement2;
    @BindView(R.id.tv_hint)
    TextView mTvHint;

    /**
     * Flow type from CODE_TYPE; it defaults to 1 (registration) when the extra is absent.
     */
    private int mType;
    private String mMobile;
    private String mPassWord;
    /**
     * Used only by register; it is null when the caller sent no INVITE_CODE extra.
     */
    private String mInviteCode;

    /**
     * True while the password is masked; switchEye flips it after each toggle.
     */
    private boolean isEyeClose = true;

    @Override
    protected int getLayoutId() {
        return R.layout.module_login_activity_login_pass_word;
    }

    @Override
    protected void onViewCreated() {
        ARouter.getInstance().inject(this);
        mMobile = getIntent().getStringExtra("MOBILE");
        mType = getIntent().getIntExtra("CODE_TYPE", 1);
        mInviteCode = getIntent().getStringExtra("INVITE_CODE");

        initTitleType();

    }

    @Override
    protected void initHeader(TextView headerTextView, TextView headerSubTextView, ImageView headerImageView) {

    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new PassWordPresenter();
    }

    /**
     * An unknown type matches no branch and keeps the layout's default visibility and texts. This
     * method also starts the keyboard request and the click subscriptions, so the handlers exist
     * only after onViewCreated has run.
     */
    private void initTitleType(){
        mTvFindPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvFindPwd.getPaint().setAntiAlias(true);
        if (mType == 1) {
            mTvForget.setVisibility(View.GONE);
            mLlAgreement.setVisibility(View.VISIBLE);
            mHeaderTvText.setText("请设置登录密码");
            mTvType.setText("请设置登录密码");
            mTvHint.setVisibility(View.VISIBLE);
        } else if (mType == 99){
            mTvForget.setVisibility(View.VISIBLE);
            mLlAgreement.setVisibility(View.GONE);
            mHeaderTvText.setText("请输入密码");
            mTvType.setText("请输入登录密码");
        } else if (mType == 2) {
            mTvForget.setVisibility(View.GONE);
            mLlAgreement.setVisibility(View.GONE);
            mHeaderTvText.setText("重置登录密码");
            mTvType.setText("请输入新密码");
            mTvHint.setVisibility(View.VISIBLE);
        } else if (mType == 88){
            mTvForget.setVisibility(View.GONE);
            mLlAgreement.setVisibility(View.GONE);
            mHeaderTvText.setText("找回密码");
            mTvType.setText("请输入新密码");
            mTvHint.setVisibility(View.VISIBLE);
        } else if (mType == 3){
            mTvForget.setVisibility(View.VISIBLE);
            mLlAgreement.setVisibility(View.GONE);
            mHeaderTvText.setText("更换手机号");
            mTvType.setText("请输入登录密码");
            mTvConfirm.setText("下一步");
        }

        mEtPassWord.postDelayed(() -> {
            KeyboardUtils.showSoftInput(mEtPassWord);
        },500);
        addDisposables();
    }

    private void addDisposables(){

        addDisposable(RxView.clicks(mTvConfirm)
            .throttleFirst(2,TimeUnit.SECONDS)
            .subscribe(unit -> onBtnConfirm()));

        // Opens the SMS-code screen with CODE_TYPE 88, the same value this screen handles as the
        // find-password flow.
        addDisposable(RxView.clicks(mTvForget)
            .throttleFirst(2,TimeUnit.SECONDS)
            .subscribe(unit -> startActivity(new Intent(mContext, GetMsgCodeActivity.class)
                .putExtra("CODE_TYPE",88)
                .putExtra("MOBILE",mMobile))));

        addDisposable(RxView.clicks(mIvEye)
            .throttleFirst(1,TimeUnit.SECONDS)
            .subscribe(unit -> switchEye()));

        // Both agreement links open CommonAgreementActivity and differ only in the CONKEY value.
        addDisposable(RxView.clicks(mTvAgreement)
            .throttleFirst(1,TimeUnit.SECONDS)
            .subscribe(unit -> startActivity(new Intent(mContext, CommonAgreementActivity.class)
                .putExtra("CONKEY", "registPro"))));

        addDisposable(RxView.clicks(mTvAgreement2)
            .throttleFirst(1,TimeUnit.SECONDS)
            .subscribe(unit -> startActivity(new Intent(mContext, CommonAgreementActivity.class)
                .putExtra("CONKEY", "secretPro"))));
    }

    /**
     * Toggles between plain and masked text and swaps the eye icon to match. It then puts the
     * caret back at the end of the text after the transformation change.
     */
    private void switchEye() {
        if (isEyeClose) {
            mEtPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvEye.setImageResource(R.mipmap.open_eye);
        } else {
            mEtPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvEye.setImageResource(R.mipmap.close_eye);
        }
        isEyeClose = !isEyeClose;
        mEtPassWord.setSelection(mEtPassWord.getText().toString().length());
    }

    /**
     * The checks run in order: empty input, then a length of 6 to 16 chars, then
     * CommonUtils.ispsd. For example, "abc12" fails on length before ispsd runs. The keyboard is
     * hidden even when a check fails.
     */
    private void onBtnConfirm(){
        KeyboardUtils.hideSoftInput(mEtPassWord);
        mPassWord = mEtPassWord.getText().toString().trim();
        if (TextUtils.isEmpty(mPassWord)) {
            showToast("请输入密码");
            return;
        } else if (mPassWord.length() < 6 || mPassWord.length() > 16) {
            showToast("请输入6-16位包含数字和字母的密码");
            return ;
        } else if (!CommonUtils.ispsd(mPassWord)) {
            showToast("请输入数字、字母或符号中至少2种组合");
            return ;
        }

        // The agreement checkbox is required only when registering. Types 99 and 3 both call
        // login, and every remaining type, 2, 88 or unknown, calls resetPassWord.
        if (mType == 1) {
            if (!mCbAgreement.isChecked()){
                showToast("请阅读并同意注册协议");
                return ;
            }
            showLoadingDialog("注册中...",true);
            mPresenter.register(mMobile, mPassWord,mInviteCode);
        } else if (mType == 99){
            showLoadingDialog("登陆中...",true);
            mPresenter.login(mMobile,mPassWord);
        } else if (mType == 3){
            showLoadingDialog("校验中...",true);
            mPresenter.login(mMobile,mPassWord);
        } else {
            showLoadingDialog("密码重置中...",true);
            mPresenter.resetPassWord(mMobile, mPassWord);
        }
    }

    /**
     * Token and mobile are saved before branching. Type 3 goes on to ChangeMobileActivity with the
     * password. Types 1 and 99 fetch user info, which arrives in actionSetUserInfo. Any other type
     * opens the home route directly.
     */
    @Override
    public void actionLogin(RegistBean registBean) {
        BusHelper.setToken(registBean.token);
        BusHelper.setMobile(mMobile);
        if (mType == 3){
            startActivity(new Intent(mContext,ChangeMobileActivity.class)
                .putExtra("pass_word",mPassWord));
        } else if (mType == 1 || mType == 99){
            showLoadingDialog("获取用户信息中...",true);
            mPresenter.getUserInfo();
        } else {
            ARouter.getInstance().build("/module_home/main_activity").navigation();
        }
    }

    @Override
    public void actionResetPassWord(RegistBean registBean) {
        BusHelper.setToken(registBean.token);
        BusHelper.setMobile(mMobile);
        ARouter.getInstance().build("/module_home/main_activity").navigation();
    }

    /**
     * A null userInfo is ignored: nothing is stored, no navigation happens and no event is posted.
     */
    @Override
    public void actionSetUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            BusHelper.setUserInfo(userInfo);
            ARouter.getInstance().build("/module_home/main_activity").navigation();
            // Posted after navigation to the home route is started, to signal a successful login.
            EventBus.getDefault().post(new LoginEvent(true));
        }
    }


    @Override
    public void onBackPressedSupport() {
        KeyboardUtils.hideSoftInput(mEtPassWord);
        super.onBackPressedSupport();
    }
}
