/*
 * Sends an invite code to the server through ApiFactory and passes the response through
 * RxUtils.handleMyResult. On success it hides the loading dialog and hands the bean to the view.
 * The subscription is registered with the RxPresenter base through addSubscribe, and errors are
 * left to BaseSubscriber.
 */
package com.sylenia.login_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.event.CheckInviteCodeBean;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.login_module.contract.CheckInviteCodeContract;

public class CheckInviteCodePresenter extends RxPresenter<CheckInviteCodeContract.View> implements CheckInviteCodeContract.Presenter {
    @Override
    public void checkInviteCode(String inviteCode) {
        addSubscribe(ApiFactory.checkInviteCode(inviteCode).compose(RxUtils.<CheckInviteCodeBean>handleMyResult())
                .subscribeWith(new BaseSubscriber<CheckInviteCodeBean>(mView) {
                    @Override
                    public void onNext(CheckInviteCodeBean bean) {
                        // The dialog is hidden first, so the view's success handler runs after it
                        // is gone.
                        mView.dismissLoadingDialog();
                        mView.actionCheckSuccess(bean);
                    }
                }));
    }
}
