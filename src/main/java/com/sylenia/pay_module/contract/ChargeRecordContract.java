/*
 * Pairs a presenter that fetches charge records from a parameter map with a view that receives the
 * resulting order list.
 */
package com.sylenia.pay_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.OrderData;

import java.util.List;
import java.util.Map;

public interface ChargeRecordContract {
    interface Presenter extends BasePresenter<View> {
        void getRecords(Map<String, String> params);
    }

    interface View extends BaseView {
        void actionSetRecords(List<OrderData> orderData);
    }
}
