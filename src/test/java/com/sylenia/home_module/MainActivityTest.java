/*
 * Tests the launcher's main screen: bottom tabs and their fragments, the version-update dialog,
 * the unread dot, push links and double-back exit. The package-level helpers launch, tapTab and
 * nextStarted are reused by the other home and message tests. Tests set up their own login or
 * reset state first, then launch.
 */
package com.sylenia.home_module;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.sylenia.base_libary.model.PushBean;
import com.sylenia.base_libary.widget.VersionDialog;
import com.sylenia.home_module.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen from the launcher: tabs, version check, unread dots, push links, back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Host.next() hands back the newest activity and is assigned straight to MainActivity, so a
     * different first screen would fail here with a cast error.
     */
    static MainActivity launch() {
        Host.launch();
        return Host.next();
    }

    static void tapTab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.bottomBarLayout)).getChildAt(index).performClick();
    }

    /**
     * Polls the application's shadow until an activity has been started and returns that intent,
     * consuming it so the next call sees the following start.
     */
    static Intent nextStarted() {
        // A one-element array carries the result out of the lambda, which can only capture
        // effectively-final locals.
        Intent[] started = new Intent[1];
        Host.waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String visibleFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only a fragment with a view, visible and placed in fl_container counts; hidden tab
            // fragments stay in the manager but fail isVisible().
            if (f.getView() != null && f.isVisible() && f.getId() == R.id.fl_container) return f.getClass().getSimpleName();
        }
        return null;
    }

    @Test
    public void tabsShowTheirRoutedFragments() {
        Host.loginAs("13800000101", "abc123");
        MainActivity main = launch();
        assertEquals("HomeFragment", visibleFragment(main));
        tapTab(main, 1);
        Host.waitUntil(() -> "MsgFragment".equals(visibleFragment(main)));
        tapTab(main, 2);
        Host.waitUntil(() -> "CodeFragment".equals(visibleFragment(main)));
        tapTab(main, 3);
        Host.waitUntil(() -> "MineFragment".equals(visibleFragment(main)));
    }

    @Test
    public void versionCheckOffersTheUpdateAndDownloadsIt() {
        Host.reset();
        MainActivity main = launch();
        // The dialog fragment may exist before its Dialog is created, so both are waited for.
        Host.waitUntil(() -> dialog(main) != null && dialog(main).getDialog() != null);
        assertTrue(Host.texts(dialog(main).getDialog().getWindow().getDecorView()).contains("长白行 1.1.0版本"));
        dialog(main).getDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming the update starts an install intent whose MIME type is the Android package
        // archive type.
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());
    }

    private static VersionDialog dialog(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VersionDialog) return (VersionDialog) f;
        }
        return null;
    }

    @Test
    public void unreadMessagesShowADotOnTheMessageTab() {
        Host.loginAs("13800000102", "abc123");
        MainActivity main = launch();
        // Child 1 of the bottom bar is the message tab; its notify view is the unread dot.
        ViewGroup msgTab = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottomBarLayout)).getChildAt(1);
        Host.waitUntil(() -> msgTab.findViewById(R.id.view_bottom_bar_notify).isShown());
    }

    @Test
    public void pushLinksOpenTheScreenOfTheirType() {
        Host.loginAs("13800000103", "abc123");
        List<String> opened = new ArrayList<>();
        // Push types 1, 2 and 3 are each sent to MainActivity in a PushBean extra carrying both a
        // message id and a trade number.
        for (int type = 1; type <= 3; type++) {
            PushBean bean = new PushBean();
            bean.type = type;
            bean.id = "m1";
            bean.outTradeNo = "R1";
            Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("BEAN", bean));
            Intent started;
            do {
                started = nextStarted();
            } while (started.getComponent().getClassName().endsWith("MainActivity"));
            opened.add(started.getComponent().getClassName());
        }
        // The expected order pins the mapping: 1 goes to the ride record detail, 2 to message
        // detail and 3 to feedback detail.
        assertEquals("[com.sylenia.ride_module.ui.BusRecordDetailActivity, com.sylenia.message_module.ui.MsgDetailActivity,"
                + " com.sylenia.personal_module.ui.FeedBackDetailActivity]", opened.toString());
    }

    @Test
    public void backTwiceExits() {
        Host.reset();
        Activity main = launch();
        main.onBackPressed();
        // The first back press only shows a toast and leaves the activity running; the second
        // press finishes it.
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(Host.texts(ShadowToast.getLatestToast().getView()).contains("再按一次退出程序"));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
