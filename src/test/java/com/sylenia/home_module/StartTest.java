/*
 * Checks that starting from the launcher eventually reaches MainActivity as the next activity.
 */
package com.sylenia.home_module;

import android.app.Activity;

import com.sylenia.home_module.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesMainActivity() {
        Host.launch();
        Activity main = Host.next();
        assertTrue(main instanceof MainActivity);
    }
}
