/*
 * Dialog that the user cannot dismiss, with a single confirm button. A click on that button is
 * forwarded to a listener supplied by the caller through a fluent setter. When the dialog starts,
 * the button is handed to CountTimerUtil.countDownBlueToothTimerConfirm. Its window is sized to
 * part of the screen width with a transparent background.
 */
package com.sylenia.bluetooth_module.ui;

import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylenia.base_libary.base.BaseDialogFragment;
import com.sylenia.base_libary.utils.CountTimerUtil;
import com.sylenia.bluetooth_module.R;
import com.sylenia.bluetooth_module.R2;

public class BlueToothClosedDialog extends BaseDialogFragment {


    /**
     * This dialog has no presenter, so the hook is left empty.
     */
    @Override
    protected void initPresenter() {

    }

    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;
    private View.OnClickListener mOnClickListener;

    @Override
    protected int getLayout() {
        return R.layout.module_bluetooth_dialog_bluetooth_closed;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        if (null != window) {
            // Width is 77% of the screen, truncated: a 1080 px screen gives (int) 831.6 = 831 px.
            window.setLayout((int) (dm.widthPixels * 0.77), ViewGroup.LayoutParams.WRAP_CONTENT);
            // A ColorDrawable of 0 is fully transparent and replaces the default window
            // background.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    protected void initEventAndData() {
        // Back and outside touches do not dismiss it, so the confirm button is the only way out.
        setCancelable(false);
        CountTimerUtil.countDownBlueToothTimerConfirm(mTvConfirm);
    }

    @OnClick(R2.id.tv_confirm)
    public void onViewClicked() {
        // Without a listener the click does nothing.
        if (mOnClickListener != null)
            mOnClickListener.onClick(mTvConfirm);
    }

    /**
     * Returns this so it can be chained before show().
     */
    public BlueToothClosedDialog setOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
        return this;
    }
}
