/*
 * Backs the refund screen with two independent requests: one unbinds using a parameter map the
 * caller builds, and one loads agreement text for a given type. Each result goes to the view after
 * its loading dialog is closed.
 */
package com.sylenia.pay_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.CommonAgreementBean;
import com.sylenia.base_libary.model.UnBindBean;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.pay_module.contract.RefundContract;

import java.util.Map;

public class RefundPresenter extends RxPresenter<RefundContract.View> implements RefundContract.Presenter {
    @Override
    public void unBind(Map<String, String> params) {
        // The caller builds the whole map here, unlike the detail presenter, which fills in only
        // channelId itself.
        addSubscribe(ApiFactory.unBind(params).compose(RxUtils.handleMyResult()).subscribeWith(new BaseSubscriber<UnBindBean>(mView, false) {
            @Override
            public void onNext(UnBindBean bean) {
                mView.dismissLoadingDialog();
                mView.actionUnBind(bean);
            }
        }));
    }

    @Override
    public void getDesc(String type) {
        // The type string is passed unchanged to getCommonAgreement.
        addSubscribe(ApiFactory.getCommonAgreement(type).compose(RxUtils.handleMyResult()).subscribeWith(new BaseSubscriber<CommonAgreementBean>(mView, false) {
            @Override
            public void onNext(CommonAgreementBean agreementBean) {
                mView.dismissLoadingDialog();
                mView.actionSetDesc(agreementBean);
            }
        }));
    }
}
