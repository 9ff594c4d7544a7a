/*
 * Binds the seven views of DepositManagerActivity and clears them on unbind: the loading frame,
 * amount, status, payment time, refund-application time, and the explanation title and text. The
 * one-argument constructor searches the activity's decor view, and the two-argument one searches
 * any given root. unbind takes and clears target before nulling the fields, so only the first call
 * succeeds and a second one throws.
 */
package com.sylenia.personal_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.personal_module.R;

/**
 * Binds the deposit fields and the explanation texts of the deposit screen.
 */
public class DepositManagerActivity_ViewBinding implements Unbinder {
  private DepositManagerActivity target;

  @UiThread
  public DepositManagerActivity_ViewBinding(DepositManagerActivity target) {
    // Needs the content view to be set already, otherwise the required lookups below find nothing
    // and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositManagerActivity_ViewBinding(DepositManagerActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws, and the message carries
    // the quoted field name.
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.flLoading, "field 'mFlLoading'", FrameLayout.class);
    target.mTvDepositMoney = Utils.findRequiredViewAsType(source, R.id.tv_deposit_money, "field 'mTvDepositMoney'", TextView.class);
    target.mTvDepositStatus = Utils.findRequiredViewAsType(source, R.id.tv_deposit_status, "field 'mTvDepositStatus'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvRefundApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_apply_time, "field 'mTvRefundApplyTime'", TextView.class);
    target.mTvDepositTitle = Utils.findRequiredViewAsType(source, R.id.tv_deposit_title, "field 'mTvDepositTitle'", TextView.class);
    target.mTvDepositDesc = Utils.findRequiredViewAsType(source, R.id.tv_deposit_desc, "field 'mTvDepositDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its reference to the activity.
    this.target = null;

    target.mFlLoading = null;
    target.mTvDepositMoney = null;
    target.mTvDepositStatus = null;
    target.mTvCreateTime = null;
    target.mTvRefundApplyTime = null;
    target.mTvDepositTitle = null;
    target.mTvDepositDesc = null;
  }
}
