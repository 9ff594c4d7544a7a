/*
 * Wires a BusRecordDetailActivity's views and two click handlers from a view tree, and later
 * clears them. The constructor looks up twenty-one views by id and writes them straight into the
 * activity's fields. It then routes clicks on tv_pay and rl_money to the activity's onViewClicked,
 * keeping both views in fields so unbind can detach their listeners. unbind must follow the
 * constructor and may run only once; a second call throws.
 */
package com.sylenia.ride_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.ride_module.R;

public class BusRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private BusRecordDetailActivity target;

  /**
   * Holds the tv_pay view so unbind can remove its click listener.
   */
  private View view2131427636;

  /**
   * Holds the rl_money view; it has no field on the activity, so this is the only way unbind can
   * reach it.
   */
  private View view2131427568;

  @UiThread
  public BusRecordDetailActivity_ViewBinding(BusRecordDetailActivity target) {
    // Binds against the window's decor view, so the activity's content layout must already be set
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusRecordDetailActivity_ViewBinding(final BusRecordDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException with the quoted description when
    // the id is absent from source or the view has another type, so a layout missing any of these
    // ids fails here instead of leaving a null field.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'mTvLineName'", TextView.class);
    target.mTvBusTime = Utils.findRequiredViewAsType(source, R.id.tv_bus_time, "field 'mTvBusTime'", TextView.class);
    target.mTvPayNo = Utils.findRequiredViewAsType(source, R.id.tv_pay_no, "field 'mTvPayNo'", TextView.class);
    target.mTvChargeTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'mTvChargeTime'", TextView.class);
    target.mTvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'mTvPayWay'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mTvGuiding = Utils.findRequiredViewAsType(source, R.id.tv_guiding, "field 'mTvGuiding'", TextView.class);
    target.mFlGuiding = Utils.findRequiredViewAsType(source, R.id.fl_guiding, "field 'mFlGuiding'", FrameLayout.class);
    target.mTvZheHou = Utils.findRequiredViewAsType(source, R.id.tv_Zhe_hou, "field 'mTvZheHou'", TextView.class);
    target.mFlZhehou = Utils.findRequiredViewAsType(source, R.id.fl_zhehou, "field 'mFlZhehou'", FrameLayout.class);
    target.mTvPingtai = Utils.findRequiredViewAsType(source, R.id.tv_pingtai, "field 'mTvPingtai'", TextView.class);
    target.mFlPingtai = Utils.findRequiredViewAsType(source, R.id.fl_pingtai, "field 'mFlPingtai'", FrameLayout.class);
    target.mTvAlipayDiscount = Utils.findRequiredViewAsType(source, R.id.tv_alipay_discount, "field 'mTvAlipayDiscount'", TextView.class);
    target.mFlAlipay = Utils.findRequiredViewAsType(source, R.id.fl_alipay, "field 'mFlAlipay'", FrameLayout.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
    target.mFlDiscount = Utils.findRequiredViewAsType(source, R.id.fl_discount, "field 'mFlDiscount'", FrameLayout.class);
    target.mLlExpand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'mLlExpand'", LinearLayout.class);
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.flLoading, "field 'mFlLoading'", FrameLayout.class);
    // tv_pay is both a field and a click target: it is looked up once as a plain View, cast to
    // TextView for the field, and the same view then receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    view2131427636 = view;
    // The debouncing listener drops a click that arrives before the previous click's posted
    // re-enable has run, so a quick double tap reaches onViewClicked once; the clicked view is
    // passed on so the handler can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_money, "method 'onViewClicked'");
    view2131427568 = view;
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
    // Copying target to a local and nulling the field first makes a second unbind hit the null
    // check and throw, instead of writing to a released activity.
    BusRecordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
    target.mTvLineName = null;
    target.mTvBusTime = null;
    target.mTvPayNo = null;
    target.mTvChargeTime = null;
    target.mTvPayWay = null;
    target.mTvMoney = null;
    target.mIvArrow = null;
    target.mTvGuiding = null;
    target.mFlGuiding = null;
    target.mTvZheHou = null;
    target.mFlZhehou = null;
    target.mTvPingtai = null;
    target.mFlPingtai = null;
    target.mTvAlipayDiscount = null;
    target.mFlAlipay = null;
    target.mTvDiscount = null;
    target.mFlDiscount = null;
    target.mLlExpand = null;
    target.mFlLoading = null;
    target.mTvPay = null;

    // Listeners are removed through the stored views, since the activity's fields were just
    // cleared and rl_money was never stored there.
    view2131427636.setOnClickListener(null);
    view2131427636 = null;
    view2131427568.setOnClickListener(null);
    view2131427568 = null;
  }
}
