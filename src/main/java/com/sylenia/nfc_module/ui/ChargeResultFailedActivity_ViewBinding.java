/*
 * Fills ChargeResultFailedActivity's annotated text fields from a source view and wires the
 * continue and refund views to the shared onViewClicked handler; unbind clears all of it. Both
 * click views are kept in fields so that unbind can detach their listeners. The short constructor
 * takes the activity's decor view as the source.
 */
package com.sylenia.nfc_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.nfc_module.R;

public class ChargeResultFailedActivity_ViewBinding implements Unbinder {
  private ChargeResultFailedActivity target;

  private View tvContinueView;

  private View tvRefundView;

  @UiThread
  public ChargeResultFailedActivity_ViewBinding(ChargeResultFailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeResultFailedActivity_ViewBinding(final ChargeResultFailedActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    // The continue view is both a bound field and a click source, so it is looked up once and then
    // cast. The view passed to onViewClicked lets the handler tell the two buttons apart by id.
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'mTvContinue' and method 'onViewClicked'");
    target.mTvContinue = Utils.castView(view, R.id.tv_continue, "field 'mTvContinue'", TextView.class);
    tvContinueView = view;
    // Debouncing filters taps arriving in quick succession, so one burst of taps reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund, "field 'mTvRefund' and method 'onViewClicked'");
    target.mTvRefund = Utils.castView(view, R.id.tv_refund, "field 'mTvRefund'", TextView.class);
    tvRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'mTvCardNo'", TextView.class);
    target.mTvChargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_charge_money, "field 'mTvChargeMoney'", TextView.class);
    target.mTvLeftMoney = Utils.findRequiredViewAsType(source, R.id.tv_left_money, "field 'mTvLeftMoney'", TextView.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'mTvOrderNo'", TextView.class);
    target.mTvChargeWay = Utils.findRequiredViewAsType(source, R.id.tv_charge_way, "field 'mTvChargeWay'", TextView.class);
    target.mTvChargeTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'mTvChargeTime'", TextView.class);
    target.mTvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'mTvPayWay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeResultFailedActivity target = this.target;
    // Unbinding twice throws IllegalStateException, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReason = null;
    target.mTvContinue = null;
    target.mTvRefund = null;
    target.mTvCardNo = null;
    target.mTvChargeMoney = null;
    target.mTvLeftMoney = null;
    target.mTvOrderNo = null;
    target.mTvChargeWay = null;
    target.mTvChargeTime = null;
    target.mTvPayWay = null;

    // Both listeners are detached so neither view keeps pointing at the activity.
    tvContinueView.setOnClickListener(null);
    tvContinueView = null;
    tvRefundView.setOnClickListener(null);
    tvRefundView = null;
  }
}
