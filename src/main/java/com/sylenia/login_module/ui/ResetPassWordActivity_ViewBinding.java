/*
 * Binds the six ResetPassWordActivity view fields to their layout views and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the search root. unbind may
 * run only once: it drops the target first, so a second call throws IllegalStateException.
 */
package com.sylenia.login_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.login_module.R;

public class ResetPassWordActivity_ViewBinding implements Unbinder {
  private ResetPassWordActivity target;

  @UiThread
  public ResetPassWordActivity_ViewBinding(ResetPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPassWordActivity_ViewBinding(ResetPassWordActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view is of
    // another type.
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mEtNumber'", EditText.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    target.mHeaderTvText = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'mHeaderTvText'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released even while the activity object is still
    // referenced.
    target.mEtNumber = null;
    target.mIvClear = null;
    target.mTvGetCode = null;
    target.mHeaderTvText = null;
    target.mEtCode = null;
    target.mTvConfirm = null;
  }
}
