/*
 * Connects CodeFragment's annotated fields to views in the inflated layout and routes seven
 * clickable views to onViewClicked. The constructor assigns fields and listeners, and unbind
 * reverses both. References to the clickable views are kept only so their listeners can be removed
 * later.
 */
package com.sylenia.ride_module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the fragment between the constructor and unbind. A null target marks the bindings as
 * cleared.
 */
public class CodeFragment_ViewBinding implements Unbinder {
  private CodeFragment target;

  /**
   * One reference per click target, kept solely for unbind. tv_ride_record and rl_pay have no
   * field in the fragment and are reachable only through these.
   */
  private View view2131427656;
  private View view2131427485;
  private View view2131427657;
  private View view2131427507;
  private View view2131427681;
  private View view2131427683;
  private View view2131427564;

  /**
   * The required lookups throw when an id is missing from the layout or has a different view type,
   * so layout and field types must stay in step.
   */
  @UiThread
  public CodeFragment_ViewBinding(final CodeFragment target, View source) {
    this.target = target;

    View view;
    target.mIvImgState = Utils.findRequiredViewAsType(source, R.id.iv_img_state, "field 'mIvImgState'", ImageView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    view2131427656 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlCodeUnOpen = Utils.findRequiredViewAsType(source, R.id.ll_code_un_open, "field 'mLlCodeUnOpen'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'mIvCode' and method 'onViewClicked'");
    target.mIvCode = Utils.castView(view, R.id.iv_code, "field 'mIvCode'", ImageView.class);
    view2131427485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvPayCon = Utils.findRequiredViewAsType(source, R.id.iv_pay_con, "field 'mIvPayCon'", ImageView.class);
    target.mIvCodeState = Utils.findRequiredViewAsType(source, R.id.iv_code_state, "field 'mIvCodeState'", ImageView.class);
    target.mTvCodeState = Utils.findRequiredViewAsType(source, R.id.tv_code_state, "field 'mTvCodeState'", TextView.class);
    target.mTvBlackNum = Utils.findRequiredViewAsType(source, R.id.tv_black_num, "field 'mTvBlackNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_black, "field 'mTvConfirmBlack' and method 'onViewClicked'");
    target.mTvConfirmBlack = Utils.castView(view, R.id.tv_confirm_black, "field 'mTvConfirmBlack'", TextView.class);
    view2131427657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBlack = Utils.findRequiredViewAsType(source, R.id.ll_black, "field 'mLlBlack'", LinearLayout.class);
    // The state overlay gets a listener as well, so taps on it reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_code_state, "field 'mLlCodeState' and method 'onViewClicked'");
    target.mLlCodeState = Utils.castView(view, R.id.ll_code_state, "field 'mLlCodeState'", LinearLayout.class);
    view2131427507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'mLlCode'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'mTvRefresh' and method 'onViewClicked'");
    target.mTvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    view2131427681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click listener is attached here, with no field assignment.
    view = Utils.findRequiredView(source, R.id.tv_ride_record, "method 'onViewClicked'");
    view2131427683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay, "method 'onViewClicked'");
    view2131427564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the target first, so a second call throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    CodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released while the fragment object lives on.
    target.mIvImgState = null;
    target.mTvState = null;
    target.mTvConfirm = null;
    target.mLlCodeUnOpen = null;
    target.mIvCode = null;
    target.mIvPayCon = null;
    target.mIvCodeState = null;
    target.mTvCodeState = null;
    target.mTvBlackNum = null;
    target.mTvConfirmBlack = null;
    target.mLlBlack = null;
    target.mLlCodeState = null;
    target.mLlCode = null;
    target.mTvRefresh = null;

    // Removing each listener breaks the link from the view back to the fragment before the
    // reference is dropped.
    view2131427656.setOnClickListener(null);
    view2131427656 = null;
    view2131427485.setOnClickListener(null);
    view2131427485 = null;
    view2131427657.setOnClickListener(null);
    view2131427657 = null;
    view2131427507.setOnClickListener(null);
    view2131427507 = null;
    view2131427681.setOnClickListener(null);
    view2131427681 = null;
    view2131427683.setOnClickListener(null);
    view2131427683 = null;
    view2131427564.setOnClickListener(null);
    view2131427564 = null;
  }
}
