/*
 * Shows a message bar pinned to the top of the screen that closes itself two seconds after its
 * data is set up. The layout hook also sets a window animation. onStart makes the window full
 * width with no dimming and a transparent background. The text view is used to schedule the
 * delayed dismissal.
 */
package com.sylenia.login_module.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.sylenia.base_libary.base.BaseDialogFragment;
import com.sylenia.login_module.R;

public class TopMsgDialog extends BaseDialogFragment {


    @BindView(R.id.tv_content)
    TextView mTvContent;

    @Override
    protected int getLayout() {
        getDialog().getWindow().setWindowAnimations(R.style.topAnim);
        return R.layout.module_login_dialog_top_msg;
    }


    @Override
    protected void initEventAndData() {
        // Posting on the text view runs the dismissal on the UI thread; 2000 ms is how long the
        // bar stays visible.
        mTvContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },2000);
    }


    @Override
    public void onStart(){
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of zero keeps the content behind the bar fully visible.
        params.dimAmount=0;
        params.gravity=Gravity.TOP;
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    protected void initPresenter() {

    }
}
