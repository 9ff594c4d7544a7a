/*
 * Connects the refund view in NfcChargeActivity's layout to its onViewClicked handler, and removes
 * that connection on unbind.
 */
package com.sylenia.nfc_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.nfc_module.R;

public class NfcChargeActivity_ViewBinding implements Unbinder {
  private NfcChargeActivity target;

  private View view2131427652;

  @UiThread
  public NfcChargeActivity_ViewBinding(NfcChargeActivity target) {
    // Searches the window's decor view for the bound view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NfcChargeActivity_ViewBinding(final NfcChargeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks tv_refund, naming the handler in the message.
    view = Utils.findRequiredView(source, R.id.tv_refund, "method 'onViewClicked'");
    view2131427652 = view;
    // The debouncing listener ignores rapid repeated clicks, so a double tap can't open two refund
    // prompts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener drops the view's reference to the activity.
    view2131427652.setOnClickListener(null);
    view2131427652 = null;
  }
}
