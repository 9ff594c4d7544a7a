/*
 * Assigns ChargeSuccessResultActivity's seven annotated text fields from views under a source view
 * and nulls them on unbind; no click listeners are wired. The one-argument constructor uses the
 * activity window's decor view as the source. Each lookup is required, so a layout missing any of
 * these ids makes binding fail.
 */
package com.sylenia.nfc_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.nfc_module.R;

public class ChargeSuccessResultActivity_ViewBinding implements Unbinder {
  private ChargeSuccessResultActivity target;

  @UiThread
  public ChargeSuccessResultActivity_ViewBinding(ChargeSuccessResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeSuccessResultActivity_ViewBinding(ChargeSuccessResultActivity target, View source) {
    this.target = target;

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
    ChargeSuccessResultActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.mTvCardNo = null;
    target.mTvChargeMoney = null;
    target.mTvLeftMoney = null;
    target.mTvOrderNo = null;
    target.mTvChargeWay = null;
    target.mTvChargeTime = null;
    target.mTvPayWay = null;
  }
}
