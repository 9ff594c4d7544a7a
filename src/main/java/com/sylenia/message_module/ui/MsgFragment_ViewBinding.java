/*
 * Links MsgFragment's view fields and its click handler on tv_msg_type. The constructor looks up
 * each required view and casts it, failing if one is missing or has the wrong class. It keeps the
 * clickable view so that unbind can remove the listener. unbind clears every field and may run
 * only once.
 */
package com.sylenia.message_module.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.message_module.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  private View mTvMsgTypeView;

  @UiThread
  public MsgFragment_ViewBinding(final MsgFragment target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click method, so the error text names both of
    // them.
    view = Utils.findRequiredView(source, R.id.tv_msg_type, "field 'mTvMsgType' and method 'onViewClicked'");
    target.mTvMsgType = Utils.castView(view, R.id.tv_msg_type, "field 'mTvMsgType'", TextView.class);
    mTvMsgTypeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap leads to
    // a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTotalMsg = Utils.findRequiredViewAsType(source, R.id.tv_total_msg, "field 'mTvTotalMsg'", TextView.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mFrLoading = Utils.findRequiredViewAsType(source, R.id.fr_loading, "field 'mFrLoading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFragment target = this.target;
    // A second unbind throws, because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsgType = null;
    target.mTvTotalMsg = null;
    target.mRecycle = null;
    target.mSmartRefreshLayout = null;
    target.mFrLoading = null;

    // The listener is removed through the stored view because target's field has just been nulled.
    // The view then no longer holds a reference back to the fragment.
    mTvMsgTypeView.setOnClickListener(null);
    mTvMsgTypeView = null;
  }
}
