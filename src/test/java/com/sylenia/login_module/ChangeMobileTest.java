/*
 * Follows the change-mobile flow from its route for a logged-in user. The mobile screen shows the
 * current number, then the password screen must pass before ChangeMobileActivity. There the new
 * number gets its SMS code, after which the app returns to MainActivity with the new mobile stored
 * in BusHelper.
 */
package com.sylenia.login_module;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.home_module.ui.activity.MainActivity;
import com.sylenia.login_module.ui.ChangeMobileActivity;
import com.sylenia.login_module.ui.LoginPassWordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static com.sylenia.login_module.LoginTest.getAndEnterCode;
import static com.sylenia.login_module.LoginTest.tap;
import static com.sylenia.login_module.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The mobile screen, the password check (mode 3), then the new mobile with its SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ChangeMobileTest {

    @Test
    public void changeMobileFromMobileRoute() {
        Host.loginAs("13700001111", "abc123");
        ARouter.getInstance().build("/module_login/mobile").navigation();
        Activity mobile = Host.next();
        assertTrue(Host.texts(mobile.getWindow().getDecorView()).contains("13700001111"));
        // Confirming on the mobile screen does not change anything yet; it first asks for the
        // current password.
        tap(mobile, R.id.tv_confirm);
        Activity pw = Host.next();
        assertTrue(pw instanceof LoginPassWordActivity);
        type(pw, R.id.et_pass_word, "abc123");
        tap(pw, R.id.tv_confirm);
        Activity change = Host.next();
        assertTrue(change instanceof ChangeMobileActivity);
        type(change, R.id.et_new_mobile, "13700002222");
        // The code is sent to and read for the new number, not the old one.
        getAndEnterCode(change, "13700002222");
        assertTrue(Host.next() instanceof MainActivity);
        assertEquals("13700002222", BusHelper.getMobile());
    }
}
