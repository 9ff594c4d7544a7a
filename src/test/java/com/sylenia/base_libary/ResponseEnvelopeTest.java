/*
 * Runs real Api calls against the Host server through RxUtils.handleMyResult. On success, BaseResp
 * is unwrapped to its data. Status 111111 logs the user out and opens LoginActivity. Any other
 * status fails with an HttpStatusException carrying the server's status and message. call applies
 * the transformer and blocks until the Flowable ends, so each assertion sees the final outcome.
 */
package com.sylenia.base_libary;

import com.sylenia.base_libary.http.HttpStatusException;
import com.sylenia.base_libary.http.api.Api;
import com.sylenia.base_libary.model.HomeData;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.login_module.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** RxUtils.handleMyResult: the BaseResp envelope of every answer of the backend. */
@RunWith(RobolectricTestRunner.class)
public class ResponseEnvelopeTest {

    private static <T> TestSubscriber<T> call(Flowable<com.sylenia.base_libary.base.BaseResp<T>> request) {
        // test() subscribes at once, and awaitTerminalEvent waits for the completion or error of
        // the background call.
        TestSubscriber<T> result = request.compose(RxUtils.handleMyResult()).test();
        result.awaitTerminalEvent();
        return result;
    }

    private static HttpStatusException error(TestSubscriber<?> result) {
        // Takes the first error as an HttpStatusException; any other error type ends the test with
        // a ClassCastException.
        return (HttpStatusException) result.errors().get(0);
    }

    @Test
    public void successHandsOverTheData() {
        Host.reset();
        Host.server();
        TestSubscriber<HomeData> result = call(Api.getInstance().mApiNormal.getHomeViews());
        result.assertNoErrors();
        assertEquals(3, result.values().get(0).advertRespList.size());
    }

    @Test
    public void notLoggedInLogsOutAndOpensTheLogin() {
        Host.loginAs("13800000301", "abc123");
        // Replaces the valid token, so the next call is answered with the not-logged-in status
        // 111111.
        BusHelper.setToken("expired");
        assertEquals("111111", error(call(Api.getInstance().mApiNormal.getUnReadMsg())).status);
        assertFalse(BusHelper.isLogin());
        assertTrue(Host.next() instanceof LoginActivity);
    }

    @Test
    public void otherStatusesFailWithTheServerMessage() {
        Host.loginAs("13800000302", "abc123");
        HttpStatusException e = error(call(Api.getInstance().mApiNormal.getBusAdvertInfo("none")));
        assertEquals("100030", e.status);
        assertEquals("广告不存在", e.msg);
        // An ordinary error status must leave the login in place, unlike 111111.
        assertTrue(BusHelper.isLogin());
    }
}
