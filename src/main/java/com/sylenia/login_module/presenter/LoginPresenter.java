/*
 * Sends a mobile number to the checkMobile API and hands the resulting CheckMobileBean to the
 * attached login view.
 */
package com.sylenia.login_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.CheckMobileBean;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.login_module.contract.LoginContract;

public class LoginPresenter extends RxPresenter<LoginContract.View> implements LoginContract.Presenter {
    @Override
    public void checkMobile(String mobile) {
        // The subscription returned by subscribeWith goes to addSubscribe, so the presenter holds
        // it with its other requests.
        addSubscribe(ApiFactory.checkMobile(mobile).compose(RxUtils.<CheckMobileBean>handleMyResult())
                .subscribeWith(new BaseSubscriber<CheckMobileBean>(mView) {
                    @Override
                    public void onNext(CheckMobileBean bean) {
                        // The dialog is dismissed before actionCheck, so the view handles the
                        // result without it showing.
                        mView.dismissLoadingDialog();
                        mView.actionCheck(bean);
                    }
                }));
    }
}
