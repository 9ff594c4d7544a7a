// Stand-in for Aliyun push's CloudPushService (com.alibaba.sdk.android.push): register gives this install a
// device id (made once and kept in SharedPreferences) and answers onSuccess on the main thread. No messages come.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {
    private String deviceId;

    public void register(Context context, final CommonCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("aliyun_push", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        deviceId = id;
        final String answer = id;
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(answer));
    }

    /** The id register gave, or null before register. */
    public String getDeviceId() {
        return deviceId;
    }
}
