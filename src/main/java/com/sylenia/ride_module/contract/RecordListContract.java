/*
 * MVP pair for the paged ride record list: getRecordList takes a page number and a type and hands
 * the resulting RecordBean list to actionSetRecordList.
 */
package com.sylenia.ride_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.RecordBean;

import java.util.List;

/**
 * Describe：乘车记录列表
 */
public interface RecordListContract {
    interface View extends BaseView{

        void actionSetRecordList(List<RecordBean> data);
    }

    interface Presenter extends BasePresenter<View>{

        void getRecordList(int pageNum,int type);
    }
}
