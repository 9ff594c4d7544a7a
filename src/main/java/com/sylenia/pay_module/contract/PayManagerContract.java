/*
 * Defines the payment-channel screen. The presenter loads the channel list and requests jump data
 * for a channel id, pay type and return URL. The view receives the list and the jump data through
 * separate callbacks.
 */
package com.sylenia.pay_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.ChanelJumpBean;
import com.sylenia.base_libary.model.PayChannelBean;

import java.util.List;

public interface PayManagerContract {

    interface Presenter extends BasePresenter<View> {
        void getPayChannelList();

        void getChannelUrl(String channelId, String payType, String returnUrl);
    }

    interface View extends BaseView {
        void actionSetChannelList(List<PayChannelBean> list);

        void actionSetJumpUrl(ChanelJumpBean channelJumpBean);
    }
}
