/*
 * Binds the failure screen's card-number and error-message fields to TextViews found by id under a
 * root view, by default the window's decor view, and clears them again on unbind.
 */
package com.sylenia.bluetooth_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.bluetooth_module.R;

public class BTOpenCardFailedActivity_ViewBinding implements Unbinder {
  private BTOpenCardFailedActivity target;

  @UiThread
  public BTOpenCardFailedActivity_ViewBinding(BTOpenCardFailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BTOpenCardFailedActivity_ViewBinding(BTOpenCardFailedActivity target, View source) {
    this.target = target;

    // A missing view, or one that is not a TextView, makes the lookup fail with a message naming
    // the field.
    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_cardNo, "field 'mTvCardNo'", TextView.class);
    target.mTvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'mTvErrorMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTOpenCardFailedActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCardNo = null;
    target.mTvErrorMsg = null;
  }
}
