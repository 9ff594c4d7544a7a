/*
 * Wires the activity's two view fields to views in its window and clears them again on unbind. A
 * single-argument construction looks the views up from the decor view, and unbind may be called
 * only once.
 */
package com.sylenia.home_module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.home_module.R;

public class AdvertisementDetailActivity_ViewBinding implements Unbinder {
  /**
   * The target is kept only until unbind, so a second call can be detected.
   */
  private AdvertisementDetailActivity target;

  @UiThread
  public AdvertisementDetailActivity_ViewBinding(AdvertisementDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertisementDetailActivity_ViewBinding(AdvertisementDetailActivity target,
      View source) {
    this.target = target;

    // A required lookup fails at bind time if the id is absent or the view has the wrong type.
    target.mLlRooter = Utils.findRequiredViewAsType(source, R.id.ll_rooter, "field 'mLlRooter'", LinearLayout.class);
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.flLoading, "field 'mFlLoading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisementDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRooter = null;
    target.mFlLoading = null;
  }
}
