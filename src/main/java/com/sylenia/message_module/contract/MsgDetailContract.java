/*
 * Pairs the message-detail view, which receives one MsgBean, with the presenter that fetches it by
 * id and type.
 */
package com.sylenia.message_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.MsgBean;

public interface MsgDetailContract {

    interface View extends BaseView {

        void actionSetMsgBean(MsgBean msgBean);
    }


    interface Presenter extends BasePresenter<View> {

        void getMsgDetail(String id,int type);

    }
}
