/*
 * Submits the name-verification form map to ApiFactory.verifyName. On success it dismisses the
 * loading dialog and calls actionVerifyName, ignoring the response body.
 */
package com.sylenia.ride_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.ride_module.contract.VerifyNameContract;

import java.util.Map;

public class VerifyNamePresenter extends RxPresenter<VerifyNameContract.View> implements VerifyNameContract.Presenter {

    @Override
    public void verifyName(Map<String, String> map) {
        addSubscribe(ApiFactory.verifyName(map)
                        .compose(RxUtils.handleMyResult())
                        .subscribeWith(new BaseSubscriber<Object>(mView) {
                            @Override
                            public void onNext(Object o) {
                                mView.dismissLoadingDialog();
                                mView.actionVerifyName();
                            }
                        })
        );
    }
}
