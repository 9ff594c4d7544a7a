/*
 * Looks up LineFragment's four bound views by id when constructed and nulls them in unbind. It
 * attaches no click listeners. A second unbind throws.
 */
package com.sylenia.home_module.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.home_module.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LineFragment_ViewBinding implements Unbinder {
  private LineFragment target;

  @UiThread
  public LineFragment_ViewBinding(LineFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.flLoading, "field 'mFlLoading'", FrameLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields, so a repeated unbind finds null and throws instead
    // of clearing again.
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mFlLoading = null;
    target.mSmartRefreshLayout = null;
  }
}
