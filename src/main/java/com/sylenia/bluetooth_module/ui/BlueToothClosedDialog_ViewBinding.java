/*
 * Butter Knife binding for the closed dialog. It looks up the confirm view once and uses it both
 * for the button field and for a debouncing click listener that calls onViewClicked. It keeps that
 * view so that unbind can remove the listener and clear the field.
 */
package com.sylenia.bluetooth_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.bluetooth_module.R;

public class BlueToothClosedDialog_ViewBinding implements Unbinder {
  private BlueToothClosedDialog target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View tvConfirmView;

  @UiThread
  public BlueToothClosedDialog_ViewBinding(BlueToothClosedDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and it throws if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    // Butter Knife's debouncing listener skips a click that arrives while an earlier one is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlueToothClosedDialog target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvConfirm = null;

    // Removing the listener drops its reference to the dialog.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
