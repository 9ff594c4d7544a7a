/*
 * Dialog fragment that shows an update notice built from an UpdateBean and passes the confirm
 * click to a caller's listener. setVersionData must run before initEventAndData, which reads the
 * bean once; without a bean the texts stay as laid out. When the bean's force flag is set, back
 * and outside touches don't cancel it, the cancel button is hidden and confirm leaves it open.
 */
package com.sylenia.base_libary.widget;

import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylenia.base_libary.R;
import com.sylenia.base_libary.R2;
import com.sylenia.base_libary.base.BaseDialogFragment;
import com.sylenia.base_libary.model.UpdateBean;

/**
 * 版本更新提示
 */

public class VersionDialog extends BaseDialogFragment {

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;

    private UpdateBean mUpdateBean;
    private View.OnClickListener mOnClickListener;

    @Override
    protected int getLayout() {
        return R.layout.dialog_version;
    }

    @Override
    protected void initPresenter() {


    }

    @Override
    protected void initEventAndData() {


        if (mUpdateBean != null) {

            setCancelable(!mUpdateBean.forceUpdateFlag);
            getDialog().setCanceledOnTouchOutside(!mUpdateBean.forceUpdateFlag);

            mTvTitle.setText("长白行 " + mUpdateBean.versionName + "版本");
            mTvContent.setText(mUpdateBean.content);
            mTvCancel.setVisibility(mUpdateBean.forceUpdateFlag ? View.GONE : View.VISIBLE);

        }

    }

    @Override
    public void onStart() {
        super.onStart();


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {

            // Width is 77% of the screen width, truncated to int, so 1080 px gives 831 px; height
            // follows the content.
            dialogWindow.setLayout((int) (displayMetrics.widthPixels * 0.77), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Color 0 is fully transparent, so the default window background disappears and only
            // the layout's own background shows.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

        }
    }


    /**
     * Returns this so it can be chained with setOnBtnConfirmListener before the dialog is shown.
     */
    public VersionDialog setVersionData(UpdateBean updateBean) {
        this.mUpdateBean = updateBean;
        return this;
    }

    public VersionDialog setOnBtnConfirmListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
        return this;
    }

    @OnClick({R2.id.tv_confirm, R2.id.tv_cancel})
    public void onViewClicked(View view) {
        // On confirm, a forced-update dialog stays open and only the listener runs; otherwise it
        // is dismissed first and then the listener is called.
        if (view.getId() == R.id.tv_confirm) {
            if (!mUpdateBean.forceUpdateFlag)
                dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(view);
            }

        } else {

            // Cancel is visible only when the update isn't forced, so it just closes the dialog.
            dismiss();
        }
    }
}
