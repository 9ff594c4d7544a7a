/*
 * Drives the detail screen for one pay channel, keyed by an integer channel id, through three
 * separate requests: one loads the channel's details, one unbinds it, and one asks whether it is
 * the last pay method, as reported by isLastPayMethod. Each result goes straight to a matching
 * view callback, and the unbind and last-channel calls also close the loading dialog.
 */
package com.sylenia.pay_module.presenter;

import android.util.ArrayMap;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.IsLastChannelBean;
import com.sylenia.base_libary.model.PayManagerDetailBean;
import com.sylenia.base_libary.model.UnBindBean;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.pay_module.contract.PayManagerDetailContract;

public class PayManagerDetailPresenter extends RxPresenter<PayManagerDetailContract.View> implements PayManagerDetailContract.Presenter {
    @Override
    public void getDetailInfo(int channelId) {
        // The detail request takes the id directly, while the other two methods wrap it in a map.
        addSubscribe(ApiFactory.getPayManagerDetailInfo(channelId).compose(RxUtils.handleMyResult()).subscribeWith(new BaseSubscriber<PayManagerDetailBean>(mView) {
            @Override
            public void onNext(PayManagerDetailBean detailBean) {
                mView.showContentState();
                mView.actionSetDetailInfo(detailBean);
            }
        }));
    }

    @Override
    public void unBind(int channelId) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // The map carries the id as text, so channelId 12 is sent as the pair channelId to "12".
        arrayMap.put("channelId", String.valueOf(channelId));
        // The second argument false differs from getDetailInfo's constructor call.
        addSubscribe(ApiFactory.unBind(arrayMap).compose(RxUtils.handleMyResult()).subscribeWith(new BaseSubscriber<UnBindBean>(mView, false) {
            @Override
            public void onNext(UnBindBean bean) {
                mView.dismissLoadingDialog();
                mView.actionUnBind(bean);
            }
        }));
    }

    @Override
    public void queryLastChannel(int channelId) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("channelId", String.valueOf(channelId));
        addSubscribe(ApiFactory.queryLastChannel(arrayMap).compose(RxUtils.handleMyResult()).subscribeWith(new BaseSubscriber<IsLastChannelBean>(mView, false) {
            @Override
            public void onNext(IsLastChannelBean isLastChannelBean) {
                // Unlike the other callbacks here, the view is notified before the dialog is
                // dismissed.
                mView.actionIsLastPayChannel(isLastChannelBean.isLastPayMethod);
                mView.dismissLoadingDialog();
            }
        }));
    }
}
