/*
 * MVP pair for the ride-code screen: the presenter loads user info for an int state and requests
 * an auth code from a parameter map, reporting through actionSetUserInfo, actionSetAuthCode or
 * actionError.
 */
package com.sylenia.ride_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.AuthCodeModule;
import com.sylenia.base_libary.model.UserInfo;

import java.util.Map;

public interface CodeContract {
    interface View extends BaseView{
        void actionError();

        void actionSetUserInfo(UserInfo data);

        void actionSetAuthCode(AuthCodeModule data);
    }

    interface Presenter extends BasePresenter<View>{

        void getUserInfo(int state);

        void getAuthCode(Map<String, String> map);
    }
}
