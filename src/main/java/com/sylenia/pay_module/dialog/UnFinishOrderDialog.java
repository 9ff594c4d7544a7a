/*
 * Bottom dialog telling the user how many unfinished orders they have. Callers set the count
 * before the dialog is shown, and initEventAndData builds the message from it. Confirm dismisses
 * the dialog and routes to the ride-record screen; cancel only dismisses.
 */
package com.sylenia.pay_module.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylenia.base_libary.base.BaseDialogFragment;
import com.sylenia.base_libary.constant.RouterList;
import com.sylenia.pay_module.R;
import com.sylenia.pay_module.R2;

public class UnFinishOrderDialog extends BaseDialogFragment {
    @BindView(R2.id.tv_content)
    TextView mTvContent;

    /**
     * Stays 0 if setCount is never called, so the message then reports zero orders.
     */
    private int count;

    public UnFinishOrderDialog setCount(int count) {
        this.count = count;
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.module_pay_dialog_un_finish_order;
    }


    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initEventAndData() {
        // The count goes between a fixed prefix and a string resource; for example, a count of 3
        // gives 您有3 followed by the resource text.
        mTvContent.setText("您有" + count + getString(R.string.module_pay_un_finish_order));
    }

    @Override
    protected boolean isBottomDialog() {
        return true;
    }

    @OnClick({R2.id.tv_confirm,R2.id.tv_cancel})
    public void onViewClicked(View view) {
        dismiss();
        if (view.getId() == R.id.tv_confirm) {
            // Confirm opens the ride records on their unfinished-orders tab.
            ARouter.getInstance().build(RouterList.ACTIVITY_BUS_RECORD).withInt("INDEX", 1).navigation();
        }
    }
}
