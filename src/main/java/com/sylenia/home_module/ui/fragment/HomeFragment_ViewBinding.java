/*
 * Connects HomeFragment's four view fields and its two clickable views to an inflated layout, then
 * releases them in unbind. The constructor looks up each view as required by id and attaches
 * debounced click listeners that forward to onViewClicked. It keeps the two clickable views in
 * fields so unbind can detach their listeners. unbind works only once.
 */
package com.sylenia.home_module.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.home_module.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewFlBtnLeft;

  private View viewFlBtnRight;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_btn_left, "method 'onViewClicked'");
    viewFlBtnLeft = view;
    // The debouncing listener ignores a click that arrives right after another one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_btn_right, "method 'onViewClicked'");
    viewFlBtnRight = view;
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
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a second call to unbind hits the check above and throws.
    this.target = null;

    target.mBanner = null;
    target.mSmartRefreshLayout = null;
    target.mViewPager = null;
    target.mRecycle = null;

    // Clearing the listeners stops these views from holding on to the fragment through the
    // forwarding callbacks.
    viewFlBtnLeft.setOnClickListener(null);
    viewFlBtnLeft = null;
    viewFlBtnRight.setOnClickListener(null);
    viewFlBtnRight = null;
  }
}
