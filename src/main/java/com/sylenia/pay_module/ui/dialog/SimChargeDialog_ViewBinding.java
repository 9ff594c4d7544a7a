/*
 * Connects the dialog's subject and amount text fields to the layout and sends taps on confirm and
 * on cancel to the same onViewClicked, passing the tapped view so the dialog can tell the buttons
 * apart by id. There is no decor-view constructor, so the caller must pass the dialog's inflated
 * root as source.
 */
package com.sylenia.pay_module.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.pay_module.R;

/**
 * Butter Knife binding: the subject and amount texts, and both buttons wired to onViewClicked.
 */
public class SimChargeDialog_ViewBinding implements Unbinder {
  private SimChargeDialog target;

  private View tvConfirmView;

  private View tvCancelView;

  @UiThread
  public SimChargeDialog_ViewBinding(final SimChargeDialog target, View source) {
    this.target = target;

    View view;
    target.mTvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mTvSubject'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    // The debouncing listener drops rapid repeat taps, so confirm cannot start two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    // Cancel is debounced in the same way and hands its own view to onViewClicked, which closes
    // the dialog without running the listener.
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
    SimChargeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSubject = null;
    target.mTvMoney = null;

    // Both listeners are removed, because each anonymous class holds the dialog as target.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
