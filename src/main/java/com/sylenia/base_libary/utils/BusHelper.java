/*
 * Keeps session values in static fields, each backed by persistent storage: SPUtils for the
 * strings and the expiry time, and SharedPreferencesUtil for the UserInfo object. Getters return
 * the field and fall back to storage only when it is empty, so after a process restart the first
 * read reloads the value and later reads come from memory. Setters update the field and storage
 * together. Login state is derived from the token plus the user info, and the DN pair is generated
 * on demand through CommonUtils.
 */
package com.sylenia.base_libary.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.sylenia.base_libary.model.UserInfo;
import com.sylenia.base_libary.model.event.LoginEvent;
import com.sylenia.base_libary.ui.DevelopingActivity;

import org.greenrobot.eventbus.EventBus;

public class BusHelper {
    /**
     * Public with no setter, so callers assign it directly; it is never persisted.
     */
    public static String mJumpUrl;
    private static String mToken;
    private static UserInfo mUserInfo;
    /**
     * This field and mCurrentTabPos live only in memory, so they reset to false and 0 when the
     * process restarts.
     */
    private static boolean isMainAlive;
    private static int mCurrentTabPos;
    private static String mMobile;
    private static String mDn;
    private static String mDnPassWord;
    private static String mP10;
    private static String mAuthData;
    private static long mAuthExpireTime;

    public static String getJumpUrl() {
        return mJumpUrl;
    }

    public static String getMobile() {
        // An empty string counts as missing, so a stored empty value is re-read from storage on
        // every call.
        if (TextUtils.isEmpty(mMobile)) {
            mMobile = SPUtils.getInstance().getString("MOBILE");
        }
        return mMobile;
    }

    public static void setMobile(String mobile) {
        mMobile = mobile;
        SPUtils.getInstance().put("MOBILE", mobile);
    }

    public static void setToken(String token) {
        mToken = token;
        SPUtils.getInstance().put("TOKEN", mToken);
    }

    public static String getToken() {
        if (!TextUtils.isEmpty(mToken)) {
            return mToken;
        }
        mToken = SPUtils.getInstance().getString("TOKEN");
        return mToken;
    }

    public static boolean isLogin() {
        // Both parts are needed: a stored token without a stored UserInfo still counts as logged
        // out. Each call may read storage if the cached values are empty.
        return !TextUtils.isEmpty(getToken()) && getUserInfo() != null;
    }

    public static boolean isNeedLogin() {
        // Opening the login route is a side effect; a true result tells the caller to stop its own
        // action.
        if (!isLogin()) {
            ARouterUtils.navigation("/module_login/login");
            return true;
        }
        return false;
    }

    public static void logout() {
        // Clearing through the setters also overwrites the stored copies, so later reads stay
        // empty. The LoginEvent is posted after clearing, so subscribers see the logged-out state.
        BusHelper.setToken(null);
        BusHelper.setUserInfo(null);
        EventBus.getDefault().post(new LoginEvent(false));
    }

    public static void setIsMainAlive(boolean isMainAlive) {
        BusHelper.isMainAlive = isMainAlive;
    }

    public static boolean getIsMainAlive() {
        return isMainAlive;
    }

    public static void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        SharedPreferencesUtil.getInstance().saveInfo("USER_INFO", userInfo);
    }

    public static UserInfo getUserInfo() {
        // Only null triggers a reload; a UserInfo already in memory is returned without touching
        // storage.
        if (mUserInfo != null) {
            return mUserInfo;
        }
        mUserInfo = SharedPreferencesUtil.getInstance().getInfo("USER_INFO", UserInfo.class);
        return mUserInfo;
    }

    public static void setCurrentTabPos(int pos) {
        mCurrentTabPos = pos;
    }

    public static int getCurrentTabPos() {
        return mCurrentTabPos;
    }


    public static void toDevelopingActivity(Context context) {
        context.startActivity(new Intent(context, DevelopingActivity.class));
    }

    public static String getDn() {
        if (TextUtils.isEmpty(mDn)) {
            mDn = SPUtils.getInstance().getString("DN");
        }
        if (TextUtils.isEmpty(mDn)) {
            // When neither memory nor storage has a DN, one is generated. getDnAndDnPsw calls
            // setDn and setDnPassWord, which fill mDn before it is returned here, so the first
            // call both creates and persists the pair.
            CommonUtils.getDnAndDnPsw();
        }
        return mDn;
    }

    public static String getDnPassWord() {
        // Unlike getDn, this never generates a value, so on a fresh install it only returns a
        // password after getDn has run.
        if (TextUtils.isEmpty(mDnPassWord)) {
            mDnPassWord = SPUtils.getInstance().getString("DN_PASSWORD");
        }
        return mDnPassWord;
    }

    public static void setDn(String dn) {
        mDn = dn;
        SPUtils.getInstance().put("DN", mDn);
    }


    public static void setDnPassWord(String dnPassWord) {
        mDnPassWord = dnPassWord;
        SPUtils.getInstance().put("DN_PASSWORD", mDnPassWord);
    }


    public static void setP10(String p10) {
        mP10 = p10;
        SPUtils.getInstance().put("P10", mP10);
    }

    public static String getP10() {
        if (TextUtils.isEmpty(mP10)) {
            mP10 = SPUtils.getInstance().getString("P10");
        }
        return mP10;
    }


    public static String getAuthData() {
        if (TextUtils.isEmpty(mAuthData)) {
            mAuthData = SPUtils.getInstance().getString("AUTH_DATA");
        }
        return mAuthData;
    }


    public static void setAuthData(String authData) {
        mAuthData = authData;
        SPUtils.getInstance().put("AUTH_DATA", mAuthData);
    }

    public static long getAuthExpireTime() {
        // Zero marks the value as not loaded, so a stored expiry of zero is looked up again on
        // each call.
        if (mAuthExpireTime == 0) {
            mAuthExpireTime = SPUtils.getInstance().getLong("AUTH_DATA_EXPIRE_TIME");
        }
        return mAuthExpireTime;
    }


    public static void setAuthExpireTime(long authExpireTime) {
        mAuthExpireTime = authExpireTime;
        SPUtils.getInstance().put("AUTH_DATA_EXPIRE_TIME", mAuthExpireTime);
    }


}
