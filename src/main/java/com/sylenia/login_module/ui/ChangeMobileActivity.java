/*
 * Lets a user replace their phone number in three server round trips through GetCodePresenter:
 * request an SMS code for the typed number, verify the code, then submit the change. Each step's
 * success arrives through a GetCodeContract.View callback that starts the next step. The
 * hasGetCode flag and the number saved in mMobile carry state between those steps. The new-number
 * field reformats itself into groups of 3, 4 and 4 digits as the user types, and its clear icon is
 * visible only while the field holds text.
 */
package com.sylenia.login_module.ui;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.base_libary.utils.CommonUtils;
import com.sylenia.base_libary.utils.CountTimerUtil;
import com.sylenia.base_libary.utils.Md5Encrypt;
import com.sylenia.changbaitong.R;
import com.sylenia.login_module.contract.GetCodeContract;
import com.sylenia.login_module.dialog.TopMsgDialog;
import com.sylenia.login_module.presenter.GetCodePresenter;

import java.util.concurrent.TimeUnit;

public class ChangeMobileActivity extends BaseHeadActivity<GetCodePresenter> implements GetCodeContract.View {

    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_new_mobile)
    EditText mEtNewMobile;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;

    /**
     * Set only in getCodeSuccess, so checkCode refuses to send until at least one code request has
     * succeeded; nothing here resets it, so it stays true for the rest of the screen's life.
     */
    private boolean hasGetCode;
    /**
     * Number captured by getCode when the code is requested; checkCode and actionCheckCode reuse
     * it, so edits made to the field afterwards are not what gets verified or submitted.
     */
    private String mMobile;
    /**
     * Read from the "pass_word" intent extra in initEventAndData and used only to build the hashed
     * password in actionCheckCode.
     */
    private String mPassWord;

    @Override
    protected int getLayoutId() {
        return com.sylenia.login_module.R.layout.module_login_activity_reset_pass_word;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new GetCodePresenter();
    }

    @Override
    protected void initHeader(TextView mHeaderTvTitle, TextView mHeaderTvRight, ImageView mHeaderIvRight) {
        mHeaderTvTitle.setText("更换手机号");
    }

    @Override
    protected void onViewCreated() {
        initDisposable();
    }

    private void initDisposable() {
        addDisposable(RxView
                .clicks(mIvClear)
                .subscribe(unit -> mEtNewMobile.setText(null)));
        // throttleFirst lets only the first tap in each 2-second window through, so repeated taps
        // do not start overlapping verification requests; the get-code button below uses a
        // 1-second window.
        addDisposable(RxView
                .clicks(mTvConfirm)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> checkCode()));
        addDisposable(RxView
                .clicks(mTvGetCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> getCode()));
        // Formats the number as "xxx xxxx xxxx" while typing and keeps the cursor in place
        addDisposable(RxTextView.textChangeEvents(mEtNewMobile).subscribe(textViewTextChangeEvent -> {
            CharSequence s = textViewTextChangeEvent.getText();
            int before = textViewTextChangeEvent.getBefore();
            int start = textViewTextChangeEvent.getStart();
            mIvClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            // An empty field has nothing to format; only the clear icon is updated.
            if (s == null || s.length() == 0) return;
            // Rebuilds the text: spaces are dropped unless they sit at index 3 or 8, and when the
            // rebuilt text reaches length 4 or 9 a space is inserted before its last character if
            // that character is not already a space, giving "xxx xxxx xxxx".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                    continue;
                } else {
                    sb.append(s.charAt(i));
                    if (sb.length() == 4 || sb.length() == 9) {
                        char c = sb.charAt(sb.length() - 1);
                        if (c != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
            }
            // The equality check ends the cycle: setText fires another change event, and on that
            // pass the text is already formatted, so nothing is set again. Example: typing a
            // fourth digit after "138" gives s="1381", start=3, before=0; sb becomes "138 1",
            // index starts at 4, sb[3] is a space and before is 0, so index becomes 5 and the
            // cursor lands after the new digit.
            if (!sb.toString().equals(s.toString())) {
                int index = start + 1;
                if (start < sb.length() && sb.charAt(start) == ' ') {
                    // Deleting the space in "138 1" leaves "1381" with start=3 and before=1;
                    // reformatting restores "138 1", and index drops from 4 to 3, so the cursor
                    // ends up before the space.
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    // When the edit is not next to a separator, a one-character deletion moves the
                    // cursor back from start + 1 to start.
                    if (before == 1) {
                        index--;
                    }
                }
                mEtNewMobile.setText(sb.toString());
                // Clamped so the cursor never goes past the end of the new text.
                mEtNewMobile.setSelection(Math.min(index, sb.length()));
            }
        }));
        // The keyboard opens 200 ms after setup rather than immediately.
        mEtNewMobile.postDelayed(() -> KeyboardUtils.showSoftInput(mEtNewMobile), 200);

    }

    @Override
    protected void initEventAndData() {
        mPassWord = getIntent().getStringExtra("pass_word");
    }


    private void getCode() {
        // The trimmed text can still contain the formatting spaces. It goes through
        // CommonUtils.formatPhoneNum before the RegexUtils mobile check, and that result is what
        // gets stored and sent.
        mMobile = mEtNewMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mMobile)) {
            showToast("请输入手机号");
            return;
        }
        mMobile = CommonUtils.formatPhoneNum(mMobile);
        if (!RegexUtils.isMobileSimple(mMobile)) {
            showToast("请输入正确的手机号");
            return;
        }
        showLoadingDialog("正在获取验证码...");
        mPresenter.getUpDateMobileMsgCode(mMobile, String.valueOf(3));
    }

    private void checkCode() {
        if (!hasGetCode) {
            showToast("请先获取验证码");
            return;
        }
        String code = mEtCode.getText().toString().trim();
        // Requires exactly 6 characters after trimming; their content is not checked here.
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            showToast("请输入6位验证码");
            return;
        }
        showLoadingDialog("加载中...", true);
        // Verification sends the same type "3" as the code request and the mobile stored by
        // getCode, not the field's current text.
        mPresenter.checkMsgCode(mMobile, code, String.valueOf(3));
    }

    @Override
    public void getCodeSuccess() {
        // Starts the countdown on the get-code button and shows TopMsgDialog before unlocking
        // checkCode.
        CountTimerUtil.countDownTimer(mTvGetCode);
        new TopMsgDialog().show(getSupportFragmentManager(), null);
        hasGetCode = true;
    }

    @Override
    public void actionCheckCode() {
        showLoadingDialog("更换中...", true);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("mobile", mMobile);
        // The password value is an MD5 in UTF-8 of the stored password, a fixed "123456" string
        // and the new mobile, concatenated in that order; changing the order or any part changes
        // the hash sent.
        map.put("password", Md5Encrypt.md5(mPassWord + "123456" + mMobile, "utf-8"));
        mPresenter.changeMobile(map);
    }

    @Override
    public void actionChangeMobile() {
        // Once the server accepts the change, the new number is handed to BusHelper and the home
        // route is opened through ARouter.
        BusHelper.setMobile(mMobile);
        ARouter.getInstance().build("/module_home/main_activity").navigation();
    }
}
