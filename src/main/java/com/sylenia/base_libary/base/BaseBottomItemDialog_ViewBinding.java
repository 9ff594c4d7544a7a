/*
 * View binding for BaseBottomItemDialog. The constructor looks up the recycler and cancel text in
 * the inflated view and wires a debounced click to onViewClicked, and unbind reverses this once.
 */
package com.sylenia.base_libary.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.base_libary.R;

public class BaseBottomItemDialog_ViewBinding implements Unbinder {
  private BaseBottomItemDialog target;

  private View tvCancelView;

  @UiThread
  public BaseBottomItemDialog_ViewBinding(final BaseBottomItemDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view is absent or of the wrong type, naming the field in the
    // message.
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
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
    BaseBottomItemDialog target = this.target;
    // A second unbind throws, since the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycle = null;
    target.mTvCancel = null;

    // Removing the listener stops later clicks from reaching the released dialog.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
