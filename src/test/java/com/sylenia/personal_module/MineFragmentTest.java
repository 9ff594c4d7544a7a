/*
 * Checks the mine tab in two states. A logged-in user sees a masked number, status texts and the
 * new-feedback dot while four rows stay gone; a logged-out user sees a login entry whose tap
 * starts LoginActivity.
 */
package com.sylenia.personal_module;

import android.view.View;
import android.widget.TextView;

import com.sylenia.login_module.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void loggedInShowsMaskedMobileStatesAndFeedbackDot() {
        Host.loginAs("13800138001", "abc123");
        // Feedback is posted before the tab opens, so the dot has a thread to report.
        Mine.postFeedback("车上空调太冷");
        View v = Mine.open().getView();
        // Masking keeps the first three and last four digits: 13800138001 becomes 138****8001.
        assertEquals("138****8001", ((TextView) v.findViewById(R.id.tv_mobile)).getText().toString());
        assertEquals("未实名", ((TextView) v.findViewById(R.id.tv_verify_name)).getText().toString());
        assertEquals("已收取", ((TextView) v.findViewById(R.id.tv_deposit)).getText().toString());
        Host.waitUntil(() -> v.findViewById(R.id.iv_has_new_feed_back).getVisibility() == View.VISIBLE);
        for (int id : new int[]{R.id.rl_verify, R.id.rl_deposit_manager, R.id.rl_pay_manager, R.id.rl_connect_service})
            assertEquals(View.GONE, v.findViewById(id).getVisibility());
    }

    @Test
    public void loggedOutShowsLoginEntry() {
        // No loginAs follows the reset, so the tab opens for a logged-out user.
        Host.reset();
        Host.server();
        View v = Mine.open().getView();
        TextView mobile = v.findViewById(R.id.tv_mobile);
        assertEquals("登录/注册", mobile.getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.tv_verify_name).getVisibility());
        mobile.performClick();
        assertTrue(Host.next() instanceof LoginActivity);
    }
}
