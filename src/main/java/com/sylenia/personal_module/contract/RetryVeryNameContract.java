/*
 * Pairs a view notified once the request succeeds with a presenter whose reVeryName sends it.
 */
package com.sylenia.personal_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;

public interface RetryVeryNameContract {
    interface View extends BaseView {
        void actionReVeryName();
    }

    interface Presenter extends BasePresenter<View> {
        void reVeryName();
    }
}
