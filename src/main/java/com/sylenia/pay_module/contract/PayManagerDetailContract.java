/*
 * Defines a channel's detail screen, keyed by an integer channel-pay id. The presenter loads
 * details, unbinds, and asks whether this is the last channel. Each answer returns through the
 * matching view callback, the last one as an int needConfirm value.
 */
package com.sylenia.pay_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.PayManagerDetailBean;
import com.sylenia.base_libary.model.UnBindBean;

public interface PayManagerDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getDetailInfo(int channelPayId);

        void unBind(int channelPayId);

        void queryLastChannel(int channelPayId);
    }

    interface View extends BaseView {
        void actionSetDetailInfo(PayManagerDetailBean bean);

        void actionUnBind(UnBindBean bean);

        void actionIsLastPayChannel(int needConfirm);
    }
}
