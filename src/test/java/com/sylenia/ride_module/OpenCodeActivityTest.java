package com.sylenia.ride_module;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sylenia.base_libary.ui.CommonAgreementActivity;
import com.sylenia.home_module.ui.activity.MainActivity;
import com.sylenia.ride_module.ui.OpenCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenCodeActivityTest {

    @After
    public void leaveApp() {
        RideHost.closeAll();
    }

    @Test
    public void channelBoundFromTheScreenAgreementAndTickedBoxOpenTheCode() throws Exception {
        RideHost.registerNew("13677000201");
        MainActivity main = RideHost.codeTab();
        // A new user has qrOpen false on the server, so busCodeState reports 1 and the tab shows
        // the not-opened panel with the open button.
        Host.waitUntil(() -> RideHost.shown(main, R.id.ll_code_un_open)
                && main.getString(R.string.module_ride_open_code).equals(((TextView) main.findViewById(R.id.tv_confirm)).getText().toString()));
        main.findViewById(R.id.tv_confirm).performClick();
        ActivityController<OpenCodeActivity> screen = Robolectric.buildActivity(OpenCodeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        OpenCodeActivity open = screen.get();
        TextView channel = open.findViewById(R.id.tv_channel);
        Host.waitUntil(() -> "未绑定".equals(channel.getText().toString()));
        assertEquals("首次绑定会收取20.00元开卡服务费", ((TextView) open.findViewById(R.id.tv_deposit)).getText().toString());
        open.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请绑定支付方式", Host.toast());

        Host.waitUntil(() -> true);
        open.findViewById(R.id.rl_binding).performClick();   // the pay manager list, where channel 1 is signed
        screen.pause().stop();
        Activity list = Host.next();
        RecyclerView channels = list.findViewById(R.id.recycle);
        Host.waitUntil(() -> channels.getChildCount() == 3);
        channels.getChildAt(0).performClick();
        Intent[] signing = new Intent[1];
        Host.waitUntil(() -> (signing[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try (InputStream in = new URL(signing[0].getStringExtra("WEB_URL")).openStream()) {
            while (in.read() >= 0) ;
        }
        screen.restart().resume();                           // back on the open screen
        Host.waitUntil(() -> "支付宝免密支付".equals(channel.getText().toString()));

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
        open.findViewById(R.id.tv_confirm).performClick();   // the channel's charge of the deposit: unpaid
        // No deposit is held yet, so openQrCode calls charge(), which refuses with this message
        // while the paid switch is off, and the screen has to stay open.
        Host.waitUntil(() -> "支付未完成，请稍后重试".equals(Host.toast()));
        assertFalse(open.isFinishing());
        Host.server().setPaidForTests(true);
        Host.waitUntil(() -> true);
        open.findViewById(R.id.tv_confirm).performClick();
        Host.waitUntil(open::isFinishing);
        assertEquals("开通成功~", Host.toast());
        // 2 follows from busCodeState: the code is open, this new user has no unfinished rides,
        // and one channel is bound.
        assertEquals(2, RideHost.api().getUserInfo(0).blockingFirst().Data.isOpenBusCode);
    }
}
