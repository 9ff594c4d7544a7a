/*
 * Runs a request through an OkHttpClient whose chain is HeadInterceptor followed by a capturing
 * interceptor, then checks the headers HeadInterceptor added. sent never reaches the network,
 * because the capturing interceptor records the request and answers 200 with an empty body. One
 * test checks the signing headers while logged out, and the other checks that the token header
 * carries BusHelper's token while logged in.
 */
package com.sylenia.base_libary;

import com.sylenia.base_libary.http.intercepor.HeadInterceptor;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.base_libary.utils.Md5Encrypt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** HeadInterceptor: every request carries the signed headers, and the token once logged in. */
@RunWith(RobolectricTestRunner.class)
public class HeadInterceptorTest {

    /** The request as HeadInterceptor hands it on. */
    private static Request sent() throws Exception {
        // An array lets the lambda write the result. The capture runs after HeadInterceptor
        // because OkHttp runs interceptors in the order they were added.
        Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeadInterceptor()).addInterceptor(chain -> {
            seen[0] = chain.request();
            return new Response.Builder().request(seen[0]).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(null, "")).build();
        }).build();
        client.newCall(new Request.Builder().url("http://127.0.0.1/index/getHomeViews").build()).execute();
        return seen[0];
    }

    @Test
    public void signsEveryRequest() throws Exception {
        Host.reset();
        Request r = sent();
        // requestId must be exactly 16 decimal digits. timeStamp is in seconds and may differ from
        // now by at most 2, which allows for the call's delay.
        assertTrue(r.header("requestId").matches("\\d{16}"));
        assertTrue(Math.abs(Long.parseLong(r.header("timeStamp")) - System.currentTimeMillis() / 1000) <= 2);
        // hmac is the MD5 of the four fields, joined in this fixed order and followed by a suffix,
        // so a change to the order or to any field breaks the match.
        assertEquals(Md5Encrypt.md5("requestId=" + r.header("requestId") + "&channelNo=JL&timeStamp=" + r.header("timeStamp")
                + "&version=v1YOUR_HMAC_SALT", "utf-8"), r.header("hmac"));
        assertEquals("JL", r.header("channelNo"));
        assertEquals("v1", r.header("version"));
        // Host.reset leaves no login, so no token header is added.
        assertNull(r.header("token"));
    }

    @Test
    public void sendsTheTokenWhenLoggedIn() throws Exception {
        Host.loginAs("13800000311", "abc123");
        assertEquals(BusHelper.getToken(), sent().header("token"));
    }
}
