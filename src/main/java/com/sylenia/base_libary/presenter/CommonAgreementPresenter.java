/*
 * Fetches one agreement by its key and passes it to the view. The API call runs through
 * RxUtils.handleMyResult, a BaseSubscriber bound to mView receives the result, and the view is
 * switched to its content state before the agreement is handed over.
 */
package com.sylenia.base_libary.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.contract.CommonAgreementContract;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.CommonAgreementBean;
import com.sylenia.base_libary.utils.RxUtils;

import io.reactivex.disposables.Disposable;

public class CommonAgreementPresenter extends RxPresenter<CommonAgreementContract.View> implements CommonAgreementContract.Presenter {


    @Override
    public void getCommonAgreement(String conKey) {
        Disposable disposable = ApiFactory
                .getCommonAgreement(conKey)
                .compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<CommonAgreementBean>(mView) {
                    @Override
                    public void onNext(CommonAgreementBean commonAgreementBean) {
                        mView.showContentState();
                        mView.actionSetAgreement(commonAgreementBean);
                    }
                });
        // addSubscribe, inherited from RxPresenter, receives the disposable so the presenter holds
        // the request instead of dropping it.
        addSubscribe(disposable);
    }
}
