/*
 * Wires a ChargeRecordListFragment's list, pull-to-refresh layout and loading frame from a given
 * root view, and clears them again. The constructor fills the fields. unbind nulls them and can
 * succeed only once, because a second call finds no target and throws.
 */
package com.sylenia.pay_module.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylenia.pay_module.R;

/**
 * Fragment bindings take an explicit root view, because a fragment has no window of its own.
 */
public class ChargeRecordListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private ChargeRecordListFragment target;

  @UiThread
  public ChargeRecordListFragment_ViewBinding(ChargeRecordListFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws an exception naming
    // the quoted field, so a layout change fails at bind time.
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.flLoading, "field 'mFlLoading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeRecordListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycle = null;
    target.mSmartRefreshLayout = null;
    target.mFlLoading = null;
  }
}
