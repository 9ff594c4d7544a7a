package com.sylenia.pay_module.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylenia.base_libary.base.BaseDialogFragment;
import com.sylenia.pay_module.R;
import com.sylenia.pay_module.R2;

/**
 * Bottom sheet confirming a Bluetooth SIM top-up: shows the order subject and amount; the caller's
 * listener runs only on confirm.
 */
public class SimChargeDialog extends BaseDialogFragment {
    @BindView(R2.id.tv_subject)
    TextView mTvSubject;
    @BindView(R2.id.tv_money)
    TextView mTvMoney;

    private String mMoney;
    private String mSubject;
    private View.OnClickListener mOnClickListener;

    @Override
    protected int getLayout() {
        return R.layout.module_pay_dialog_sim_charge;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initEventAndData() {
        // Both values are set by the caller before show, so they are read once here.
        mTvSubject.setText(mSubject);
        mTvMoney.setText(mMoney + "元");
    }

    @Override
    protected boolean isBottomDialog() {
        return true;
    }

    @OnClick({R2.id.tv_confirm, R2.id.tv_cancel})
    public void onViewClicked(View view) {
        // Dismissed before the listener runs, so either button closes the dialog first.
        dismiss();
        if (view.getId() == R.id.tv_confirm) {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(view);
            }
        }
    }

    /**
     * Amount in yuan as text, e.g. "30.0".
     */
    public SimChargeDialog setMoney(String money) {
        mMoney = money;
        return this;
    }

    public SimChargeDialog setSubject(String subject) {
        mSubject = subject;
        return this;
    }

    /**
     * Returns this so the listener can be set while building the dialog.
     */
    public SimChargeDialog setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }
}
