/*
 * Builds a progress dialog with an optional line of text; Builder gathers the settings, and create
 * inflates the layout and applies them to a new dialog on each call.
 */
package com.sylenia.base_libary.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylenia.base_libary.R;

/**
 * 加载中对话框：一个转圈进度条和一行提示文字，由 Builder 创建
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private static final String DEFAULT_MESSAGE = "加载中...";

        private Context mContext;
        private String mMessage;
        /**
         * Defaults: text shown, the back key does not cancel, touches outside do not cancel.
         */
        private boolean isShowMessage = true;
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public LoadingDialog create() {
            // Inflated without a parent, so layout params on the layout's root are not applied;
            // the dialog window sizes the view.
            View view = LayoutInflater.from(mContext).inflate(R.layout.base_dialog_loading, null);
            TextView tvMessage = view.findViewById(R.id.tv_loading_message);
            if (isShowMessage) {
                // A null or empty message falls back to DEFAULT_MESSAGE.
                tvMessage.setText(TextUtils.isEmpty(mMessage) ? DEFAULT_MESSAGE : mMessage);
            } else {
                // GONE rather than empty text, so the line takes no space.
                tvMessage.setVisibility(View.GONE);
            }
            LoadingDialog dialog = new LoadingDialog(mContext, R.style.baseLoadingDialog);
            dialog.setContentView(view);
            dialog.setCancelable(isCancelable);
            // Dialog.setCanceledOnTouchOutside(true) also turns cancelable on, so
            // setCancelOutside(true) lets the back key cancel too, even after
            // setCancelable(false).
            dialog.setCanceledOnTouchOutside(isCancelOutside);
            // Returned without being shown; the caller shows and dismisses it.
            return dialog;
        }
    }
}
