/*
 * ButterKnife binding for LoginPassWordActivity: it looks up twelve views by id under a root view
 * and assigns them to the activity's fields.
 */
package com.sylenia.login_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.login_module.R;

public class LoginPassWordActivity_ViewBinding implements Unbinder {
  private LoginPassWordActivity target;

  @UiThread
  public LoginPassWordActivity_ViewBinding(LoginPassWordActivity target) {
    // With no root given, the window's decor view is searched, so views outside the content area
    // can also be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPassWordActivity_ViewBinding(LoginPassWordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has a
    // different type, so every id listed here must exist with the stated class.
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mIvEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'mIvEye'", ImageView.class);
    target.mHeaderTvText = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'mHeaderTvText'", TextView.class);
    target.mTvFindPwd = Utils.findRequiredViewAsType(source, R.id.tv_find_pwd, "field 'mTvFindPwd'", TextView.class);
    // The field named mTvForget holds the ll_forget LinearLayout, not a TextView, so the type here
    // must match the field's declaration in the activity.
    target.mTvForget = Utils.findRequiredViewAsType(source, R.id.ll_forget, "field 'mTvForget'", LinearLayout.class);
    target.mLlAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'mLlAgreement'", LinearLayout.class);
    target.mEtPassWord = Utils.findRequiredViewAsType(source, R.id.et_pass_word, "field 'mEtPassWord'", EditText.class);
    target.mCbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'mCbAgreement'", CheckBox.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    target.mTvAgreement2 = Utils.findRequiredViewAsType(source, R.id.tv_agreement2, "field 'mTvAgreement2'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
  }

  /**
   * Clears the stored target first, so a second unbind throws instead of silently succeeding. It
   * then nulls every bound field, so the activity must not touch these views after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvType = null;
    target.mIvEye = null;
    target.mHeaderTvText = null;
    target.mTvFindPwd = null;
    target.mTvForget = null;
    target.mLlAgreement = null;
    target.mEtPassWord = null;
    target.mCbAgreement = null;
    target.mTvConfirm = null;
    target.mTvAgreement = null;
    target.mTvAgreement2 = null;
    target.mTvHint = null;
  }
}
