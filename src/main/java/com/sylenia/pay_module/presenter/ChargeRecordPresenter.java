/*
 * Fetches charge records with the caller's query parameters, hands the returned order list to the
 * view, and then switches the view to its content state.
 */
package com.sylenia.pay_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.OrderData;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.pay_module.contract.ChargeRecordContract;

import java.util.List;
import java.util.Map;

public class ChargeRecordPresenter extends RxPresenter<ChargeRecordContract.View> implements ChargeRecordContract.Presenter {
    @Override
    public void getRecords(Map<String, String> params) {
        addSubscribe(ApiFactory.getChargeRecords(params).compose(RxUtils.handleMyResult()).subscribeWith(new BaseSubscriber<List<OrderData>>(mView) {
            @Override
            public void onNext(List<OrderData> orderData) {
                // Records are set before showContentState so the content area is already filled
                // when it becomes visible. An empty list still reaches the view and still switches
                // it to content.
                mView.actionSetRecords(orderData);
                mView.showContentState();
            }
        }));
    }
}
