/*
 * Lets the user request an SMS code for a phone number and verify it before moving on to
 * LoginPassWordActivity. addDisposables wires throttled clicks on the get-code and confirm buttons
 * to getCode and checkCode, and live-formats the number field with spaces. getCode sends the
 * digits-only number to GetCodePresenter. Its getCodeSuccess callback starts the countdown and
 * sets hasGetCode, which checkCode requires before it sends the code for checking. actionCheckCode
 * then forwards mMobile and mType to the next screen.
 */
package com.sylenia.login_module.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.utils.CountTimerUtil;
import com.sylenia.login_module.R;
import com.sylenia.login_module.R2;
import com.sylenia.login_module.contract.GetCodeContract;
import com.sylenia.login_module.dialog.TopMsgDialog;
import com.sylenia.login_module.presenter.GetCodePresenter;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPassWordActivity extends BaseHeadActivity<GetCodePresenter> implements GetCodeContract.View {

    @BindView(R2.id.header_tv_text)
    TextView mHeaderTvText;
    @BindView(R2.id.et_number)
    EditText mEtNumber;
    @BindView(R2.id.iv_clear)
    ImageView mIvClear;
    @BindView(R2.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R2.id.et_code)
    EditText mEtCode;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;
    //手机号码
    private String mMobile;
    /**
     * Set only in getCodeSuccess; until then checkCode refuses with a toast and sends nothing.
     */
    private boolean hasGetCode;
    /**
     * Read from the CODE_TYPE extra with default 1; 88 picks the title, and the value is forwarded
     * unchanged in actionCheckCode.
     */
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.module_login_activity_reset_pass_word;
    }


    @Override
    protected void initHeader(TextView currentTitle, TextView rightText, ImageView ivLeft) {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new GetCodePresenter();
    }

    @Override
    protected void onViewCreated() {
        mType = getIntent().getIntExtra("CODE_TYPE", 1);
        if (mType == 88) {
            mHeaderTvText.setText("找回密码");
        } else {
            mHeaderTvText.setText("重置登录密码");
        }
    }

    private void addDisposables() {
        // throttleFirst passes the first click and drops the rest for two seconds, so a quick
        // double tap sends one request.
        addDisposable(RxView.clicks(mTvGetCode)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(unit -> getCode()));
        addDisposable(RxView.clicks(mTvConfirm)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(unit -> checkCode()));

        // 输入时按 3-4-4 位插入空格
        addDisposable(RxTextView.textChangeEvents(mEtNumber)
                .subscribe((event) -> {
                    // before is how many characters were replaced and start is where the change
                    // began; both steer the caret below.
                    CharSequence text = event.getText();
                    int before = event.getBefore();
                    int start = event.getStart();
                    if (text == null || text.length() == 0) {
                        return;
                    }
                    // Rebuilds the text, keeping spaces only at indices 3 and 8 and inserting one
                    // before the fourth and ninth kept characters. Typing "1381" builds "138",
                    // then "1381" of length 4, so a space goes in at index 3, giving "138 1".
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < text.length(); i++) {
                        if (i != 3 && i != 8 && text.charAt(i) == ' ') {
                            continue;
                        } else {
                            sb.append(text.charAt(i));
                            if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                    // The text is set only when the rebuilt text differs; setText fires this
                    // subscriber again, and this equality check ends that second pass.
                    if (!sb.toString().equals(text.toString())) {
                        // In the example start is 3 and before is 0, and sb has a space at 3, so
                        // index becomes 5, just after the "1". Deleting a digit that is not beside
                        // a space (before 1) puts the caret back at start.
                        int index = start + 1;
                        if (start < sb.length() && sb.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        mEtNumber.setText(sb.toString());
                        // Clamped so the caret never lies past the end of the rebuilt text.
                        mEtNumber.setSelection(Math.min(index, sb.length()));
                    }
                }));

        // The stored number, if any, is filled in and locked against editing; the formatter is
        // subscribed earlier in this method, so the prefilled number is spaced as well.
        String mobile = SPUtils.getInstance().getString("MOBILE");
        if (!TextUtils.isEmpty(mobile)) {
            mEtNumber.setText(mobile);
            mIvClear.setVisibility(View.GONE);
            mEtNumber.setEnabled(false);
            mEtCode.postDelayed(() -> {
                KeyboardUtils.showSoftInput(mEtCode);
            }, 400);
        }
    }

    private void checkCode() {
        if (!hasGetCode) {
            showToast("请先获取验证码");
            return;
        }
        String code = mEtCode.getText().toString().trim();
        // trim runs first, so surrounding spaces do not count toward the six characters.
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            showToast("请输入6位验证码");
            return;
        }
        showLoadingDialog("加载中...", true);
        // mMobile is the number sent by the last getCode, since hasGetCode is only set after that
        // request succeeds.
        mPresenter.checkMsgCode(mMobile, code, String.valueOf(2));
    }

    private void getCode() {
        // The digits-only result, with the formatter's spaces removed, is both sent and kept in
        // mMobile for checkCode and actionCheckCode.
        mMobile = mEtNumber.getText().toString().trim();
        //去除电话号码中的 “（+86）” 和 非数字
        mMobile = formatPhoneNum(mMobile);
        showLoadingDialog("正在获取验证码...");
        mPresenter.getMsgCode(mMobile, String.valueOf(2));
    }


    @Override
    protected void initEventAndData() {
        addDisposables();
    }

    /**
     * 格式化 电话号码格式，去除 中间的  "+86" 和 非数字
     */
    private String formatPhoneNum(String mobile) {
        // At a "+" the "+86" alternative is tried first, so its 8 and 6 go with it; "+86 138 1234
        // 5678" becomes "13812345678".
        Pattern pattern = Pattern.compile("(\\+86)|[^0-9]");
        Matcher matcher = pattern.matcher(mobile);
        return matcher.replaceAll("");
    }

    @Override
    public void getCodeSuccess() {
        // The countdown runs on the get-code button, and hasGetCode is set so checkCode will now
        // proceed.
        CountTimerUtil.countDownTimer(mTvGetCode);
        new TopMsgDialog().show(getSupportFragmentManager(), null);
        hasGetCode = true;
    }

    @Override
    public void actionChangeMobile() {

    }

    @Override
    public void actionCheckCode() {
        startActivity(new Intent(mContext, LoginPassWordActivity.class).putExtra("MOBILE", mMobile).putExtra("CODE_TYPE", mType));
    }


}
