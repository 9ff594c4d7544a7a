/*
 * Wires MineFragment to its layout. It assigns nine view fields and attaches a click listener to
 * eight views, each listener forwarding to onViewClicked. Each clickable view is also kept in a
 * field of its own so unbind can later detach its listener. rl_feed_back and rl_setting have no
 * field in the fragment and are held only here. The only constructor takes an explicit root view
 * to search.
 */
package com.sylenia.personal_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.personal_module.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; nulling it lets a second unbind be detected.
   */
  private MineFragment target;

  /**
   * References to every view that received a listener, needed because two of them have no fragment
   * field and each listener must be removed from the same object it was set on.
   */
  private View ivIconView;
  private View tvMobileView;
  private View connectServiceView;
  private View verifyView;
  private View depositManagerView;
  private View payManagerView;
  private View feedBackView;
  private View settingView;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the field, saved for unbind, then
    // given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon' and method 'onViewClicked'");
    // castView throws if the view is not the declared type, so a layout change to another widget
    // fails here rather than later.
    target.mIvIcon = Utils.castView(view, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    ivIconView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until a
    // re-enable posted to the view's queue has run. A quick double tap therefore reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click method use the one-step typed lookup instead.
    target.mTvVerifyName = Utils.findRequiredViewAsType(source, R.id.tv_verify_name, "field 'mTvVerifyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'mTvMobile' and method 'onViewClicked'");
    target.mTvMobile = Utils.castView(view, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    tvMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvHasNewFeedBack = Utils.findRequiredViewAsType(source, R.id.iv_has_new_feed_back, "field 'mIvHasNewFeedBack'", ImageView.class);
    target.mTvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'mTvDeposit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_connect_service, "field 'mRlConnectService' and method 'onViewClicked'");
    target.mRlConnectService = Utils.castView(view, R.id.rl_connect_service, "field 'mRlConnectService'", RelativeLayout.class);
    connectServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_verify, "field 'mRlVerify' and method 'onViewClicked'");
    target.mRlVerify = Utils.castView(view, R.id.rl_verify, "field 'mRlVerify'", RelativeLayout.class);
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_deposit_manager, "field 'mRlDepositManager' and method 'onViewClicked'");
    target.mRlDepositManager = Utils.castView(view, R.id.rl_deposit_manager, "field 'mRlDepositManager'", RelativeLayout.class);
    depositManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_manager, "field 'mRlPayManager' and method 'onViewClicked'");
    target.mRlPayManager = Utils.castView(view, R.id.rl_pay_manager, "field 'mRlPayManager'", RelativeLayout.class);
    payManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No field for this view, only the click method, so it is found untyped and kept just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_feed_back, "method 'onViewClicked'");
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onViewClicked'");
    settingView = view;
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
    MineFragment target = this.target;
    // Fails on a second call because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvVerifyName = null;
    target.mTvMobile = null;
    target.mIvHasNewFeedBack = null;
    target.mTvDeposit = null;
    target.mRlConnectService = null;
    target.mRlVerify = null;
    target.mRlDepositManager = null;
    target.mRlPayManager = null;

    // Removing each listener drops the anonymous class's captured reference to the fragment, so
    // the views no longer keep it alive.
    ivIconView.setOnClickListener(null);
    ivIconView = null;
    tvMobileView.setOnClickListener(null);
    tvMobileView = null;
    connectServiceView.setOnClickListener(null);
    connectServiceView = null;
    verifyView.setOnClickListener(null);
    verifyView = null;
    depositManagerView.setOnClickListener(null);
    depositManagerView = null;
    payManagerView.setOnClickListener(null);
    payManagerView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
