/*
 * Pairs a presenter that sends a pre-payment request built from a parameter map with a view
 * receiving the resulting PrePayBean.
 */
package com.sylenia.pay_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.PrePayBean;

import java.util.Map;

public interface PrePayContract {
    interface Presenter extends BasePresenter<View> {
        void prePay(Map<String,String> params);
    }

    interface View extends BaseView {
        void actionPrePay(PrePayBean prePayData);
    }
}
