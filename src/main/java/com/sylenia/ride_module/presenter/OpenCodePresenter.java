/*
 * Enables the ride code for the user. It loads user info and calls the bind-card endpoint,
 * reporting each result to OpenCodeContract.View. Both requests use the same pipeline,
 * handleMyResult plus a BaseSubscriber bound to the view, registered through addSubscribe.
 */
package com.sylenia.ride_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.UserInfo;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.ride_module.contract.OpenCodeContract;

public class OpenCodePresenter extends RxPresenter<OpenCodeContract.View> implements OpenCodeContract.Presenter  {
    /**
     * Loads the user info; the view stores it and shows the bound channel.
     */
    @Override
    public void getUserInfo() {
        // Type 0 is fixed here, whereas CodePresenter lets the caller choose it. Unlike openCode's
        // onNext, this one does not dismiss the loading dialog.
        addSubscribe(ApiFactory.getUserInfo(0)
                .compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<UserInfo>(mView) {
                    @Override
                    public void onNext(UserInfo o) {
                        mView.setUserInfo(o);
                    }
                })
        );
    }

    @Override
    public void openCode() {
        addSubscribe(ApiFactory.bindCard()
                .compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object o) {
                        // The view closes its dialog and shows the success toast before
                        // actionOpenCode hands control back to it.
                        mView.dismissLoadingDialog();
                        mView.showToast("开通成功~");
                        mView.actionOpenCode();
                    }
                })
       );
    }
}
