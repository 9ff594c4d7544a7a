/*
 * Drives the SMS-code screen. Each method builds a request, sends it through ApiFactory and
 * RxUtils.handleMyResult, and registers a BaseSubscriber with addSubscribe. The subscriber's
 * onNext hides the loading dialog and calls a view callback. Sending a plain code and sending a
 * number-update code build the same mobile/smsType map and both end in getCodeSuccess, so the
 * callback alone does not tell the view which one finished. Response bodies are typed as Object
 * and ignored; success is signalled only by a value arriving.
 */
package com.sylenia.login_module.presenter;

import android.util.ArrayMap;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.login_module.contract.GetCodeContract;

import java.util.Map;

public class GetCodePresenter extends RxPresenter<GetCodeContract.View> implements GetCodeContract.Presenter {

    @Override
    public void getMsgCode(String mobile, String smsType) {
        // A new map is built for each call; its keys become the request fields, and null values
        // are stored as they are.
        Map<String,String> map = new ArrayMap<>();
        map.put("mobile",mobile);
        map.put("smsType",smsType);
        addSubscribe(ApiFactory.getCode(map).compose(RxUtils.<Object>handleMyResult())
                .subscribeWith(new BaseSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object loginInfo) {
                        mView.dismissLoadingDialog();
                        mView.getCodeSuccess();
                    }
                }));
    }

    @Override
    public void checkMsgCode(String mobile, String msgCode, String smsType) {
        // Unlike getMsgCode, this passes the three values as separate arguments rather than as a
        // map.
        addSubscribe(ApiFactory.checkCode(mobile,msgCode,smsType).compose(RxUtils.<Object>handleMyResult())
                .subscribeWith(new BaseSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object loginInfo) {
                        mView.dismissLoadingDialog();
                        mView.actionCheckCode();
                    }
                }));
    }

    @Override
    public void changeMobile(Map<String, String> map) {
        // The caller builds the map, so its keys and values reach the API unchanged.
        addSubscribe(ApiFactory.changeMobile(map).compose(RxUtils.<Object>handleMyResult())
                .subscribeWith(new BaseSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object loginInfo) {
                        // Here the view callback runs before the dialog is hidden, and then a
                        // fixed success toast is shown.
                        mView.actionChangeMobile();
                        mView.dismissLoadingDialog();
                        mView.showToast("更换成功");
                    }
                }));
    }

    @Override
    public void getUpDateMobileMsgCode(String mobile, String smsType) {
        Map<String,String> map = new ArrayMap<>();
        map.put("mobile",mobile);
        map.put("smsType",smsType);
        // Uses the same request map as getMsgCode but a different endpoint.
        addSubscribe(ApiFactory.getUpDateCode(map).compose(RxUtils.<Object>handleMyResult())
                .subscribeWith(new BaseSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object loginInfo) {
                        mView.dismissLoadingDialog();
                        mView.getCodeSuccess();
                    }
                }));
    }
}
