/*
 * Runs the isOpenQrcode request and, once it succeeds, closes the loading dialog and calls
 * actionReVeryName.
 */
package com.sylenia.personal_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.personal_module.contract.RetryVeryNameContract;

public class ReVeryNamePresenter extends RxPresenter<RetryVeryNameContract.View> implements RetryVeryNameContract.Presenter {
    @Override
    public void reVeryName() {
        addSubscribe(ApiFactory.isOpenQrcode()
                .compose(RxUtils.<Object>handleMyResult())
                .subscribeWith(new BaseSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object data) {
                        mView.dismissLoadingDialog();
                        mView.actionReVeryName();
                    }
                }));
    }
}
