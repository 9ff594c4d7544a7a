/*
 * Assigns the list screen's state container and RecyclerView fields from the layout and clears
 * them again on unbind; no click handlers are wired here.
 */
package com.sylenia.pay_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.pay_module.R;

/**
 * Binds the state container and the channel list of the payment management screen.
 */
public class PayManagerListActivity_ViewBinding implements Unbinder {
  private PayManagerListActivity target;

  @UiThread
  public PayManagerListActivity_ViewBinding(PayManagerListActivity target) {
    // Views are resolved from the decor view, so this must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayManagerListActivity_ViewBinding(PayManagerListActivity target, View source) {
    this.target = target;

    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.flLoading, "field 'mFlLoading'", FrameLayout.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayManagerListActivity target = this.target;
    // A second call throws here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlLoading = null;
    target.mRecycle = null;
  }
}
