/*
 * Wires SettingActivity's annotated fields and click handler to views found under a root view,
 * which is the window's decor view when only the activity is given. Each of the five clickable
 * rows gets a debouncing listener that forwards the clicked view to onViewClicked, where the id
 * picks the action. The row views are kept in fields so that unbind can detach their listeners and
 * drop every reference to the activity.
 */
package com.sylenia.personal_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.personal_module.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View rlMobileView;

  private View rlResetPassWordView;

  private View tvLogoutView;

  private View rlAboutUsView;

  private View rlLogOffView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Using the decor view as the root lets the lookups find any view in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception whose message names the field when the id is
    // missing or has the wrong type, so a layout change breaks binding at once rather than later.
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mUpdateRedView = Utils.findRequiredView(source, R.id.view_new_update, "field 'mUpdateRedView'");
    // The description string names the target method only for that failure message.
    view = Utils.findRequiredView(source, R.id.rl_mobile, "method 'onViewClicked'");
    rlMobileView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap cannot start the
    // same route or dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reset_pass_word, "method 'onViewClicked'");
    rlResetPassWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onViewClicked'");
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_log_off, "method 'onViewClicked'");
    rlLogOffView = view;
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
    SettingActivity target = this.target;
    // A second unbind is rejected, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the guard above hold even if a later step throws.
    this.target = null;

    target.mTvMobile = null;
    target.mUpdateRedView = null;

    // Listeners are removed before the view references are dropped; otherwise the rows would keep
    // anonymous listeners that still hold the activity.
    rlMobileView.setOnClickListener(null);
    rlMobileView = null;
    rlResetPassWordView.setOnClickListener(null);
    rlResetPassWordView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    rlLogOffView.setOnClickListener(null);
    rlLogOffView = null;
  }
}
