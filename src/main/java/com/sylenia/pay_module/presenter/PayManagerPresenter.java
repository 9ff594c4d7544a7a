/*
 * Loads the list of available pay channels for the view and requests jump data for a chosen
 * channel, pay type and return URL, handing each result to its own view callback.
 */
package com.sylenia.pay_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.ChanelJumpBean;
import com.sylenia.base_libary.model.PayChannelBean;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.pay_module.contract.PayManagerContract;

import java.util.List;

public class PayManagerPresenter extends RxPresenter<PayManagerContract.View> implements PayManagerContract.Presenter {
    @Override
    public void getPayChannelList() {
        addSubscribe(ApiFactory.getPayChannelList().compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<List<PayChannelBean>>(mView) {
                    @Override
                    public void onNext(List<PayChannelBean> beans) {
                        // Content state is shown before the list is set, the reverse of the order
                        // used on the records screen.
                        mView.showContentState();
                        mView.actionSetChannelList(beans);
                    }
                }));
    }

    @Override
    public void getChannelUrl(String channelId, String payType, String returnUrl) {
        // getChannelUrl is the only method in these presenters that opens the loading dialog
        // itself. onNext closes it again before the jump data is delivered.
        mView.showLoadingDialog();
        addSubscribe(ApiFactory.getChannelUrl(channelId, payType, returnUrl).compose(RxUtils.handleMyResult()).subscribeWith(new BaseSubscriber<ChanelJumpBean>(mView, false) {
            @Override
            public void onNext(ChanelJumpBean channelBean) {
                mView.dismissLoadingDialog();
                mView.actionSetJumpUrl(channelBean);
            }
        }));
    }
}
