/*
 * Fetches one page of ride records filtered by pay status. The list goes to the view after the
 * view is switched to its content state.
 */
package com.sylenia.ride_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.RecordBean;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.ride_module.contract.RecordListContract;

import java.util.List;

public class RecordListPresenter extends RxPresenter<RecordListContract.View> implements RecordListContract.Presenter {

    @Override
    public void getRecordList(int page, int payStatus) {
        addSubscribe(ApiFactory.getOrderList(page,payStatus)
                .compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<List<RecordBean>>(mView,page == 1) {
                    @Override
                    public void onNext(List<RecordBean> o) {
                        mView.showContentState();
                        mView.actionSetRecordList(o);
                    }
                })
        );
   }
}
