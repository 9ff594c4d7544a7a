/*
 * Connects CardManagerActivity's click handlers to its views. The constructor looks up five
 * required views, stores each one and gives it a debouncing click listener that calls
 * onViewClicked. unbind removes those listeners and drops every reference, and it may run only
 * once per binding.
 */
package com.sylenia.pay_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.pay_module.R;

public class CardManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as released.
   */
  private CardManagerActivity target;

  private View flNfcChargeView;
  private View flSimChargeView;
  private View flNfcBalanceView;
  private View flBtBalanceView;
  private View tvHelperCenterView;

  @UiThread
  public CardManagerActivity_ViewBinding(CardManagerActivity target) {
    // With no source given, views are looked up from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardManagerActivity_ViewBinding(final CardManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the bound method in that error.
    view = Utils.findRequiredView(source, R.id.fl_nfc_charge, "method 'onViewClicked'");
    flNfcChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_sim_charge, "method 'onViewClicked'");
    flSimChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_nfc_balance, "method 'onViewClicked'");
    flNfcBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_bt_balance, "method 'onViewClicked'");
    flBtBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_helper_center, "method 'onViewClicked'");
    tvHelperCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The help link calls the no-argument overload, while the four tiles pass the clicked view
        // so the handler can branch on its id.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardManagerActivity target = this.target;
    // A second unbind hits this check, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    flNfcChargeView.setOnClickListener(null);
    flNfcChargeView = null;
    flSimChargeView.setOnClickListener(null);
    flSimChargeView = null;
    flNfcBalanceView.setOnClickListener(null);
    flNfcBalanceView = null;
    flBtBalanceView.setOnClickListener(null);
    flBtBalanceView = null;
    tvHelperCenterView.setOnClickListener(null);
    tvHelperCenterView = null;
  }
}
