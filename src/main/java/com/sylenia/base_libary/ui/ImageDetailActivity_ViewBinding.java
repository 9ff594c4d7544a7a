/*
 * Connects ImageDetailActivity to its layout: the constructor finds the photo view and progress
 * bar by id and stores them in the activity's fields, and unbind sets both fields back to null.
 * The one-argument constructor searches the window's decor view.
 */
package com.sylenia.base_libary.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.sylenia.base_libary.R;

public class ImageDetailActivity_ViewBinding implements Unbinder {
  private ImageDetailActivity target;

  @UiThread
  public ImageDetailActivity_ViewBinding(ImageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageDetailActivity_ViewBinding(ImageDetailActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes this lookup throw, and the quoted field name appears
    // in the message.
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'mIvImg'", PhotoView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mProgressBar = null;
  }
}
