package com.sylenia.ride_module;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.sylenia.base_libary.http.api.Api;
import com.sylenia.base_libary.http.api.ApiNormal;
import com.sylenia.base_libary.model.PayChannelBean;
import com.sylenia.base_libary.model.RecordBean;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.base_libary.utils.Md5Encrypt;
import com.sylenia.home_module.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.Host;

import static org.robolectric.Shadows.shadowOf;

/** Test steps shared by the ride tests: the app from the launcher to the ride code tab, and backend set-up. */
final class RideHost {
    private RideHost() {
    }

    static ApiNormal api() {
        Host.server();
        return Api.getInstance().mApiNormal;
    }

    private static final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    /** Launcher -> splash -> MainActivity, then a tap on the ride code tab (position 2). */
    static MainActivity codeTab() {
        Host.launch();
        Intent[] next = new Intent[1];
        Host.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return codeTab(next[0]);
    }

    /** MainActivity started by this intent, then a tap on the ride code tab (position 2). */
    static MainActivity codeTab(Intent intent) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        mains.add(c);
        MainActivity main = c.get();
        ViewGroup bar = main.findViewById(R.id.bottomBarLayout);
        bar.getChildAt(2).performClick();
        Host.waitUntil(() -> main.findViewById(R.id.iv_code) != null);
        return main;
    }

    /**
     * Ends the MainActivities a test started, as leaving the app does (the code tab stops its 30 s
     * refresh); the payment provider answers unpaid again.
     */
    static void closeAll() {
        Host.waitUntil(() -> true);
        for (ActivityController<MainActivity> c : mains) c.pause().stop().destroy();
        mains.clear();
        Host.server().setPaidForTests(false);
    }

    static boolean shown(MainActivity main, int id) {
        View v = main.findViewById(id);
        return v != null && v.isShown();
    }

    /** Pays the user's unfinished ride orders on the backend, so the code state is 2 (ready). */
    static void payUnpaidOrders() {
        Host.server().setPaidForTests(true);
        for (RecordBean r : api().getOrderList(1, 2).blockingFirst().Data) {
            ArrayMap<String, String> m = new ArrayMap<>();
            m.put("outTradeNo", r.outTradeNo);
            api().payOrder(m).blockingFirst();
        }
        Host.server().setPaidForTests(false);
    }

    /** No ride code authorization on the device, as after a fresh install (BusHelper keeps it in statics). */
    static void freshDevice() {
        BusHelper.setAuthData(null);
        BusHelper.setAuthExpireTime(0);
        BusHelper.setP10(null);
    }

    /** A newly registered user (code not opened, no pay channel), logged in as the app stores it. */
    static void registerNew(String mobile) {
        Host.reset();
        ArrayMap<String, String> m = new ArrayMap<>();
        m.put("mobile", mobile);
        m.put("smsType", "1");
        api().getCode(m).blockingFirst();
        api().checkCode(mobile, Host.server().lastSmsCode(mobile), "1").blockingFirst();
        m = new ArrayMap<>();
        m.put("mobile", mobile);
        m.put("password", Md5Encrypt.md5("pass1234" + "123456" + mobile, "utf-8"));
        BusHelper.setToken(api().register(m).blockingFirst().Data.token);
        BusHelper.setMobile(mobile);
        BusHelper.setUserInfo(api().getUserInfo(0).blockingFirst().Data);
    }

    /** Unbinds every pay channel of the user. */
    static void unbindChannels() {
        for (PayChannelBean c : api().getUserInfo(0).blockingFirst().Data.payChannelList) {
            if (c.isBinding != 1) continue;
            ArrayMap<String, String> m = new ArrayMap<>();
            m.put("channelId", String.valueOf(c.channelId));
            api().unBind(m).blockingFirst();
        }
    }
}
