/*
 * Loads the feedback list with no arguments and, on success, closes the loading dialog, shows
 * content and gives the view the list.
 */
package com.sylenia.personal_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.FeedBackBean;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.personal_module.contract.GetFeedBackContract;

import java.util.List;

public class GetFeedBackPresenter extends RxPresenter<GetFeedBackContract.View> implements GetFeedBackContract.Presenter {
    @Override
    public void getFeedBackList() {
        addSubscribe(ApiFactory.getFeedBackList()
                .compose(RxUtils.<List<FeedBackBean>>handleMyResult())
                .subscribeWith(new BaseSubscriber<List<FeedBackBean>>(mView) {
                    @Override
                    public void onNext(List<FeedBackBean> data) {
                        // Here the dialog closes before the content state is shown, the reverse of
                        // the detail presenter's order; the list reaches the view last.
                        mView.dismissLoadingDialog();
                        mView.showContentState();
                        mView.setFeedBackList(data);
                    }
                })
        );
    }
}
