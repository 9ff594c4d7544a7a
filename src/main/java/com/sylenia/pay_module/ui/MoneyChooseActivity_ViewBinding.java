/*
 * Binds MoneyChooseActivity's grid field to the required RecyclerView with id recycle, and clears
 * it on unbind. A second unbind call throws instead of clearing the field again.
 */
package com.sylenia.pay_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.pay_module.R;

public class MoneyChooseActivity_ViewBinding implements Unbinder {
  private MoneyChooseActivity target;

  @UiThread
  public MoneyChooseActivity_ViewBinding(MoneyChooseActivity target) {
    // Without an explicit root view, the lookup starts at the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyChooseActivity_ViewBinding(MoneyChooseActivity target, View source) {
    this.target = target;

    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycle = null;
  }
}
