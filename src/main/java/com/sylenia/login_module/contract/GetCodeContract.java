/*
 * Pairs a view and presenter for SMS codes. The presenter sends codes, checks them, or changes the
 * mobile number, and each success reaches the view through one of its callbacks.
 */
package com.sylenia.login_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;

import java.util.Map;

public interface GetCodeContract {

    interface View extends BaseView {
        /**
         * Called when either kind of code request succeeds.
         */
        void getCodeSuccess();
        void actionCheckCode();
        void actionChangeMobile();
    }

    interface Presenter extends BasePresenter<View> {
        void getMsgCode(String mobile, String smsType);
        void checkMsgCode(String mobile, String msgCode, String smsType);
        void changeMobile(Map<String,String> map);
        void getUpDateMobileMsgCode(String mobile, String smsType);
    }
}
