/*
 * Fetches the replies of one feedback thread by id and, on success, switches the view to content,
 * closes the loading dialog and hands it the list.
 */
package com.sylenia.personal_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.FeedBackListBean;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.personal_module.contract.FeedBackDetailContract;

import java.util.List;

public class FeedBackDetaiListPresenter extends RxPresenter<FeedBackDetailContract.View> implements FeedBackDetailContract.Presenter {
    @Override
    public void getFeedBackDetailList(String id) {
        // The id goes to ApiFactory as given; the subscription is handed to addSubscribe and only
        // onNext is overridden, so errors follow BaseSubscriber.
        addSubscribe(ApiFactory.getFeedBackDetailList(id)
                .compose(RxUtils.<List<FeedBackListBean>>handleMyResult())
                .subscribeWith(new BaseSubscriber<List<FeedBackListBean>>(mView) {
                    @Override
                    public void onNext(List<FeedBackListBean> data) {
                        mView.showContentState();
                        mView.dismissLoadingDialog();
                        mView.actionSetFeedBackList(data);
                    }
                })
        );
    }
}
