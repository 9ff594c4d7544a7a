/*
 * Bottom dialog for choosing a payment method that inflates its layout and closes when the close
 * icon is tapped; presenter and data setup are empty. Click handling exists only between the bind
 * in onCreateView and the unbind in onDestroyView.
 */
package com.sylenia.ride_module.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sylenia.base_libary.base.BaseDialogFragment;
import com.sylenia.ride_module.R;
import com.sylenia.ride_module.R2;

/**
 * Describe：选择支付方式
 */
public class ChooseChannelDialog extends BaseDialogFragment {

    Unbinder unbinder;

    @Override
    protected int getLayout() {
        return R.layout.module_ride_dialog_choose_channel;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can detach the listener. Binding requires the view
        // returned by the base class to contain iv_close.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected boolean isBottomDialog() {
        // Returning true selects BaseDialogFragment's bottom-dialog mode.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the listener on iv_close. A second call would throw
        // IllegalStateException from the binding.
        unbinder.unbind();
    }


    @OnClick(R2.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}
