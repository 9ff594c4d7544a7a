/*
 * Pairs a presenter that fetches a common agreement by a string type key with a view that receives
 * the result as a CommonAgreementBean.
 */
package com.sylenia.base_libary.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.CommonAgreementBean;

public interface CommonAgreementContract {
    interface Presenter extends BasePresenter<CommonAgreementContract.View> {
        void getCommonAgreement(String type);
    }

    interface View extends BaseView {
        void actionSetAgreement(CommonAgreementBean commonAgreementBean);
    }
}
