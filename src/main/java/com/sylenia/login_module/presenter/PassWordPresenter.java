/*
 * Handles the password screens. Login, register and reset share getMap, which bundles the mobile
 * number, a hashed password, a fixed device type and, when the push service has one, its device
 * id. Each request goes through ApiFactory and RxUtils.handleMyResult and is registered with
 * addSubscribe. On success the loading dialog is hidden and the result goes to the view. Register
 * and login both end in actionLogin, while getUserInfo fetches the profile separately and returns
 * it through actionSetUserInfo.
 */
package com.sylenia.login_module.presenter;

import android.util.ArrayMap;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.RegistBean;
import com.sylenia.base_libary.model.UserInfo;
import com.sylenia.base_libary.utils.Md5Encrypt;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.login_module.contract.PassWordContract;

import java.util.Map;

public class PassWordPresenter extends RxPresenter<PassWordContract.View> implements PassWordContract.Presenter {
    @Override
    public void resetPassWord(String mobile, String password) {
        addSubscribe(ApiFactory.resetPwd(getMap(mobile,password)).compose(RxUtils.<RegistBean>handleMyResult())
                .subscribeWith(new BaseSubscriber<RegistBean>(mView) {
                    @Override
                    public void onNext(RegistBean loginInfo) {
                        mView.dismissLoadingDialog();
                        mView.actionResetPassWord(loginInfo);
                    }
                }));
    }

    /**
     * Returns a new map on every call, so register can add inviteCode without affecting any other
     * request.
     */
    private Map<String,String> getMap(String mobile, String password){
        Map<String,String> map = new ArrayMap<>();
        map.put("mobile",mobile);
        // The plain password is replaced by the MD5 of password, then the fixed string, then
        // mobile. The same password therefore hashes differently for different numbers, and the
        // plain text is never put in the map.
        password = Md5Encrypt.md5(password + "123456" + mobile, "utf-8");
        map.put("password",password);
        map.put("deviceType","1");
        // A null device id leaves the deviceId key out of the request rather than sending a null
        // value.
        String registerDeviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        if (registerDeviceId != null) map.put("deviceId",registerDeviceId);
        return map;
    }

    @Override
    public void login(String mobile, String password) {
        addSubscribe(ApiFactory.login(getMap(mobile,password)).compose(RxUtils.<RegistBean>handleMyResult())
                .subscribeWith(new BaseSubscriber<RegistBean>(mView) {
                    @Override
                    public void onNext(RegistBean loginInfo) {
                        mView.dismissLoadingDialog();
                        mView.actionLogin(loginInfo);
                    }
                }));
    }

    @Override
    public void register(String mobile, String password, String inviteCode) {
        Map<String, String> map = getMap(mobile, password);
        // inviteCode is optional: null leaves the field out, while any other value is sent as
        // given.
        if (inviteCode != null) map.put("inviteCode",inviteCode);
        addSubscribe(ApiFactory.register(map).compose(RxUtils.<RegistBean>handleMyResult())
                .subscribeWith(new BaseSubscriber<RegistBean>(mView) {
                    @Override
                    public void onNext(RegistBean loginInfo) {
                        mView.dismissLoadingDialog();
                        // Registration reuses actionLogin, so the view handles a new account the
                        // same way as a login.
                        mView.actionLogin(loginInfo);
                    }
                }));
    }

    @Override
    public void getUserInfo() {
        addSubscribe(ApiFactory.getUserInfo(1).compose(RxUtils.<UserInfo>handleMyResult())
                .subscribeWith(new BaseSubscriber<UserInfo>(mView) {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        mView.dismissLoadingDialog();
                        mView.actionSetUserInfo(userInfo);
                    }
                }));
    }


}
