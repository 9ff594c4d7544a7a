/*
 * Fills the detail activity's five view fields from the inflated layout and sends taps on the
 * unbind text to onViewClicked; unbind undoes both steps. The constructor must run after the
 * layout is in place, and unbind can run only once per binding.
 */
package com.sylenia.pay_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.pay_module.R;

/**
 * Binds the channel details and the unbind button of the payment channel detail screen.
 */
public class PayManagerDetailActivity_ViewBinding implements Unbinder {
  private PayManagerDetailActivity target;

  private View tvUnbindView;

  @UiThread
  public PayManagerDetailActivity_ViewBinding(PayManagerDetailActivity target) {
    // Views are looked up from the window's decor view, so the activity's content view has to be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayManagerDetailActivity_ViewBinding(final PayManagerDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change fails here and not later on first use.
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.flLoading, "field 'mFlLoading'", FrameLayout.class);
    target.mIvChannelIcon = Utils.findRequiredViewAsType(source, R.id.iv_channel_icon, "field 'mIvChannelIcon'", ImageView.class);
    target.mTvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'mTvChannelName'", TextView.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvProductTime = Utils.findRequiredViewAsType(source, R.id.tv_product_time, "field 'mTvProductTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_unbind, "method 'onViewClicked'");
    tvUnbindView = view;
    // The debounce drops a quick second tap, so one tap sends one query.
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
    PayManagerDetailActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlLoading = null;
    target.mIvChannelIcon = null;
    target.mTvChannelName = null;
    target.mTvProductName = null;
    target.mTvProductTime = null;

    // Removing the listener drops the anonymous class, which holds a reference to the activity as
    // target.
    tvUnbindView.setOnClickListener(null);
    tvUnbindView = null;
  }
}
