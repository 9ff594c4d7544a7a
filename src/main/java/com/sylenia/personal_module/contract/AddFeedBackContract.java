/*
 * Pairs a view told of a successful submission with a presenter that sends feedback as a multipart
 * request body.
 */
package com.sylenia.personal_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;

import okhttp3.MultipartBody;

public interface AddFeedBackContract {
    interface View extends BaseView {
        void actionSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        void addFeedBack(MultipartBody multipartBody);
    }
}
