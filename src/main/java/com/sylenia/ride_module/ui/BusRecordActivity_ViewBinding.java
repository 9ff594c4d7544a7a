/*
 * Binds BusRecordActivity's indicator and pager: the two-argument constructor looks them up under
 * a source view, the one-argument form uses the window's decor view, and unbind drops both
 * references.
 */
package com.sylenia.ride_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.ride_module.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the tab indicator and the pager of the ride records screen.
 */
public class BusRecordActivity_ViewBinding implements Unbinder {
  private BusRecordActivity target;

  @UiThread
  public BusRecordActivity_ViewBinding(BusRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusRecordActivity_ViewBinding(BusRecordActivity target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    // The pager's id here is view_pager, not the viewPager id used by the recharge records
    // binding.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the null check and throws
    // instead of clearing the fields twice.
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
