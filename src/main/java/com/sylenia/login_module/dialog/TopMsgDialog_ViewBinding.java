/*
 * Links TopMsgDialog's text field to its view in the given source layout, and clears that link
 * again on unbind.
 */
package com.sylenia.login_module.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.base_libary.R;

public class TopMsgDialog_ViewBinding implements Unbinder {
  private TopMsgDialog target;

  @UiThread
  public TopMsgDialog_ViewBinding(TopMsgDialog target, View source) {
    this.target = target;

    // Throws if the source has no tv_content view of type TextView.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopMsgDialog target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
  }
}
