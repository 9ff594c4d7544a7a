/*
 * Loads deposit info and an agreement text through ApiFactory, unwraps each reply with
 * handleMyResult and passes the data to the view; each subscription is handed to addSubscribe.
 */
package com.sylenia.personal_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.CommonAgreementBean;
import com.sylenia.base_libary.model.DepositBean;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.personal_module.contract.DepositContract;

public class DepositPresenter extends RxPresenter<DepositContract.View> implements DepositContract.Presenter {
    @Override
    public void getDepositInfo() {
        addSubscribe(ApiFactory.getDepositInfo()
                .compose(RxUtils.<DepositBean>handleMyResult())
                .subscribeWith(new BaseSubscriber<DepositBean>(mView) {
                    @Override
                    public void onNext(DepositBean data) {
                        // The content state is switched on before the view receives the data.
                        mView.showContentState();
                        mView.actionSetDepositInfo(data);
                    }
                }));
    }

    @Override
    public void getCommonAgreement(String type) {
        addSubscribe(ApiFactory.getCommonAgreement(type)
                .compose(RxUtils.<CommonAgreementBean>handleMyResult())
                .subscribeWith(new BaseSubscriber<CommonAgreementBean>(mView,false) {
                    @Override
                    public void onNext(CommonAgreementBean data) {
                        mView.actionSetAgreement(data);
                    }
                }));
    }
}
