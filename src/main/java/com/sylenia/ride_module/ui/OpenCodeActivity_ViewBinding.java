/*
 * Binds OpenCodeActivity's channel text, agreement checkbox and deposit text, and routes clicks on
 * rl_binding, tv_agreement and tv_confirm to its onViewClicked. The three clickable views are kept
 * in fields so unbind can detach their listeners. OpenCodeActivity creates an instance through
 * ButterKnife.bind in onCreate, and unbind may run only once.
 */
package com.sylenia.ride_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.ride_module.R;

public class OpenCodeActivity_ViewBinding implements Unbinder {
  private OpenCodeActivity target;

  private View view2131427561;

  private View view2131427656;

  private View view2131427647;

  @UiThread
  public OpenCodeActivity_ViewBinding(OpenCodeActivity target) {
    // Uses the window's decor view, so the content layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenCodeActivity_ViewBinding(final OpenCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent or
    // the view has another type.
    target.mTvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'mTvChannel'", TextView.class);
    target.mCbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'mCbAgreement'", CheckBox.class);
    target.mTvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'mTvDeposit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_binding, "method 'onViewClicked'");
    view2131427561 = view;
    // The clicked view is passed on so onViewClicked can tell the three targets apart by id; the
    // debouncing listener drops a click that arrives before the previous one's posted re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    view2131427656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view2131427647 = view;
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
    OpenCodeActivity target = this.target;
    // Nulling target before the cleanup makes a second unbind throw at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChannel = null;
    target.mCbAgreement = null;
    target.mTvDeposit = null;

    // Listeners are removed through the stored views, since none of the three clickable views is a
    // field on the activity.
    view2131427561.setOnClickListener(null);
    view2131427561 = null;
    view2131427656.setOnClickListener(null);
    view2131427656 = null;
    view2131427647.setOnClickListener(null);
    view2131427647 = null;
  }
}
