/*
 * Pairs a view and presenter for checking a mobile number: the presenter's checkMobile result is
 * handed to the view's actionCheck.
 */
package com.sylenia.login_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.CheckMobileBean;

public interface LoginContract {

    interface View extends BaseView{
        void actionCheck(CheckMobileBean checkMobileBean);
    }

    interface Presenter extends BasePresenter<View> {
        void checkMobile(String mobile);
    }
}
