/*
 * Fills RefundDepositActivity's annotated view fields from the given source view and sends clicks
 * on the confirm and call views to onViewClicked. The one-argument constructor uses the activity
 * window's decor view as the search root. unbind undoes this: it clears the target's view fields
 * and detaches both click listeners. A second unbind call throws IllegalStateException because
 * target is already null.
 */
package com.sylenia.pay_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.pay_module.R;

public class RefundDepositActivity_ViewBinding implements Unbinder {
  private RefundDepositActivity target;

  /**
   * Kept so that unbind can remove the listener from the confirm view.
   */
  private View view7f0b0143;

  /**
   * Kept so that unbind can remove the listener from the call view.
   */
  private View view7f0b013b;

  @UiThread
  public RefundDepositActivity_ViewBinding(RefundDepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundDepositActivity_ViewBinding(final RefundDepositActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // has a different type.
    target.mEtBankNo = Utils.findRequiredViewAsType(source, R.id.et_bank_no, "field 'mEtBankNo'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'mEtCardId'", EditText.class);
    target.mTvDepositDesc = Utils.findRequiredViewAsType(source, R.id.tv_deposit_desc, "field 'mTvDepositDesc'", TextView.class);
    target.mTvDepositTitle = Utils.findRequiredViewAsType(source, R.id.tv_deposit_title, "field 'mTvDepositTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view7f0b0143 = view;
    // DebouncingOnClickListener filters out repeated rapid clicks before forwarding to doClick, so
    // a quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onViewClicked'");
    view7f0b013b = view;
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
    RefundDepositActivity target = this.target;
    // Once target is null the bindings count as cleared, so a repeated unbind fails here instead
    // of touching views that are already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtBankNo = null;
    target.mEtName = null;
    target.mEtCardId = null;
    target.mTvDepositDesc = null;
    target.mTvDepositTitle = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view7f0b0143.setOnClickListener(null);
    view7f0b0143 = null;
    view7f0b013b.setOnClickListener(null);
    view7f0b013b = null;
  }
}
