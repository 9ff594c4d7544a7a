/*
 * Binds the verification screen's card-number, previous-balance and charge-amount fields to
 * TextViews found by id under a root view, by default the window's decor view, and nulls them on
 * unbind.
 */
package com.sylenia.bluetooth_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.bluetooth_module.R;

public class BTVerificationActivity_ViewBinding implements Unbinder {
  private BTVerificationActivity target;

  @UiThread
  public BTVerificationActivity_ViewBinding(BTVerificationActivity target) {
    // Using the decor view makes each lookup search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BTVerificationActivity_ViewBinding(BTVerificationActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or is not a TextView, naming the field in the error.
    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_cardNo, "field 'mTvCardNo'", TextView.class);
    target.mTvPreLeft = Utils.findRequiredViewAsType(source, R.id.tv_preLeft, "field 'mTvPreLeft'", TextView.class);
    target.mTvChargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_chargeMoney, "field 'mTvChargeMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTVerificationActivity target = this.target;
    // Unbinding twice throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCardNo = null;
    target.mTvPreLeft = null;
    target.mTvChargeMoney = null;
  }
}
