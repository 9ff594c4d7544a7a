/*
 * Binds VerifyNameActivity's name and card-number fields and routes clicks on tv_confirm to its
 * no-argument onViewClicked. The confirm view is kept in a field so unbind can remove its
 * listener. unbind nulls both fields and throws if called a second time.
 */
package com.sylenia.ride_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.ride_module.R;

public class VerifyNameActivity_ViewBinding implements Unbinder {
  private VerifyNameActivity target;

  private View view2131427647;

  @UiThread
  public VerifyNameActivity_ViewBinding(VerifyNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyNameActivity_ViewBinding(final VerifyNameActivity target, View source) {
    this.target = target;

    View view;
    // The view with id er_name is bound to mEtName; the lookup throws IllegalStateException if it
    // is missing or is not an EditText.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.er_name, "field 'mEtName'", EditText.class);
    target.mEtCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'mEtCardId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view2131427647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed, because onViewClicked takes no arguments and serves this
        // single target.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtCardId = null;

    view2131427647.setOnClickListener(null);
    view2131427647 = null;
  }
}
