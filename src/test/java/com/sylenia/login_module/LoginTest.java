package com.sylenia.login_module;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylenia.base_libary.model.event.LoginEvent;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.base_libary.utils.Md5Encrypt;
import com.sylenia.home_module.ui.activity.MainActivity;
import com.sylenia.login_module.dialog.TopMsgDialog;
import com.sylenia.login_module.ui.GetMsgCodeActivity;
import com.sylenia.login_module.ui.InviteCodeActivity;
import com.sylenia.login_module.ui.LoginPassWordActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mobile entry, invite code, SMS code, register and password login, from the login route. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static Activity openLogin() {
        Host.server();
        ARouter.getInstance().build("/module_login/login").navigation();
        return Host.next();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void waitToast(String text) {
        Host.waitUntil(() -> text.equals(Host.toast()));
    }

    /** Enters the mobile on the login screen and confirms; returns the screen that follows. */
    static Activity enterMobile(String mobile) {
        Activity login = openLogin();
        type(login, R.id.et_number, mobile);
        // The number field groups digits 3-4-4 as they are typed, so "13800001111" must read "138
        // 0000 1111".
        assertEquals(mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7),
                ((EditText) login.findViewById(R.id.et_number)).getText().toString());
        tap(login, R.id.btn_confirm);
        return Host.next();
    }

    /** Gets the SMS code on a code screen and enters the code the server printed. */
    static void getAndEnterCode(Activity a, String mobile) {
        tap(a, R.id.tv_get_code);
        Host.waitUntil(() -> !a.findViewById(R.id.tv_get_code).isEnabled());
        type(a, R.id.et_code, Host.server().lastSmsCode(mobile));
        tap(a, R.id.tv_confirm);
    }

    /**
     * Set by onLogin when the app posts a LoginEvent on the default EventBus while this test is
     * registered.
     */
    private LoginEvent posted;

    @Subscribe
    public void onLogin(LoginEvent event) {
        posted = event;
    }

    @Test
    public void knownMobileLogsInWithPassword() {
        Host.reset();
        // The user is stored with an md5 of password + "123456" + mobile; the login is expected to
        // succeed only if the screen sends a value that matches.
        Host.server().seedUser("13800001111", Md5Encrypt.md5("abc123" + "123456" + "13800001111", "utf-8"));
        // Registered before the flow starts so the LoginEvent posted during login reaches onLogin.
        EventBus.getDefault().register(this);
        Activity pw = enterMobile("13800001111");
        assertTrue(pw instanceof LoginPassWordActivity);
        type(pw, R.id.et_pass_word, "abc123");
        tap(pw, R.id.tv_confirm);
        assertTrue(Host.next() instanceof MainActivity);
        EventBus.getDefault().unregister(this);
        assertTrue(BusHelper.isLogin() && posted.isLogin);
        assertEquals("13800001111", BusHelper.getMobile());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        Host.reset();
        Host.server().seedUser("13800002222", Md5Encrypt.md5("abc123" + "123456" + "13800002222", "utf-8"));
        Activity pw = enterMobile("13800002222");
        type(pw, R.id.et_pass_word, "xyz789");
        tap(pw, R.id.tv_confirm);
        waitToast("密码错误");
        // A failed login leaves BusHelper logged out, and the server's message is shown as a
        // toast.
        assertFalse(BusHelper.isLogin());
    }

    @Test
    public void newMobileRegistersWithSmsCode() {
        Host.reset();
        Activity code = enterMobile("13900003333");
        assertTrue(code instanceof GetMsgCodeActivity);
        getAndEnterCode(code, "13900003333");
        TextView getCode = code.findViewById(R.id.tv_get_code);
        // Just after the request the button shows the countdown, "60's" or "59's" depending on
        // whether a tick has already run.
        assertTrue(getCode.getText().toString().matches("(60|59)'s"));
        assertTrue(((GetMsgCodeActivity) code).getSupportFragmentManager().getFragments().get(0) instanceof TopMsgDialog);
        Activity pw = Host.next();
        assertTrue(pw instanceof LoginPassWordActivity);
        // Running the looper clock on 60 seconds exhausts the countdown, so the button becomes
        // enabled again with its retry label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled() && getCode.getText().toString().equals("重新获取"));
        type(pw, R.id.et_pass_word, "abc123");
        // Registration (CODE_TYPE 1) also requires the agreement box, or confirm stops with the
        // agreement toast.
        tap(pw, R.id.cb_agreement);
        tap(pw, R.id.tv_confirm);
        assertTrue(Host.next() instanceof MainActivity);
        assertTrue(BusHelper.isLogin());
        assertEquals("13900003333", BusHelper.getMobile());
    }

    @Test
    public void inviteCodeSwitchAsksForInviteCode() {
        Host.reset();
        Host.server().inviteCodeSwitch("true");
        try {
            Activity invite = enterMobile("13900004444");
            assertTrue(invite instanceof InviteCodeActivity);
            type(invite, R.id.et_number, "CBT024");
            tap(invite, R.id.btn_confirm);
            Activity code = Host.next();
            assertTrue(code instanceof GetMsgCodeActivity);
            // The invite code is passed on to the SMS screen as the INVITE_CODE extra.
            assertEquals("CBT024", code.getIntent().getStringExtra("INVITE_CODE"));
            getAndEnterCode(code, "13900004444");
            Activity pw = Host.next();
            type(pw, R.id.et_pass_word, "abc123");
            tap(pw, R.id.cb_agreement);
            tap(pw, R.id.tv_confirm);
            assertTrue(Host.next() instanceof MainActivity);
        } finally {
            // The switch is turned off in finally so the setting is restored even when an
            // assertion fails.
            Host.server().inviteCodeSwitch("false");
        }
    }
}
