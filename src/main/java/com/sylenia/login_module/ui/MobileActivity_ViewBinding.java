/*
 * ButterKnife binding for MobileActivity: it assigns the mobile label and the confirm button by id
 * and clears both in unbind.
 */
package com.sylenia.login_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.login_module.R;

public class MobileActivity_ViewBinding implements Unbinder {
  private MobileActivity target;

  @UiThread
  public MobileActivity_ViewBinding(MobileActivity target) {
    // Without an explicit root, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileActivity_ViewBinding(MobileActivity target, View source) {
    this.target = target;

    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileActivity target = this.target;
    // The target is cleared on the first unbind, so calling it again throws an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMobile = null;
    target.mTvConfirm = null;
  }
}
