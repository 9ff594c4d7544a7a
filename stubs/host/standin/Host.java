// Stand-in for the Android host around the app under Robolectric: it starts the backend stand-in,
// starts Activities as the system does and lets the main looper and the app's background threads run.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.sylenia.base_libary.http.api.Api;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.base_libary.utils.Md5Encrypt;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Host {
    private static BackendServer server;
    private static Object subscribersOf;

    private Host() {
    }

    /** The backend stand-in (one a process, on a free port unless api.baseUrl names one), with the app pointed at it. */
    public static synchronized BackendServer server() {
        bindRouter();
        if (server == null) {
            server = BackendServer.start(0);
            if (System.getProperty("api.baseUrl") == null) {
                System.setProperty("api.baseUrl", server.baseUrl());
            }
        }
        return server;
    }

    /**
     * Logged out with no stored mobile, as after a fresh install (BusHelper keeps its state in statics,
     * and SPUtils keeps the last test's preferences: drafts, the last feedback time).
     */
    public static void reset() {
        bindRouter();
        enableClicks();
        SPUtils.getInstance().clear();
        BusHelper.logout();
        BusHelper.setMobile(null);
        dropSubscribers();
    }

    /**
     * EventBus's default instance is a static that outlives the test: the earlier tests' Activities
     * (never destroyed) would still get the app's events. A fresh process (once for each test's
     * Application) has none of them.
     */
    private static void dropSubscribers() {
        if (subscribersOf == RuntimeEnvironment.getApplication()) return;
        subscribersOf = RuntimeEnvironment.getApplication();
        try {
            java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife's click debounce is re-enabled by a post to the main looper after a tap, which the
     * end of a test may drop; a new process starts with it enabled.
     */
    private static void enableClicks() {
        try {
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ARouter keeps the first Application it was given in a static and inits only once a process;
     * Robolectric makes a new Application for each test in the same process, so the router is
     * pointed at this test's one (as a fresh process would have it).
     */
    private static void bindRouter() {
        try {
            for (String c : new String[]{"com.alibaba.android.arouter.launcher._ARouter", "com.alibaba.android.arouter.core.LogisticsCenter"}) {
                java.lang.reflect.Field f = Class.forName(c).getDeclaredField("mContext");
                f.setAccessible(true);
                f.set(null, RuntimeEnvironment.getApplication());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A user registered on the backend stand-in (a bound pay channel, the ride code opened), logged in
     * the way the app's login stores it: token, mobile and user info through BusHelper.
     */
    public static void loginAs(String mobile, String password) {
        reset();
        server().seedUser(mobile, Md5Encrypt.md5(password + "123456" + mobile, "utf-8"));
        BusHelper.setToken(server().issueToken(mobile));
        BusHelper.setMobile(mobile);
        BusHelper.setUserInfo(Api.getInstance().mApiNormal.getUserInfo(0).blockingFirst().Data);
    }

    /** Lets the main looper and the background threads run until the condition holds (or fails after ten seconds). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the Activity an intent names, as the system does: created, started, resumed and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the manifest's launcher Activity, as the home screen does, with the backend stand-in up. */
    public static Activity launch() {
        server();
        android.content.Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Waits for the app to start an Activity, then starts it. */
    public static <T extends Activity> T next() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    /**
     * The text of the latest toast, or null: the app's ToastUtils (utilcode) shows its text in a
     * view of its own, which ShadowToast.getTextOfLatestToast() does not see.
     */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) return null;
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return text != null && !text.isEmpty() || t.getView() == null ? text : String.join("", texts(t.getView()));
    }

    /** The texts a view tree shows, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
