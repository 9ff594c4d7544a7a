/*
 * Wires OffLineRefreshDialog to its view: the constructor fills mTvCount and mTvConfirm from
 * required views and routes confirm clicks to onViewClicked, and unbind clears those fields and
 * the listener.
 */
package com.sylenia.ride_module.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.ride_module.R;

public class OffLineRefreshDialog_ViewBinding implements Unbinder {
  private OffLineRefreshDialog target;

  private View view2131427656;

  @UiThread
  public OffLineRefreshDialog_ViewBinding(final OffLineRefreshDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if tv_count is missing or not a TextView, so a layout mismatch
    // surfaces at bind time rather than as a later null.
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    // tv_confirm is looked up once and serves as both the mTvConfirm field and the click source.
    // The untyped reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    view2131427656 = view;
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
    // The local copy lets the fields be cleared after this.target is nulled, which makes any
    // repeated unbind throw instead of touching released views.
    OffLineRefreshDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCount = null;
    target.mTvConfirm = null;

    view2131427656.setOnClickListener(null);
    view2131427656 = null;
  }
}
