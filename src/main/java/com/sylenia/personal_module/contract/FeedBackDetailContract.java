/*
 * Pairs a feedback-detail view that receives a thread's reply list with a presenter that loads
 * that list for a given feedback id.
 */
package com.sylenia.personal_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.FeedBackListBean;

import java.util.List;

public interface FeedBackDetailContract {
    interface View extends BaseView {
        void actionSetFeedBackList(List<FeedBackListBean> data);
    }

    interface Presenter extends BasePresenter<View> {
        void getFeedBackDetailList(String id);
    }
}
