/*
 * Connects ChooseChannelDialog to its inflated view: the constructor finds the required iv_close
 * view and routes its clicks to onViewClicked, and unbind reverses that.
 */
package com.sylenia.ride_module.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.ride_module.R;

public class ChooseChannelDialog_ViewBinding implements Unbinder {
    private ChooseChannelDialog target;

    private View view2131427484;

    @UiThread
    public ChooseChannelDialog_ViewBinding(final ChooseChannelDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        view2131427484 = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target first makes a second unbind fail fast. The stored view reference exists
        // only so its listener can be removed here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131427484.setOnClickListener(null);
        view2131427484 = null;
    }
}
