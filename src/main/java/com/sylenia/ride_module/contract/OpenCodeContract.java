/*
 * MVP pair for opening the ride code: the presenter loads user info and performs the open action,
 * answering through setUserInfo and actionOpenCode.
 */
package com.sylenia.ride_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.UserInfo;

public interface OpenCodeContract {
    interface View extends BaseView{

        void setUserInfo(UserInfo data);

        void actionOpenCode();
    }

    interface Presenter extends BasePresenter<View>{

        void getUserInfo();

        void openCode();
    }
}
