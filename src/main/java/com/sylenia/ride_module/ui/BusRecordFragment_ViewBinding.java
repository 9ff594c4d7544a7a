/*
 * Binds BusRecordFragment's list, refresh layout and loading container from the given root view
 * and clears them on unbind. Each lookup throws IllegalStateException if the id is missing or the
 * view has another type. No click listeners are attached, so unbind only nulls the three fields,
 * and a second call throws.
 */
package com.sylenia.ride_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.ride_module.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BusRecordFragment_ViewBinding implements Unbinder {
  private BusRecordFragment target;

  @UiThread
  public BusRecordFragment_ViewBinding(BusRecordFragment target, View source) {
    this.target = target;

    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.flLoading, "field 'mFlLoading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target first makes any later unbind fail at the null check.
    BusRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycle = null;
    target.mSmartRefreshLayout = null;
    target.mFlLoading = null;
  }
}
