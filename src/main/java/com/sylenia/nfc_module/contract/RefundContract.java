/*
 * Pairs a presenter that submits a refund request as a string map with a view that is told when
 * the request succeeds.
 */
package com.sylenia.nfc_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;

import java.util.Map;

public interface RefundContract {

    interface Presenter extends BasePresenter<View> {

        void applyRefund(Map<String,String> map);
    }

    interface View extends BaseView {

        void actionApplyRefund();
    }
}
