/*
 * Covers the password reset and recovery flows. Every path goes through an SMS code screen and
 * ends in LoginPassWordActivity, where newPassword sets "new456" and checks that MainActivity
 * follows with a different token. The CODE_TYPE extra tells the entry points apart: 2 for reset
 * from settings or ResetPassWordActivity, 88 for forgot-password from login.
 */
package com.sylenia.login_module;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.home_module.ui.activity.MainActivity;
import com.sylenia.login_module.ui.GetMsgCodeActivity;
import com.sylenia.login_module.ui.LoginPassWordActivity;
import com.sylenia.login_module.ui.ResetPassWordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Host;

import static com.sylenia.login_module.LoginTest.enterMobile;
import static com.sylenia.login_module.LoginTest.getAndEnterCode;
import static com.sylenia.login_module.LoginTest.tap;
import static com.sylenia.login_module.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Reset and find password, ResetPassWordActivity: SMS code, then the new password in LoginPassWordActivity. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /** Sets the new password on the password screen and checks that MainActivity follows with a fresh token. */
    private static void newPassword(Activity pw, int type, String oldToken) {
        assertTrue(pw instanceof LoginPassWordActivity);
        assertEquals(type, pw.getIntent().getIntExtra("CODE_TYPE", 0));
        type(pw, R.id.et_pass_word, "new456");
        tap(pw, R.id.tv_confirm);
        assertTrue(Host.next() instanceof MainActivity);
        // Comparing against the token from before the change shows the server issued a new one;
        // with null, it only proves a token is now stored.
        assertNotEquals(oldToken, BusHelper.getToken());
    }

    @Test
    public void resetPasswordFromSettingsRoute() {
        Host.loginAs("13800008888", "abc123");
        String token = BusHelper.getToken();
        ARouter.getInstance().build("/module_login/get_code").withInt("CODE_TYPE", 2)
                .withString("MOBILE", BusHelper.getMobile()).navigation();
        Activity code = Host.next();
        getAndEnterCode(code, "13800008888");
        newPassword(Host.next(), 2, token);
    }

    @Test
    public void findPasswordFromLogin() {
        Host.loginAs("13800009999", "abc123");
        // Logging in first creates the account on the server; the reset then logs out, so the flow
        // starts from the login screen.
        Host.reset();
        Activity pw = enterMobile("13800009999");
        tap(pw, R.id.ll_forget);
        Activity code = Host.next();
        assertTrue(code instanceof GetMsgCodeActivity);
        getAndEnterCode(code, "13800009999");
        // The forgot-password path reaches the password screen with CODE_TYPE 88; no token existed
        // beforehand, so null is compared.
        newPassword(Host.next(), 88, null);
    }

    @Test
    public void resetPassWordActivityUsesStoredMobile() {
        Host.loginAs("13800007777", "abc123");
        String token = BusHelper.getToken();
        Activity reset = Host.start(new Intent(RuntimeEnvironment.getApplication(), ResetPassWordActivity.class)
                .putExtra("CODE_TYPE", 2));
        EditText number = reset.findViewById(R.id.et_number);
        // The field is filled from the stored mobile, grouped 3-4-4, and disabled so it cannot be
        // edited.
        assertEquals("138 0000 7777", number.getText().toString());
        assertFalse(number.isEnabled());
        getAndEnterCode(reset, "13800007777");
        newPassword(Host.next(), 2, token);
    }
}
