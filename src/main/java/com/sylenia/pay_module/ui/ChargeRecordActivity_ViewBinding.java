/*
 * Fills ChargeRecordActivity's indicator and pager fields from the layout when constructed and
 * nulls them on unbind, so the activity keeps no view references afterwards. Construction comes
 * before unbind, and unbind runs once.
 */
package com.sylenia.pay_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.pay_module.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the tab indicator and the pager of the recharge records screen.
 */
public class ChargeRecordActivity_ViewBinding implements Unbinder {
  private ChargeRecordActivity target;

  @UiThread
  public ChargeRecordActivity_ViewBinding(ChargeRecordActivity target) {
    // With no source given, the whole window's decor view is searched, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeRecordActivity_ViewBinding(ChargeRecordActivity target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeRecordActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
