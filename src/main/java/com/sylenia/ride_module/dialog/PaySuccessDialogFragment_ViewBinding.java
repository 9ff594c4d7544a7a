/*
 * Fills PaySuccessDialogFragment's three TextView fields from required views on construction and
 * nulls them in unbind; it attaches no click listeners.
 */
package com.sylenia.ride_module.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylenia.ride_module.R;

public class PaySuccessDialogFragment_ViewBinding implements Unbinder {
    @UiThread
    public PaySuccessDialogFragment_ViewBinding(PaySuccessDialogFragment target, View source) {
        this.target = target;
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
        target.mTvChargeTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'mTvChargeTime'", TextView.class);
    }

    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already released.
     */
    private PaySuccessDialogFragment target;

    @Override
    @CallSuper
    public void unbind() {
        PaySuccessDialogFragment target = this.target;
        // A second unbind throws IllegalStateException because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMoney = null;
        target.mTvOrderNo = null;
        target.mTvChargeTime = null;
    }
}
