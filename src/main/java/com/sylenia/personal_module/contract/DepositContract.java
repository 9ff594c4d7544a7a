/*
 * Pairs a deposit screen with a presenter that loads deposit info and an agreement by type, each
 * result returned through its own view callback.
 */
package com.sylenia.personal_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.CommonAgreementBean;
import com.sylenia.base_libary.model.DepositBean;

public interface DepositContract {
    interface View extends BaseView {
        void actionSetDepositInfo(DepositBean data);
        void actionSetAgreement(CommonAgreementBean data);
    }

    interface Presenter extends BasePresenter<View> {
        void getDepositInfo();
        void getCommonAgreement(String type);
    }
}
