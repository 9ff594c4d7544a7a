/*
 * Collects a six-character invite code and asks CheckInviteCodePresenter to validate it. When the
 * result's checkFlag is true, it opens GetMsgCodeActivity with CODE_TYPE 1, the mobile from the
 * intent and the accepted code; a false result only shows the server's message. Clicks on the
 * clear icon and the confirm button reach onViewClicked through the view binding.
 */
package com.sylenia.login_module.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.event.CheckInviteCodeBean;
import com.sylenia.changbaitong.R;
import com.sylenia.login_module.contract.CheckInviteCodeContract;
import com.sylenia.login_module.presenter.CheckInviteCodePresenter;

public class InviteCodeActivity extends BaseHeadActivity<CheckInviteCodePresenter> implements CheckInviteCodeContract.View {


    @BindView(R.id.et_number)
    EditText mEtNumber;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    /**
     * From the MOBILE extra and passed on unchanged.
     */
    private String mMobile;
    private String mCode;
    private int mType;

    @Override
    protected int getLayoutId() {
        return com.sylenia.login_module.R.layout.module_login_activity_invite_code;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CheckInviteCodePresenter();
    }

    @Override
    protected void initHeader(TextView mHeaderTvTitle, TextView mHeaderTvRight, ImageView mHeaderIvRight) {
    }

    @Override
    protected void onViewCreated() {
        mMobile = getIntent().getStringExtra("MOBILE");
        mType = getIntent().getIntExtra("CODE_TYPE", 1);
        // Shows the clear icon only while the field holds text.
        addDisposable(RxTextView.textChangeEvents(mEtNumber).subscribe(textViewTextChangeEvent -> {
            CharSequence s = textViewTextChangeEvent.getText();
            mIvClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }));
    }

    @Override
    protected void initEventAndData() {
        mEtNumber.postDelayed(() -> KeyboardUtils.showSoftInput(mEtNumber), 500);
    }

    @OnClick({R.id.iv_clear, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // Both views share this handler, so it dispatches by id.
        if (view.getId() == com.sylenia.login_module.R.id.iv_clear) {
            mEtNumber.setText(null);
        } else if (view.getId() == com.sylenia.login_module.R.id.btn_confirm) {
            invite();
        }
    }

    private void invite() {
        // Kept in mCode so the success callback forwards the same code that was checked.
        mCode = mEtNumber.getText().toString().trim();
        // Exactly 6 trimmed characters are required; otherwise no request is sent.
        if (TextUtils.isEmpty(mCode) || mCode.length() != 6) {
            showToast("请输入6位邀请码");
            return;
        }
        showLoadingDialog("正在校验邀请码");
        mPresenter.checkInviteCode(mCode);
    }

    @Override
    public void actionCheckSuccess(CheckInviteCodeBean it) {
        if (it.checkFlag) {
            // The type is fixed to 1 here, whatever CODE_TYPE this screen received.
            startActivity(new Intent(mContext, GetMsgCodeActivity.class).putExtra("MOBILE", mMobile).putExtra("CODE_TYPE", 1).putExtra("INVITE_CODE", mCode));
        } else {
            showToast(it.message);
        }
    }

    /**
     * 返回时收起软键盘
     */
    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        KeyboardUtils.hideSoftInput(mEtNumber);
    }
}
