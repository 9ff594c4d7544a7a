/*
 * Sends a refund request through the shared API factory and runs the reply through the common
 * result handler. On success it closes the view's loading dialog and tells the view the refund was
 * accepted.
 */
package com.sylenia.nfc_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.nfc_module.contract.RefundContract;

import java.util.Map;

public class RefundPresenter extends RxPresenter<RefundContract.View> implements RefundContract.Presenter {

    public RefundPresenter() {
    }

    @Override
    public void applyRefund(Map<String, String> map) {
        // Only onNext is overridden here, so failures are left to BaseSubscriber, which is built
        // with the view; the subscription goes to addSubscribe.
        addSubscribe(ApiFactory.applyRefund(map)
                               .compose(RxUtils.handleMyResult())
                               .subscribeWith(new BaseSubscriber<Object>(mView) {
                                   @Override
                                   public void onNext(Object o) {
                                       mView.dismissLoadingDialog();
                                       mView.actionApplyRefund();
                                   }
                               }));

    }
}
