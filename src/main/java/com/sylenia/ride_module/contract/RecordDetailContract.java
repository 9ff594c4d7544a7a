/*
 * MVP pair for one ride record's detail: getBusDetailInfo looks a record up by string id and feeds
 * actionSetBusDetailInfo, while payOrder sends a parameter map and reports through
 * actionPaySuccess.
 */
package com.sylenia.ride_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.OrderSuccessBean;
import com.sylenia.base_libary.model.RecordDetailBean;

import java.util.Map;

public interface RecordDetailContract {
    interface View extends BaseView{
        void actionSetBusDetailInfo(RecordDetailBean data);

        void actionPaySuccess(OrderSuccessBean data);
    }

    interface Presenter extends BasePresenter<View>{


        void getBusDetailInfo(String id);

        void payOrder(Map<String, String> map);
    }
}
