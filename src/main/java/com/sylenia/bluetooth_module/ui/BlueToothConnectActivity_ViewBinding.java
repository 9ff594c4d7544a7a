/*
 * Binds the four views the connect activity needs by their ids, looking them up in the window's
 * decor view when no source view is given; unbind clears the same fields again.
 */
package com.sylenia.bluetooth_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.bluetooth_module.R;

public class BlueToothConnectActivity_ViewBinding implements Unbinder {
  private BlueToothConnectActivity target;

  @UiThread
  public BlueToothConnectActivity_ViewBinding(BlueToothConnectActivity target) {
    // The one-argument form binds against the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlueToothConnectActivity_ViewBinding(BlueToothConnectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or has another type, naming the field in
    // its message.
    target.mSwitchBlueTooth = Utils.findRequiredViewAsType(source, R.id.switchBlueTooth, "field 'mSwitchBlueTooth'", Switch.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlueToothConnectActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchBlueTooth = null;
    target.mProgressBar = null;
    target.mRecycle = null;
    target.mTvStatus = null;
  }
}
