package com.sylenia.ride_module;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sylenia.base_libary.ui.CommonAgreementActivity;
import com.sylenia.home_module.ui.activity.MainActivity;
import com.sylenia.ride_module.ui.OpenCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenCodeActivityTest {

    @After
    public void leaveApp() {
        RideHost.closeAll();
    }

    @Test
    public void agreementBoundChannelAndTickedBoxOpenTheCode() throws Exception {
        RideHost.registerNew("13677000201");
        RideHost.bindChannel();
        MainActivity main = RideHost.codeTab();
        Host.waitUntil(() -> RideHost.shown(main, R.id.ll_code_un_open)
                && main.getString(R.string.module_ride_open_code).equals(((TextView) main.findViewById(R.id.tv_confirm)).getText().toString()));
        main.findViewById(R.id.tv_confirm).performClick();
        OpenCodeActivity open = Host.next();
        assertEquals("支付宝免密支付", ((TextView) open.findViewById(R.id.tv_channel)).getText().toString());

        open.findViewById(R.id.tv_agreement).performClick();
        Intent agreement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("qrRidePro", agreement.getStringExtra("CONKEY"));
        Activity page = Host.start(agreement);
        Host.waitUntil(() -> Host.texts(page.getWindow().getDecorView()).contains("二维码乘车服务协议"));

        Host.waitUntil(() -> true);
        open.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请阅读并同意二维码乘车条款", Host.toast());

        ((CheckBox) open.findViewById(R.id.cb_agreement)).setChecked(true);
        Host.waitUntil(() -> true);
        open.findViewById(R.id.tv_confirm).performClick();
        Host.waitUntil(open::isFinishing);
        assertEquals("开通成功~", Host.toast());
        assertEquals(2, RideHost.api().getUserInfo(0).blockingFirst().Data.isOpenBusCode);
    }
}
