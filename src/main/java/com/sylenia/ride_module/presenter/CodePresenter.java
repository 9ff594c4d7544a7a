/*
 * Fetches the user's info and an auth code for the code screen. Each request runs through
 * RxUtils.handleMyResult and is subscribed with a BaseSubscriber bound to the view. On success the
 * view's loading dialog is dismissed and the matching action callback receives the result.
 */
package com.sylenia.ride_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.AuthCodeModule;
import com.sylenia.base_libary.model.UserInfo;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.ride_module.contract.CodeContract;

import java.util.Map;

public class CodePresenter extends RxPresenter<CodeContract.View> implements CodeContract.Presenter  {


    @Override
    public void getUserInfo(int type) {
        // The caller's type is passed straight to ApiFactory.getUserInfo. The subscription goes to
        // RxPresenter's addSubscribe rather than being held here.
        addSubscribe(ApiFactory.getUserInfo(type)
                .compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<UserInfo>(mView) {
                    @Override
                    public void onNext(UserInfo o) {
                        mView.dismissLoadingDialog();
                        mView.actionSetUserInfo(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, then actionError lets the view
                        // react. getAuthCode has no such override, so its failures get only the
                        // base handling.
                        super.onError(e);
                        mView.actionError();
                    }
                })
        );
    }

    @Override
    public void getAuthCode(Map<String, String> map) {
        addSubscribe(ApiFactory.getAuthCode(map)
                .compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<AuthCodeModule>(mView) {
                    @Override
                    public void onNext(AuthCodeModule o) {
                        mView.dismissLoadingDialog();
                        mView.actionSetAuthCode(o);
                    }
                })
        );
    }
}
