/*
 * Pairs the message-list view, which receives a list of MsgBean, with the presenter that fetches
 * it by type.
 */
package com.sylenia.message_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.MsgBean;

import java.util.List;

public interface MsgListContract {

    interface View extends BaseView {
        void actionSetMsgList(List<MsgBean> msgList);
    }


    interface Presenter extends BasePresenter<View> {
        void getMsgList(int type);
    }
}
