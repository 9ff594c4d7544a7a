package com.sylenia.base_libary.utils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Stores objects as JSON in SharedPreferences, one key per object.
 */
public class SharedPreferencesUtil {
    private final Gson mGson = new Gson();

    private SharedPreferencesUtil() {

    }

    public static SharedPreferencesUtil getInstance() {
        return SharedPreferencesUtilHolder.sInstance;
    }

    private static class SharedPreferencesUtilHolder {
        private static final SharedPreferencesUtil sInstance = new SharedPreferencesUtil();
    }

    /**
     * A null object removes the key, so a later getInfo answers null.
     */
    public void saveInfo(String key, Object obj) {
        if (obj == null) {
            SPUtils.getInstance().remove(key);
        } else {
            SPUtils.getInstance().put(key, mGson.toJson(obj));
        }
    }

    /**
     * Answers null when nothing is stored under the key or the stored text is not a clazz.
     */
    public <T> T getInfo(String key, Class<T> clazz) {
        String json = SPUtils.getInstance().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return mGson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
