/*
 * Gives RxJava Flowable subscribers one shared error path: onError shows a toast chosen from the
 * failure type or from a caller-set message, then tells an optional BaseView to close its loading
 * dialog and, unless disabled, to show its error state. The constructors only choose which of
 * these steps run; subclasses supply onNext, and onComplete does nothing.
 */
package com.sylenia.base_libary.http;

import android.net.ParseException;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonParseException;
import com.sylenia.base_libary.base.BaseView;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.ConnectException;

import org.json.JSONException;

public abstract class BaseSubscriber<T> extends ResourceSubscriber<T> {

    private BaseView mView;
    private  String mErrorMsg; //开自定义dialog错误用
    private boolean isShowErrorState = true; //展示无网络状态页面
    private  boolean  isShowError = true;//onerror统一弹框

    public BaseSubscriber() {

    }

    public BaseSubscriber(BaseView mView) {
        this.mView = mView;
    }

    public BaseSubscriber(BaseView mView, boolean isShowErrorState) {
        this.mView = mView;
        this.isShowErrorState = isShowErrorState;
    }

    public BaseSubscriber(BaseView mView, String mErrorMsg) {
        this.mView = mView;
        this.mErrorMsg = mErrorMsg;
    }

    public BaseSubscriber(BaseView mView, boolean isShowErrorState, boolean isShowError) {
        this.mView = mView;
        this.isShowErrorState = isShowErrorState;
        this.isShowError = isShowError;
    }
    public BaseSubscriber(boolean isShowError) {
        this.isShowError = isShowError;
    }

    @Override
    public void onError(Throwable e) {

        if (isShowError) {
            // Without a custom message, a HttpStatusException shows its own msg (nothing if that
            // is empty), and every other failure shows the same generic network toast.
            if (TextUtils.isEmpty(mErrorMsg)){
                if (e instanceof HttpStatusException){
                    HttpStatusException exception = (HttpStatusException) e;
                    if (!TextUtils.isEmpty(exception.msg)){
                        ToastUtils.showLong(exception.msg);
                    }
                } else if (e instanceof JsonParseException || e instanceof JSONException
                        || e instanceof ParseException ) {

                    ToastUtils.showLong("网络异常");
                } else if (e instanceof ConnectException) {
                    ToastUtils.showLong("网络异常");
                } else {
                    ToastUtils.showLong("网络异常");

                }
            }else {//优先级高点：也用于自定义错误
                // A custom message wins over the exception but is shown only through the view, so
                // with no view nothing appears.
                if (mView != null){
                    mView.showToast(mErrorMsg);
                }
            }

        }
        // This runs even when isShowError is false, so the loading dialog is closed on every error
        // whenever a view was given.
        if (mView != null){
            mView.dismissLoadingDialog();
            if (isShowErrorState) {
                mView.showErrorState();
            }
        }

    }

    @Override
    public void onComplete() {

    }
}
