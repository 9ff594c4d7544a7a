/*
 * Connects PayDialog to its view. The constructor looks up four required views into the dialog's
 * fields. It attaches one debounced listener each to tv_confirm, rl_pay and iv_close, and every
 * listener calls onViewClicked with the clicked view so that method can branch on its id. unbind
 * clears the fields and the three listeners.
 */
package com.sylenia.ride_module.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylenia.ride_module.R;

public class PayDialog_ViewBinding implements Unbinder {
    private PayDialog target;

    /**
     * These three references exist only so unbind can remove each clicked view's listener.
     */
    private View view2131427656;
    private View view2131427564;
    private View view2131427484;

    @UiThread
    public PayDialog_ViewBinding(final PayDialog target, View source) {
        this.target = target;

        View view;
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvPayChannelName = Utils.findRequiredViewAsType(source, R.id.tv_pay_channel_name, "field 'mTvPayChannelName'", TextView.class);
        // tv_confirm is both a field and a click source, so it is found once and then cast.
        // castView throws if it is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        view2131427656 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 lets onViewClicked tell the three sources apart by getId.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pay, "method 'onViewClicked'");
        view2131427564 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        view2131427484 = view;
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
        PayDialog target = this.target;
        // Nulling target before the fields makes a second unbind throw IllegalStateException
        // rather than run on cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMoney = null;
        target.mIvIcon = null;
        target.mTvPayChannelName = null;
        target.mTvConfirm = null;

        // Removing each listener drops the anonymous listener's captured reference to the dialog;
        // the view fields are then nulled.
        view2131427656.setOnClickListener(null);
        view2131427656 = null;
        view2131427564.setOnClickListener(null);
        view2131427564 = null;
        view2131427484.setOnClickListener(null);
        view2131427484 = null;
    }
}
