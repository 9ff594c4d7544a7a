/*
 * Binds CommonAgreementActivity's header title, loading frame and root layout to their fields by
 * id, looking them up under the window's decor view by default. unbind clears them again.
 */
package com.sylenia.base_libary.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.base_libary.R;

public class CommonAgreementActivity_ViewBinding implements Unbinder {
  private CommonAgreementActivity target;

  @UiThread
  public CommonAgreementActivity_ViewBinding(CommonAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonAgreementActivity_ViewBinding(CommonAgreementActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or has another type, and names the field
    // in its message.
    target.mHeaderTvText = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'mHeaderTvText'", TextView.class);
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.flLoading, "field 'mFlLoading'", FrameLayout.class);
    target.mLlRooter = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'mLlRooter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonAgreementActivity target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTvText = null;
    target.mFlLoading = null;
    target.mLlRooter = null;
  }
}
