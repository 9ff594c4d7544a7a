/*
 * Stamps each request passing through OkHttp with signing headers: a fresh request id, a timestamp
 * in seconds, fixed channel and version values, and an MD5 digest over those values, plus a token
 * header when BusHelper holds one.
 */
package com.sylenia.base_libary.http.intercepor;

import android.text.TextUtils;

import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.base_libary.utils.Md5Encrypt;

import java.io.IOException;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String requestId = getRequestId();
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The digest input must use the same requestId, timeStamp, channel and version strings
        // that are sent as headers below, joined in this order.
        String hmac = Md5Encrypt.md5("requestId=" + requestId +
                "&channelNo=JL" +
                "&timeStamp=" + timeStamp +
                "&version=v1YOUR_HMAC_SALT", "utf-8");
        Request.Builder builder = chain.request().newBuilder()
                .addHeader("channelNo", "JL")
                .addHeader("timeStamp", timeStamp)
                .addHeader("version", "v1")
                .addHeader("requestId", requestId)
                .addHeader("hmac", hmac);
        if (!TextUtils.isEmpty(BusHelper.getToken())) {
            builder.addHeader("token", BusHelper.getToken());
        }
        return chain.proceed(builder.build());
    }

    /**
     * 根据当前时间毫秒数和3个随机数获取requestId
     *
     * @return requestId
     */
    public String getRequestId() {
        // nextInt(900) + 100 gives 100 to 999, so the id is the millisecond time followed by three
        // digits, e.g. 1555033842320 then 457.
        return String.valueOf(System.currentTimeMillis()) + (new Random().nextInt(900) + 100);
    }
}
