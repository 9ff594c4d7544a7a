/*
 * Connects FeedBackActivity's annotated fields to views found under a root view and routes clicks
 * on iv_code to onViewClicked. unbind undoes both, clearing the fields and the listener, and can
 * run only once per binding.
 */
package com.sylenia.personal_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.personal_module.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Keeps the iv_code view so unbind can remove its click listener after the activity's field is
   * cleared.
   */
  private View view2131427484;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type.
    target.mEtFeedBack = Utils.findRequiredViewAsType(source, R.id.et_feed_back, "field 'mEtFeedBack'", EditText.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'mIvCode' and method 'onViewClicked'");
    target.mIvCode = Utils.castView(view, R.id.iv_code, "field 'mIvCode'", ImageView.class);
    view2131427484 = view;
    // DebouncingOnClickListener drops clicks that follow in quick succession, so one tap makes one
    // new code image.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mFlCode = Utils.findRequiredViewAsType(source, R.id.fl_code, "field 'mFlCode'", FrameLayout.class);
    target.mHeaderTvText = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'mHeaderTvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtFeedBack = null;
    target.mTvNum = null;
    target.mRecycle = null;
    target.mEtCode = null;
    target.mIvCode = null;
    target.mFlCode = null;
    target.mHeaderTvText = null;

    view2131427484.setOnClickListener(null);
    view2131427484 = null;
  }
}
