/*
 * Pairs a presenter that submits a refund request from a parameter map with a view callback that
 * carries no data.
 */
package com.sylenia.pay_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;

import java.util.Map;

public interface ChargeRecordDetailContract {
    interface Presenter extends BasePresenter<View> {

        void applyRefund(Map<String,String> params);

    }

    interface View extends BaseView {
        void actionApplyRefund();
    }
}
