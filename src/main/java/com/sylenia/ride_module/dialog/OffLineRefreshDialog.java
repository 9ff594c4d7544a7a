/*
 * Dialog telling the user how many ride codes remain, configured through chained setters before it
 * is shown. The count must be set before initEventAndData runs, because that is where it is
 * written into the text; onStart then sizes the window. Tapping confirm runs the caller's
 * listener, then dismisses.
 */
package com.sylenia.ride_module.dialog;

import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylenia.base_libary.base.BaseDialogFragment;
import com.sylenia.ride_module.R;
import com.sylenia.ride_module.R2;

public class OffLineRefreshDialog extends BaseDialogFragment {


    /**
     * Count shown in the message; it stays 0 if the setter is never called.
     */
    private int left_refresh_count;
    @BindView(R2.id.tv_count)
    TextView mTvCount;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;
    /**
     * Optional confirm callback; when null, confirm only dismisses.
     */
    private View.OnClickListener mOnClickListener;

    //当前窗口分辨率
    @Override
    public void onStart() {
        super.onStart();
        // Width is 80% of the display width, truncated by the int cast: 1079 px gives 863.2, so
        // 863 px; height wraps content. The background becomes fully transparent 0x00000000, so
        // only the layout draws.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Window dialogWindow = getDialog().getWindow();
        // getWindow can return null, in which case the default window size and background stay.
        if (dialogWindow != null) {
            dialogWindow.setLayout((int) (metrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.module_ride_dialog_off_line_refresh;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initEventAndData() {
        // Html.fromHtml renders the font tag, so only the remaining-count part is colored #EF4030.
        // For example, a count of 3 reads 乘车码当前剩余3个 with 剩余3个 colored.
        mTvCount.setText(Html.fromHtml("乘车码当前" + "<font color='#EF4030'>" + "剩余" + left_refresh_count + "个</font>"));
    }


    @OnClick(R2.id.tv_confirm)
    public void onViewClicked() {
        // The listener receives mTvConfirm and runs before dismiss.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(mTvConfirm);
        }
        dismiss();
    }

    public OffLineRefreshDialog setLeft_refresh_count(int left_refresh_count) {
        this.left_refresh_count = left_refresh_count;
        return this;
    }

    public OffLineRefreshDialog setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }
}
