/*
 * Binds GetMsgCodeActivity's five views by id, including the header title view, and releases them
 * in unbind, which may run only once.
 */
package com.sylenia.login_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.login_module.R;

public class GetMsgCodeActivity_ViewBinding implements Unbinder {
  private GetMsgCodeActivity target;

  @UiThread
  public GetMsgCodeActivity_ViewBinding(GetMsgCodeActivity target) {
    // Without an explicit root, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetMsgCodeActivity_ViewBinding(GetMsgCodeActivity target, View source) {
    this.target = target;

    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    // header_tv_text is a required binding like the others, so binding throws if the activity's
    // layout lacks it.
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'mTvHeaderTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetMsgCodeActivity target = this.target;
    // Calling unbind a second time throws; the target reference is dropped before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMobile = null;
    target.mTvGetCode = null;
    target.mEtCode = null;
    target.mTvConfirm = null;
    target.mTvHeaderTitle = null;
  }
}
