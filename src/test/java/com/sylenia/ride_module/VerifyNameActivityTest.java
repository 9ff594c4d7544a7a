/*
 * Opens the real-name screen through its ARouter path and checks two submissions. An ID number
 * with a bad check digit is refused with a toast and the screen stays open. A valid number
 * finishes the screen and is then found both in the locally stored user info and in the backend's
 * getUserInfo answer.
 */
package com.sylenia.ride_module;

import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.ride_module.ui.VerifyNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class VerifyNameActivityTest {

    @Test
    public void idNumberIsCheckedThenVerifiedAndStored() {
        Host.loginAs("13677000501", "pass1234");
        ARouter.getInstance().build("/module_ride/verify_name_activity").navigation();
        VerifyNameActivity verify = Host.next();
        EditText id = verify.findViewById(R.id.et_card_id);
        ((EditText) verify.findViewById(R.id.er_name)).setText("张三");

        // Traced through the server's validId, the first 17 digits weigh to 167, 167 mod 11 is 2,
        // and the table gives X, not 0.
        id.setText("110105194912310020");            // wrong check digit
        verify.findViewById(R.id.tv_confirm).performClick();
        assertEquals("身份证不符合规则，请重新输入", Host.toast());
        assertFalse(verify.isFinishing());

        id.setText("110105198001011238");
        Host.waitUntil(() -> true);
        verify.findViewById(R.id.tv_confirm).performClick();
        Host.waitUntil(verify::isFinishing);
        assertEquals("110105198001011238", BusHelper.getUserInfo().verifyDto.unLicense);
        assertEquals("110105198001011238", RideHost.api().getUserInfo(0).blockingFirst().Data.verifyDto.unLicense);
    }
}
