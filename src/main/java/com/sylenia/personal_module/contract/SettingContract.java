/*
 * Pairs the settings view with a presenter that fetches version info, unread-message state and an
 * agreement by type, and requests log-off; each request answers through the matching view
 * callback.
 */
package com.sylenia.personal_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.CommonAgreementBean;
import com.sylenia.base_libary.model.MsgStateBean;
import com.sylenia.base_libary.model.UpdateBean;

public interface SettingContract {
    interface View extends BaseView {
        void updateVersion(UpdateBean data);
        void actionSetUnReadMsg(MsgStateBean data);
        void actionSetAgreement(CommonAgreementBean data);
        /**
         * open is the flag read from the log-off response.
         */
        void actionLogOff(boolean open);
    }

    interface Presenter extends BasePresenter<View> {
        void getVersion();
        void getUnReadMsg();
        void getCommonAgreement(String type);
        void logOff();
    }
}
