/*
 * Submits feedback through ApiFactory and, on a result passed by handleMyResult, toasts success,
 * closes the loading dialog and tells the view it succeeded.
 */
package com.sylenia.personal_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.personal_module.contract.AddFeedBackContract;

import okhttp3.MultipartBody;

public class AddFeedBackPresenter extends RxPresenter<AddFeedBackContract.View> implements AddFeedBackContract.Presenter {
    @Override
    public void addFeedBack(MultipartBody multipartBody) {
        // The subscription is handed to addSubscribe; only onNext is overridden, so failure
        // handling is whatever BaseSubscriber does.
        addSubscribe(ApiFactory.addFeedback(multipartBody)
                .compose(RxUtils.<Object>handleMyResult())
                .subscribeWith(new BaseSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object data) {
                        // The toast reads "feedback succeeded".
                        mView.showToast("反馈成功~");
                        mView.dismissLoadingDialog();
                        mView.actionSuccess();
                    }
                })
        );
    }
}
