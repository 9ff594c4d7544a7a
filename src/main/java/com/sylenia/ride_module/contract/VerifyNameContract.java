/*
 * MVP pair for name verification: the presenter submits a parameter map and signals completion
 * through actionVerifyName.
 */
package com.sylenia.ride_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;

import java.util.Map;

public interface VerifyNameContract {
    interface View extends BaseView{

        void actionVerifyName();
    }

    interface Presenter extends BasePresenter<View>{

        void verifyName(Map<String, String> map);
    }
}
