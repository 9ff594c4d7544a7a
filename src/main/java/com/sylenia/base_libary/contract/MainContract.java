/*
 * Pairs two presenter requests with their view callbacks: getUnReadMsg answers through
 * actionSetUnReadMsg with a MsgStateBean, and getVersion answers through updateVersion with an
 * UpdateBean.
 */
package com.sylenia.base_libary.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.MsgStateBean;
import com.sylenia.base_libary.model.UpdateBean;

public interface MainContract {
    interface Presenter extends BasePresenter<MainContract.View> {
        void getUnReadMsg();
        void getVersion();
    }

    interface View extends BaseView {
        void actionSetUnReadMsg(MsgStateBean bean);
        void updateVersion(UpdateBean bean);
    }
}
