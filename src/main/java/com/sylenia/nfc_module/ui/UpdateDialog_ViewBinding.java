/*
 * Binds UpdateDialog's EditText and confirm TextView from the given root view. Clicks on the
 * confirm view are routed to onViewClicked through a DebouncingOnClickListener. confirmView keeps
 * that view so unbind can remove the listener again. Each lookup fails if its id is missing or the
 * view has the wrong type.
 */
package com.sylenia.nfc_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.nfc_module.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  private View confirmView;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener collapses taps that come in quick succession, so rapid repeated
    // taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * unbind may run only once. It nulls both fields and detaches the click listener, so later taps
   * on a view that is still alive no longer reach the dialog.
   */
  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCode = null;
    target.mTvConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
