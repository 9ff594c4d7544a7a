/*
 * Finds SimChargeChooseActivity's four annotated views in the given source view and connects the
 * confirm view to the no-argument onViewClicked through a debouncing listener. The one-argument
 * constructor searches the activity window's decor view. unbind sets the bound fields to null and
 * removes the listener. Calling unbind a second time throws IllegalStateException.
 */
package com.sylenia.pay_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.pay_module.R;

public class SimChargeChooseActivity_ViewBinding implements Unbinder {
  private SimChargeChooseActivity target;

  /**
   * Kept so that unbind can detach the confirm listener.
   */
  private View view7f0b0143;

  @UiThread
  public SimChargeChooseActivity_ViewBinding(SimChargeChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimChargeChooseActivity_ViewBinding(final SimChargeChooseActivity target, View source) {
    this.target = target;

    View view;
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_cardNo, "field 'mTvCardNo'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    // A missing view or a view of another type fails here, with an error naming the field.
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view7f0b0143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no parameters, so the clicked view p0 is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimChargeChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDeviceName = null;
    target.mTvCardNo = null;
    target.mTvMoney = null;
    target.mRecycle = null;

    // The listener is removed before the reference is dropped, so the view cannot call into the
    // released activity.
    view7f0b0143.setOnClickListener(null);
    view7f0b0143 = null;
  }
}
