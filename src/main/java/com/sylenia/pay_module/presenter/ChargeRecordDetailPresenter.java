/*
 * Sends a refund request with the caller's parameters and, for each result it emits, closes the
 * view's loading dialog and tells the view the refund went through.
 */
package com.sylenia.pay_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.pay_module.contract.ChargeRecordDetailContract;

import java.util.Map;

public class ChargeRecordDetailPresenter extends RxPresenter<ChargeRecordDetailContract.View> implements ChargeRecordDetailContract.Presenter {
    @Override
    public void applyRefund(Map<String, String> params) {
        addSubscribe(ApiFactory.applyRefund(params).compose(RxUtils.handleMyResult()).subscribeWith(new BaseSubscriber<Object>(mView) {
            @Override
            public void onNext(Object o) {
                // Closing the dialog first means the view's follow-up in actionApplyRefund runs
                // with no dialog left open.
                mView.dismissLoadingDialog();
                mView.actionApplyRefund();
            }
        }));
    }
}
