/*
 * Fetches the message list of a given type through ApiFactory and delivers it to the view, with
 * the subscription handed to addSubscribe.
 */
package com.sylenia.message_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.MsgBean;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.message_module.contract.MsgListContract;

import java.util.List;

public class MsgListPresenter extends RxPresenter<MsgListContract.View> implements MsgListContract.Presenter {

    @Override
    public void getMsgList(int type) {
        addSubscribe(ApiFactory.getMsgList(type)
                .compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<List<MsgBean>>(mView) {
                    // On success the view shows its content state and dismisses the loading dialog
                    // before receiving the list.
                    @Override
                    public void onNext(List<MsgBean> msgList) {
                        mView.showContentState();
                        mView.dismissLoadingDialog();
                        mView.actionSetMsgList(msgList);
                    }
                }));

    }

}
