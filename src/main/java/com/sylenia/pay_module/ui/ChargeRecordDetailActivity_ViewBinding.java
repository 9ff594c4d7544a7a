/*
 * Connects the twelve view fields of ChargeRecordDetailActivity to views looked up by id, and
 * clears them again on unbind. The one-argument constructor uses the activity's window decor view
 * as the search root, and the two-argument form accepts any root view. Each lookup is required, so
 * a missing id or a view of the wrong type fails as soon as the binding is created, not later in
 * setData.
 */
package com.sylenia.pay_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.pay_module.R;

public class ChargeRecordDetailActivity_ViewBinding implements Unbinder {
  private ChargeRecordDetailActivity target;

  @UiThread
  public ChargeRecordDetailActivity_ViewBinding(ChargeRecordDetailActivity target) {
    // The decor view is the top of the window hierarchy, so every id in the activity layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeRecordDetailActivity_ViewBinding(ChargeRecordDetailActivity target, View source) {
    this.target = target;

    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'mTvOrderNo'", TextView.class);
    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_cardNo, "field 'mTvCardNo'", TextView.class);
    target.mRlCardNo = Utils.findRequiredViewAsType(source, R.id.rl_cardNo, "field 'mRlCardNo'", RelativeLayout.class);
    target.mTvChargeType = Utils.findRequiredViewAsType(source, R.id.tv_charge_type, "field 'mTvChargeType'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvChargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_charge_money, "field 'mTvChargeMoney'", TextView.class);
    target.mTvChargeTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'mTvChargeTime'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeRecordDetailActivity target = this.target;
    // The target is taken and cleared first, so a second unbind call throws an
    // IllegalStateException instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views held by the activity; any setData call after this
    // would fail on the null fields.
    target.mIvStatus = null;
    target.mTvStatus = null;
    target.mTvReason = null;
    target.mTvOrderNo = null;
    target.mTvCardNo = null;
    target.mRlCardNo = null;
    target.mTvChargeType = null;
    target.mTvPayType = null;
    target.mTvChargeMoney = null;
    target.mTvChargeTime = null;
    target.mTvLeft = null;
    target.mTvRight = null;
  }
}
