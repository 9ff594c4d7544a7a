/*
 * Exercises the settings screen. It covers the routes to change-mobile, reset-password and about,
 * the update dot, and logout through the confirm dialog. Account cancellation is refused while
 * rides are unpaid and granted after they are paid. Intents whose extras matter are read with
 * next(); activities the test drives are taken with Host.next.
 */
package com.sylenia.personal_module;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylenia.base_libary.http.api.Api;
import com.sylenia.base_libary.model.RecordBean;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.login_module.ui.GetMsgCodeActivity;
import com.sylenia.login_module.ui.LoginPassWordActivity;
import com.sylenia.personal_module.ui.AboutUsActivity;
import com.sylenia.personal_module.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsRoutesAboutUpdateDotAndLogout() {
        Host.loginAs("13800138021", "abc123");
        Mine.open().getView().findViewById(R.id.rl_setting).performClick();
        SettingActivity setting = Host.next();
        assertEquals("13800138021", ((TextView) setting.findViewById(R.id.tv_mobile)).getText().toString());
        Host.waitUntil(() -> setting.findViewById(R.id.view_new_update).getVisibility() == View.VISIBLE);

        setting.findViewById(R.id.rl_mobile).performClick();
        Intent change = next();
        assertEquals(LoginPassWordActivity.class.getName(), change.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing CODE_TYPE fails the check instead of matching by
        // chance.
        assertEquals(3, change.getIntExtra("CODE_TYPE", 0));
        assertEquals("13800138021", change.getStringExtra("MOBILE"));
        setting.findViewById(R.id.rl_reset_pass_word).performClick();
        Intent reset = next();
        assertEquals(GetMsgCodeActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(2, reset.getIntExtra("CODE_TYPE", 0));

        setting.findViewById(R.id.rl_about_us).performClick();
        AboutUsActivity about = Host.next();
        assertEquals("版本号：V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        setting.findViewById(R.id.tv_logout).performClick();
        // Confirming must log out and finish settings, and the dialog's texts must include the
        // logout question.
        assertTrue(Mine.dialog(setting, true).contains("是否退出登录?"));
        assertFalse(BusHelper.isLogin());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void cancelAccountShowsTermsAndIsRefusedWhileRidesAreUnpaid() {
        Host.loginAs("13800138022", "abc123");
        SettingActivity setting = Host.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        setting.findViewById(R.id.rl_log_off).performClick();
        assertTrue(Mine.dialog(setting, true).contains("注销账户须知"));
        // The first attempt is refused because this account still has unpaid rides.
        Host.waitUntil(() -> "注销失败".equals(Host.toast()));
        assertTrue(BusHelper.isLogin());

        // Paid mode is on only around the payOrder calls for each order the list call returns, and
        // it is off again before the second attempt.
        Host.server().setPaidForTests(true);
        for (RecordBean ride : Api.getInstance().mApiNormal.getOrderList(1, 2).blockingFirst().Data)
            Api.getInstance().mApiNormal.payOrder(Collections.singletonMap("outTradeNo", ride.outTradeNo)).blockingFirst();
        Host.server().setPaidForTests(false);
        setting.findViewById(R.id.rl_log_off).performClick();
        Mine.dialog(setting, true);
        Host.waitUntil(() -> "注销成功".equals(Host.toast()));
        assertFalse(BusHelper.isLogin());
        // After a granted cancellation, the server issues no token for that mobile.
        assertNull(Host.server().issueToken("13800138022"));
    }

    /**
     * Reads the next started Intent from the shadow application so its class name and extras can
     * be checked. Robolectric removes each Intent it hands out, so successive calls see successive
     * starts.
     */
    private static Intent next() {
        Intent[] started = new Intent[1];
        // Assigning inside the condition keeps the Intent that ended the wait.
        Host.waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }
}
