/*
 * Fetches one message by id and type through ApiFactory and hands it to the view. The response
 * passes through RxUtils.handleMyResult before the BaseSubscriber, built with the view, receives a
 * MsgBean.
 */
package com.sylenia.message_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.MsgBean;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.message_module.contract.MsgDetailContract;

public class MsgDetailPresenter extends RxPresenter<MsgDetailContract.View> implements MsgDetailContract.Presenter {

    @Override
    public void getMsgDetail(String id,int type) {
        addSubscribe(ApiFactory.getMsgDetailInfo(id,type)
                .compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<MsgBean>(mView) {
                    // The content state is shown before the bean is passed on; unlike the list
                    // presenter, no loading dialog is dismissed here.
                    @Override
                    public void onNext(MsgBean msgBean) {
                        mView.showContentState();
                        mView.actionSetMsgBean(msgBean);
                    }
                }));
    }


}
