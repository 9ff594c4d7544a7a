package com.sylenia.base_libary.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.ReQuestCardOpenBean;

import java.util.Map;

/**
 * Contract for opening a card: first request the open, then commit the result.
 */
public interface OpenCardContract {
    interface Presenter extends BasePresenter<OpenCardContract.View> {

        void  requestOpenCard(Map<String,String> map);
        void  commitResult(Map<String,String> map);
    }

    interface View extends BaseView {
        void actionRequestSuccess(ReQuestCardOpenBean bean); //商户请求成功
        void actionRequestError(ReQuestCardOpenBean bean); //商户请求失败
        /**
         * The success callback carries a success flag and a message, so callers must check
         * isSuccess before treating the call as successful.
         */
        void actionCommitSuccess(boolean isSuccess,String errorMsg); //这个接口没有返回值，默认就是成功
    }
}
