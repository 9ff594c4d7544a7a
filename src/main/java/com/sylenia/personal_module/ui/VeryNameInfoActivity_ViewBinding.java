/*
 * Binds VeryNameInfoActivity's two text views. Each is both a bound field and a click source, so a
 * single lookup is cast to TextView for the field and also gets a debouncing listener that
 * forwards to onViewClicked. unbind detaches both listeners and clears the fields and the activity
 * reference; a second call throws.
 */
package com.sylenia.personal_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.personal_module.R;

public class VeryNameInfoActivity_ViewBinding implements Unbinder {
  private VeryNameInfoActivity target;

  private View tvNameView;

  private View tvCardIdView;

  @UiThread
  public VeryNameInfoActivity_ViewBinding(VeryNameInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VeryNameInfoActivity_ViewBinding(final VeryNameInfoActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, and its failure message names both.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onViewClicked'");
    // The cast fails with an exception naming the field if the view with that id is not a
    // TextView.
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    tvNameView = view;
    // The debouncing listener suppresses rapid repeated taps, so one quick double tap cannot flip
    // a mask twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cardId, "field 'mTvCardId' and method 'onViewClicked'");
    target.mTvCardId = Utils.castView(view, R.id.tv_cardId, "field 'mTvCardId'", TextView.class);
    tvCardIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VeryNameInfoActivity target = this.target;
    // target is nulled on the first call, so this guard rejects any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvCardId = null;

    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvCardIdView.setOnClickListener(null);
    tvCardIdView = null;
  }
}
