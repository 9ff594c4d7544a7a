/*
 * Assigns OpenCardResultActivity.mTvCardNo from the view with id tv_cardNo, searching the decor
 * view when only the activity is given, and clears it in unbind. The lookup fails if the id is
 * missing or the view is not a TextView.
 */
package com.sylenia.nfc_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.nfc_module.R;

public class OpenCardResultActivity_ViewBinding implements Unbinder {
  private OpenCardResultActivity target;

  @UiThread
  public OpenCardResultActivity_ViewBinding(OpenCardResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenCardResultActivity_ViewBinding(OpenCardResultActivity target, View source) {
    this.target = target;

    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_cardNo, "field 'mTvCardNo'", TextView.class);
  }

  /**
   * unbind may run only once: a second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    OpenCardResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCardNo = null;
  }
}
