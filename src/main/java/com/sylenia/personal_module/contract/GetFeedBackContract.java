/*
 * Pairs a view that receives the feedback list with a presenter that loads it without arguments.
 */
package com.sylenia.personal_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.FeedBackBean;

import java.util.List;

public interface GetFeedBackContract {
    interface View extends BaseView {
        void setFeedBackList(List<FeedBackBean> data);
    }

    interface Presenter extends BasePresenter<View> {
        void getFeedBackList();
    }
}
