/*
 * Submits a pre-payment request with the caller's parameters and, after closing the loading
 * dialog, passes the returned pre-pay data to the view.
 */
package com.sylenia.pay_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.PrePayBean;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.pay_module.contract.PrePayContract;

import java.util.Map;

public class PrePayPresenter extends RxPresenter<PrePayContract.View> implements PrePayContract.Presenter {
    @Override
    public void prePay(Map<String, String> params) {
        addSubscribe(ApiFactory.prePay(params).compose(RxUtils.handleMyResult()).subscribeWith(new BaseSubscriber<PrePayBean>(mView) {
            @Override
            public void onNext(PrePayBean prePayBean) {
                // Dismissing before actionPrePay keeps the dialog from staying up behind whatever
                // the view does with the result.
                mView.dismissLoadingDialog();
                mView.actionPrePay(prePayBean);
            }
        }));
    }
}
