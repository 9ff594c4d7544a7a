/*
 * A dialog fragment with a code input and a confirm button, which hands the typed text to a
 * listener supplied by the caller. onCreateView binds the views with ButterKnife on the view the
 * base class returns, and onDestroyView releases them. getLayout names the layout.
 * setOnResultConfirm returns the dialog so it can be chained before the dialog is shown.
 */
package com.sylenia.nfc_module.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sylenia.base_libary.base.BaseDialogFragment;
import com.sylenia.changbaitong.R;

public class UpdateDialog extends BaseDialogFragment {
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    Unbinder unbinder;
    private UpdateDialog.onResultConfirm mOnResultConfirm;

    public UpdateDialog setOnResultConfirm(UpdateDialog.onResultConfirm onResultConfirm) {
        mOnResultConfirm = onResultConfirm;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; it depends on onCreateView having set
        // unbinder.
        unbinder.unbind();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayout() {
        return com.sylenia.nfc_module.R.layout.module_nfc_dialog_update_result;
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * The listener is called without a null check, so setOnResultConfirm must be called before
     * confirm is tapped. The text is passed as typed and may be empty.
     */
    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        mOnResultConfirm.onCodeResult(mEtCode.getText().toString());
    }

    public interface onResultConfirm {
        void onCodeResult(String code);
    }

}
