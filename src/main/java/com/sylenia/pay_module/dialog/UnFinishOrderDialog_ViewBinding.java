/*
 * Injects the content TextView into the dialog and binds confirm and cancel to its click handler
 * with debouncing listeners. Unbind reverses every one of these steps.
 */
package com.sylenia.pay_module.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.pay_module.R;

public class UnFinishOrderDialog_ViewBinding implements Unbinder {
  private UnFinishOrderDialog target;

  private View tvConfirmView;

  private View tvCancelView;

  @UiThread
  public UnFinishOrderDialog_ViewBinding(UnFinishOrderDialog target, View source) {
    this.target = target;

    View view;
    // Writes the dialog's field directly, so mTvContent must stay non-private for this assignment
    // to compile.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local lets the field be cleared first while the injected view is still
    // nulled on the dialog.
    UnFinishOrderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the injected field keeps the dialog from holding on to a view whose layout has been
    // torn down.
    target.mTvContent = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
