/*
 * Collects a phone number and decides which login screen comes next. While the user types, the
 * number is regrouped as 3-4-4 digits with spaces. On confirm, checkMobile validates the number
 * and asks LoginPresenter about it, and the reply comes back through actionCheck, which opens the
 * password, invite-code or SMS-code screen. onViewCreated subscribes the Rx listeners before
 * showSoftInput prefills the stored mobile, so the prefilled text also passes through the
 * formatting listener.
 */
package com.sylenia.login_module.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent;
import com.sylenia.base_libary.BaseApp;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.CheckMobileBean;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.base_libary.utils.CommonUtils;
import com.sylenia.login_module.R;
import com.sylenia.login_module.contract.LoginContract;
import com.sylenia.login_module.presenter.LoginPresenter;

import java.util.concurrent.TimeUnit;

@Route(path = "/module_login/login")
public class LoginActivity extends BaseHeadActivity<LoginPresenter> implements LoginContract.View{

    @BindView(R.id.et_number)
    EditText mEtNumber;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.btn_confirm)
    TextView mBtnConfirm;

    /**
     * Number taken from the field by checkMobile; actionCheck forwards it to the next screen, so
     * it must be set before the presenter replies.
     */
    private String mMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.module_login_activity_login;
    }

    @Override
    protected void onViewCreated() {
        initDisposable();
        showSoftInput();
        BaseApp.initModuleApp(0);
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initHeader(TextView headerTextView, TextView headerSubTextView, ImageView headerImageView) {
        headerTextView.setText("登录/注册");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter();
    }



    private void initDisposable(){
        addDisposable(RxView.clicks(mIvClear)
            .subscribe(unit -> mEtNumber.setText(null)));
        // throttleFirst keeps only the first tap in each 2-second window, so rapid taps send at
        // most one check request.
        addDisposable(RxView.clicks(mBtnConfirm)
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribe(unit -> checkMobile()));
        addDisposable(RxTextView.textChangeEvents(mEtNumber)
            .subscribe((TextViewTextChangeEvent textViewTextChangeEvent) -> {
                CharSequence text = textViewTextChangeEvent.getText();
                mIvClear.setVisibility((text.length()>0?View.VISIBLE:View.INVISIBLE));
                if (text == null || text.length() == 0){
                    return ;
                }
                //格式化电话号码
                StringBuilder format = new StringBuilder();
                // A space is kept only at index 3 or 8, and every other space is dropped. When the
                // builder reaches length 4 or 9 with a non-space last char, a space is inserted
                // before that char. Example: "13812345678" becomes "138 1234 5678".
                for (int i = 0; i < text.length(); i++) {
                    if (i != 3 && i != 8 && text.charAt(i) == ' ') {
                        continue;
                    } else {
                        format.append(text.charAt(i));
                        if ((format.length() == 4 || format.length() == 9)
                                && (format.charAt(format.length() - 1) != ' ')) {
                            format.insert(format.length() - 1, ' ');
                        }
                    }
                }

                // setText fires another change event, and this equality check ends that cycle once
                // the text is already formatted.
                if (!format.toString().equals(text.toString())) {
                    // The caret starts just after the edited char. If the formatted text has a
                    // space at the edit start, an insert (before == 0) skips past it and a
                    // one-char delete steps back. Example: "138" plus typed "4" gives start 3 and
                    // "138 4", so index is 5, after the "4".
                    int index = textViewTextChangeEvent.getStart() + 1;
                    // A dropped space or a deletion can make the formatted text shorter than that
                    // offset; the caret then stays within the text.
                    if (textViewTextChangeEvent.getStart() < format.length()
                            && format.charAt(textViewTextChangeEvent.getStart()) == ' ') {
                        if (textViewTextChangeEvent.getBefore() == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (textViewTextChangeEvent.getBefore() == 1) {
                            index--;
                        }
                    }

                    mEtNumber.setText(format.toString());
                    mEtNumber.setSelection(Math.min(index, format.length()));
                }
            }));
    }

    /**
     * Requests the keyboard 500 ms after view creation, then fills in the mobile saved in
     * BusHelper, if any, with the caret at its end.
     */
    private void showSoftInput(){
        mEtNumber.postDelayed(() -> {
            KeyboardUtils.showSoftInput(mEtNumber);
        },500);

        String mobile = BusHelper.getMobile();
        if (!TextUtils.isEmpty(mobile)){
            mEtNumber.setText(mobile);
            mEtNumber.setSelection(mEtNumber.getText().length());
        }
    }

    /**
     * Trims the input and rejects an empty one, then passes the result through
     * CommonUtils.formatPhoneNum before RegexUtils.isMobileSimple checks it. The loading dialog is
     * shown only once the number passes both checks.
     */
    private void checkMobile(){
        mMobile = mEtNumber.getText().toString().trim();
        if (TextUtils.isEmpty(mMobile)){
            showToast("请输入手机号");
            return ;
        }
        mMobile = CommonUtils.formatPhoneNum(mMobile);
        if (!RegexUtils.isMobileSimple(mMobile)) {
            showToast("请输入正确的手机号");
            return ;
        }
        showLoadingDialog();
        mPresenter.checkMobile(mMobile);
    }

    /**
     * Type 1 opens the password screen with CODE_TYPE 99, which that screen treats as login. Type
     * 2 opens the invite-code screen only when inviteCodeSwitch is the string "true", and
     * otherwise the SMS-code screen, both with CODE_TYPE 1. Any other ExistType opens nothing.
     */
    @Override
    public void actionCheck(CheckMobileBean checkMobileBean) {
        //ExistType 1: 密码方式 2: 验证码方式
        if (checkMobileBean.ExistType == 1){
            startActivity(new Intent(mContext,LoginPassWordActivity.class)
                .putExtra("MOBILE",mMobile)
                .putExtra("CODE_TYPE",99));
        }else if (checkMobileBean.ExistType == 2){
            if (checkMobileBean.inviteCodeSwitch != null && checkMobileBean.inviteCodeSwitch.equals("true")){
                startActivity(new Intent(mContext, InviteCodeActivity.class)
                    .putExtra("MOBILE",mMobile)
                    .putExtra("CODE_TYPE",1));
            }else {
                startActivity(new Intent(mContext,GetMsgCodeActivity.class)
                    .putExtra("MOBILE",mMobile)
                    .putExtra("CODE_TYPE",1));
            }
        }
    }

    @Override
    protected boolean isClickBlankHideKeyBoard() {
        return true;
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // The keyboard is hidden after the superclass has handled back.
        KeyboardUtils.hideSoftInput(mEtNumber);
    }
}
