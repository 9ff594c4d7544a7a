/*
 * Assigns NfcChargeVerificationActivity's three TextView fields from the views with ids tv_cardNo,
 * tv_preLeft and tv_chargeMoney, and clears them on unbind. The one-argument constructor searches
 * the activity's decor view. findRequiredViewAsType fails when an id is missing or the view is not
 * a TextView.
 */
package com.sylenia.nfc_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.nfc_module.R;

public class NfcChargeVerificationActivity_ViewBinding implements Unbinder {
  private NfcChargeVerificationActivity target;

  @UiThread
  public NfcChargeVerificationActivity_ViewBinding(NfcChargeVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NfcChargeVerificationActivity_ViewBinding(NfcChargeVerificationActivity target,
      View source) {
    this.target = target;

    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_cardNo, "field 'mTvCardNo'", TextView.class);
    target.mTvPreLeft = Utils.findRequiredViewAsType(source, R.id.tv_preLeft, "field 'mTvPreLeft'", TextView.class);
    target.mTvChargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_chargeMoney, "field 'mTvChargeMoney'", TextView.class);
  }

  /**
   * unbind may run only once: a second call finds target null and throws. Nulling the fields drops
   * the activity's references to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    NfcChargeVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCardNo = null;
    target.mTvPreLeft = null;
    target.mTvChargeMoney = null;
  }
}
