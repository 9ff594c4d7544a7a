/*
 * Butter Knife binding that fills the charge screen's two status TextView fields from its view
 * tree and clears them again on unbind.
 */
package com.sylenia.bluetooth_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.bluetooth_module.R;

public class BlueToothChargeActivity_ViewBinding implements Unbinder {
  private BlueToothChargeActivity target;

  @UiThread
  public BlueToothChargeActivity_ViewBinding(BlueToothChargeActivity target) {
    // With no source view given, the window's decor view is the root searched for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlueToothChargeActivity_ViewBinding(BlueToothChargeActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or not a TextView, naming the field in the message.
    target.mTvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'mTvStatusTitle'", TextView.class);
    target.mTvStatusContent = Utils.findRequiredViewAsType(source, R.id.tv_status_content, "field 'mTvStatusContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlueToothChargeActivity target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatusTitle = null;
    target.mTvStatusContent = null;
  }
}
