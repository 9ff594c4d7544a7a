/*
 * Shows a bottom confirmation dialog with confirm and cancel buttons. Either click dismisses it.
 * Only confirm forwards the click to the listener that the caller supplies through a chainable
 * setter.
 */
package com.sylenia.pay_module.dialog;

import android.view.View;

import butterknife.OnClick;

import com.sylenia.base_libary.base.BaseDialogFragment;
import com.sylenia.pay_module.R;
import com.sylenia.pay_module.R2;

public class UnBindConfirmDialog extends BaseDialogFragment {


    @Override
    protected int getLayout() {
        return R.layout.module_pay_dialog_un_bind_confirm;
    }


    @Override
    protected void initPresenter() {
    }


    @Override
    protected void initEventAndData() {

    }

    @Override
    protected boolean isBottomDialog() {
        return true;
    }

    @OnClick({R2.id.tv_confirm, R2.id.tv_cancel})
    public void onViewClicked(View view) {
        dismiss();
        if (view.getId() == R.id.tv_confirm) {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(view);
            }
        }
    }

    /**
     * Optional; when it is unset, confirm just closes the dialog like cancel does.
     */
    private View.OnClickListener mOnClickListener;

    public UnBindConfirmDialog setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }
}
