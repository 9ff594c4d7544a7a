/*
 * Runs two independent requests for the main screen, one for update info and one for
 * unread-message state. Both are built the same way: an ApiFactory call, the
 * RxUtils.handleMyResult transformer, a BaseSubscriber bound to mView, and addSubscribe to hand
 * the disposable to RxPresenter.
 */
package com.sylenia.base_libary.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.contract.MainContract;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.MsgStateBean;
import com.sylenia.base_libary.model.UpdateBean;
import com.sylenia.base_libary.utils.RxUtils;

import io.reactivex.disposables.Disposable;

public class MainPresenter extends RxPresenter<MainContract.View> implements MainContract.Presenter {
    /**
     * Adds nothing beyond RxPresenter's attachView. The view must be attached before either
     * request, since both callbacks use mView.
     */
    @Override
    public void attachView(MainContract.View view) {
        super.attachView(view);
    }



    @Override
    public void getVersion() {
        Disposable disposable = ApiFactory
                .getUpdateInfo()
                .compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<UpdateBean>(mView) {
                    @Override
                    public void onNext(UpdateBean bean) {
                        mView.dismissLoadingDialog();
                        mView.updateVersion(bean);
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void getUnReadMsg() {
        Disposable disposable = ApiFactory
                .getUnReadMsg()
                .compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<MsgStateBean>(mView, false, false) {
                    @Override
                    public void onNext(MsgStateBean bean) {
                        mView.actionSetUnReadMsg(bean);
                    }
                });
        addSubscribe(disposable);
    }
}
