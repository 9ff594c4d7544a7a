/*
 * Fills UnBundlingSuccessActivity's three text views from the source view and sends clicks on the
 * header back and right buttons to onViewClicked, which tells them apart by view id. The
 * one-argument constructor searches the activity window's decor view. unbind clears the fields and
 * removes both listeners. Calling it again throws IllegalStateException.
 */
package com.sylenia.pay_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.pay_module.R;

public class UnBundlingSuccessActivity_ViewBinding implements Unbinder {
  private UnBundlingSuccessActivity target;

  /**
   * Kept so that unbind can remove the listener from the header back view.
   */
  private View view7f0b0086;

  /**
   * Kept so that unbind can remove the listener from the header right button.
   */
  private View view7f0b0087;

  @UiThread
  public UnBundlingSuccessActivity_ViewBinding(UnBundlingSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnBundlingSuccessActivity_ViewBinding(final UnBundlingSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvProductTime = Utils.findRequiredViewAsType(source, R.id.tv_product_time, "field 'mTvProductTime'", TextView.class);
    target.mTvUnbindTime = Utils.findRequiredViewAsType(source, R.id.tv_unbind_time, "field 'mTvUnbindTime'", TextView.class);
    // findRequiredView raises an error naming onViewClicked if the layout has no header_back, so
    // the layout must contain both header ids.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onViewClicked'");
    view7f0b0086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_btn, "method 'onViewClicked'");
    view7f0b0087 = view;
    // Both header views forward to the same handler with the clicked view, and the handler
    // branches on its id.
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
    UnBundlingSuccessActivity target = this.target;
    // A null target marks the bindings as cleared, so a repeated call fails here instead of
    // touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProductName = null;
    target.mTvProductTime = null;
    target.mTvUnbindTime = null;

    // Each listener is detached before its reference is dropped, so neither header view keeps
    // calling into the activity.
    view7f0b0086.setOnClickListener(null);
    view7f0b0086 = null;
    view7f0b0087.setOnClickListener(null);
    view7f0b0087 = null;
  }
}
