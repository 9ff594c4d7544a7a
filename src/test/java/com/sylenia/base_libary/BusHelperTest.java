/*
 * Checks that BusHelper's login state is rebuilt from persisted storage after its cached statics
 * are cleared. restart wipes the three static fields by reflection, simulating a fresh process.
 * Each test first logs in through Host, then asserts what BusHelper reports after the wipe.
 */
package com.sylenia.base_libary;

import com.sylenia.base_libary.utils.BusHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** BusHelper: the login state outlives a restart of the app (its statics go, its preferences stay). */
@RunWith(RobolectricTestRunner.class)
public class BusHelperTest {

    private static void restart() throws Exception {
        for (String name : new String[]{"mToken", "mUserInfo", "mMobile"}) {
            Field field = BusHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            // The fields are static, so set takes a null instance. After this, the getters can
            // only answer from storage.
            field.set(null, null);
        }
    }

    @Test
    public void loginSurvivesARestart() throws Exception {
        Host.loginAs("13800000321", "abc123");
        String token = BusHelper.getToken();
        restart();
        assertTrue(BusHelper.isLogin());
        // The token must equal the one seen before the wipe, not a newly made one.
        assertEquals(token, BusHelper.getToken());
        assertEquals("13800000321", BusHelper.getUserInfo().mobile);
        assertEquals("13800000321", BusHelper.getMobile());
    }

    @Test
    public void logoutSurvivesARestart() throws Exception {
        Host.loginAs("13800000322", "abc123");
        BusHelper.logout();
        restart();
        // logout must have cleared the stored copy too; otherwise the reload would report the user
        // as still logged in.
        assertFalse(BusHelper.isLogin());
    }
}
