/*
 * Assigns ProblemDetailActivity's header title and content fields from views found by id, and
 * nulls both in unbind.
 */
package com.sylenia.personal_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.personal_module.R;

public class ProblemDetailActivity_ViewBinding implements Unbinder {
  private ProblemDetailActivity target;

  @UiThread
  public ProblemDetailActivity_ViewBinding(ProblemDetailActivity target) {
    // Uses the window's decor view as the root, so the header and the content are both found in
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProblemDetailActivity_ViewBinding(ProblemDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or not a TextView, so binding fails immediately
    // rather than leaving a null field.
    target.mHeaderTvText = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'mHeaderTvText'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemDetailActivity target = this.target;
    // Since target is nulled right after this check, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTvText = null;
    target.mTvContent = null;
  }
}
