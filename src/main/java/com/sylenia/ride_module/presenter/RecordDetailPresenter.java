/*
 * Backs the ride-record detail screen. getBusDetailInfo fetches one record by its trade number,
 * and payOrder submits payment for that record. The activity shows a loading state before the
 * detail fetch and a loading dialog before payment, so each success path clears its own indicator
 * before passing the result on.
 */
package com.sylenia.ride_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.OrderSuccessBean;
import com.sylenia.base_libary.model.RecordDetailBean;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.ride_module.contract.RecordDetailContract;

import java.util.Map;

public class RecordDetailPresenter extends RxPresenter<RecordDetailContract.View> implements RecordDetailContract.Presenter {

    @Override
    public void getBusDetailInfo(String outTradeNo) {
        addSubscribe(ApiFactory.getBusDetail(outTradeNo)
                .compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<RecordDetailBean>(mView) {
                    @Override
                    public void onNext(RecordDetailBean o) {
                        // Replaces the loading state the activity set before the request, then
                        // binds the record.
                        mView.showContentState();
                        mView.actionSetBusDetailInfo(o);
                    }
                })
        );
    }

    @Override
    public void payOrder(Map<String, String> params) {
        addSubscribe(ApiFactory.payOrder(params)
                .compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<OrderSuccessBean>(mView) {
                    @Override
                    public void onNext(OrderSuccessBean o) {
                        mView.dismissLoadingDialog();
                        mView.actionPaySuccess(o);
                    }
                })
        );
    }
}
