/*
 * Pairs a view and presenter for password flows: login, register, password reset and fetching the
 * user profile. Each flow hands its server result to a matching view callback.
 */
package com.sylenia.login_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.RegistBean;
import com.sylenia.base_libary.model.UserInfo;

public interface PassWordContract {

    interface View extends BaseView{
        /**
         * Receives the results of both login and register.
         */
        void actionLogin(RegistBean registBean);
        void actionResetPassWord(RegistBean registBean);
        void actionSetUserInfo(UserInfo userInfo);
    }

    interface Presenter extends BasePresenter<View> {
        void resetPassWord(String mobile, String password);
        void login(String mobile, String password);
        void register(String mobile, String password, String inviteCode);
        void getUserInfo();
    }
}
