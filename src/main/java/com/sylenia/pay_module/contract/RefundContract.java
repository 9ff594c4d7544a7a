/*
 * Pairs a presenter that loads agreement text by a type string and submits an unbind request from
 * a parameter map with a view receiving each result.
 */
package com.sylenia.pay_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.CommonAgreementBean;
import com.sylenia.base_libary.model.UnBindBean;

import java.util.Map;

public interface RefundContract {
    interface Presenter extends BasePresenter<View> {
        void getDesc(String type);

        void unBind(Map<String,String> params);
    }

    interface View extends BaseView {
        void actionSetDesc(CommonAgreementBean desc);

        void actionUnBind(UnBindBean unBindBean);
    }
}
