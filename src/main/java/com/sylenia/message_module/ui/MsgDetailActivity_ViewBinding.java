/*
 * Links MsgDetailActivity's annotated fields to the views in its layout. The constructor looks up
 * each id in the source view and casts it to the field's type. unbind clears every field, and it
 * may be called only once per binding.
 */
package com.sylenia.message_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sylenia.message_module.R;

public class MsgDetailActivity_ViewBinding implements Unbinder {
  private MsgDetailActivity target;

  @UiThread
  public MsgDetailActivity_ViewBinding(MsgDetailActivity target) {
    // With no view given, the lookup searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgDetailActivity_ViewBinding(MsgDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // field name is used in that error message.
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.flLoading, "field 'mFlLoading'", FrameLayout.class);
    target.mHeaderTvText = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'mHeaderTvText'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mIvContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIvContent'", SubsamplingScaleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDetailActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mFlLoading = null;
    target.mHeaderTvText = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mIvTitle = null;
    target.mIvContent = null;
  }
}
