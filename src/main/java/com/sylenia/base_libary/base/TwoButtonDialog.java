/*
 * Confirm and cancel dialog whose texts and listeners are set through chained setters before show,
 * then copied into the bound views in initEventAndData. Empty content or button texts fall back to
 * default strings, and an empty title hides the title view. Either button dismisses the dialog
 * first and then calls its listener if one was set.
 */
package com.sylenia.base_libary.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylenia.base_libary.R;
import com.sylenia.base_libary.R2;

public class TwoButtonDialog extends BaseDialogFragment {
    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;
    /**
     * Read only in initEventAndData, so values set after that do not change the dialog that is
     * already shown.
     */
    private String mContent;
    private String mTitle;
    private String mBtnConfirmContent;
    private String mBtnCancelContent;
    private View.OnClickListener mOnBtnConfirmClickListener;
    private View.OnClickListener mOnBtnCancelClickListener;

    @Override
    protected int getLayout() {
        return R.layout.dialog_two_button;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initEventAndData() {
        getDialog().getWindow().setWindowAnimations(R.style.scaleAnim);
        // TextUtils.isEmpty treats null and "" alike, so unset content shows the default question.
        mTvContent.setText(TextUtils.isEmpty(mContent) ? "确定执行该操作吗?" : mContent);
        mTvConfirm.setText(TextUtils.isEmpty(mBtnConfirmContent) ? "确定" : mBtnConfirmContent);
        mTvCancel.setText(TextUtils.isEmpty(mBtnCancelContent) ? "取消" : mBtnCancelContent);
        mTvTitle.setText(mTitle);
        // The title view is shown only when a non-empty title was set.
        mTvTitle.setVisibility(TextUtils.isEmpty(mTitle)?View.GONE:View.VISIBLE);
    }

    @OnClick({R2.id.tv_cancel, R2.id.tv_confirm})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Both branches dismiss before calling the listener; a listener is optional, and with none
        // set the button only closes the dialog.
        if (id == R.id.tv_cancel) {
            dismiss();
            if (mOnBtnCancelClickListener != null) mOnBtnCancelClickListener.onClick(view);
        } else if (id == R.id.tv_confirm) {
            dismiss();
            if (mOnBtnConfirmClickListener != null) mOnBtnConfirmClickListener.onClick(view);
        }
    }

    /**
     * Wraps DialogFragment.setCancelable, which returns void, so that it can be chained; false
     * blocks dismissal by back press and by an outside touch.
     */
    public TwoButtonDialog setCancelAble(boolean isCancelable) {
        super.setCancelable(isCancelable);
        return this;
    }

    public TwoButtonDialog setOnBtnConfirmClickListener(View.OnClickListener onBtnConfirmClickListener) {
        this.mOnBtnConfirmClickListener = onBtnConfirmClickListener;
        return this;
    }

    public TwoButtonDialog setOnBtnCancelClickListener(View.OnClickListener onBtnCancelClickListener) {
        this.mOnBtnCancelClickListener = onBtnCancelClickListener;
        return this;
    }

    public TwoButtonDialog setContent(String content) {
        this.mContent = content;
        return this;
    }

    public TwoButtonDialog setBtnConfirmContent(String btnConfirmContent) {
        this.mBtnConfirmContent = btnConfirmContent;
        return this;
    }

    public TwoButtonDialog setBtnCancelContent(String btnCancelContent) {
        this.mBtnCancelContent = btnCancelContent;
        return this;
    }

    public TwoButtonDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }
}
