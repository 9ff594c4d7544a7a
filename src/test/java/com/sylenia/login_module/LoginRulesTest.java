/*
 * Checks the input rules the login screens enforce before any server call, each observed through
 * the toast it raises. A TestScheduler replaces the RxJava computation scheduler, so the throttled
 * buttons can be re-tapped without real waiting. Each test resets the host and drives one screen
 * through its failures in order.
 */
package com.sylenia.login_module;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylenia.login_module.ui.InviteCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import standin.Host;

import static com.sylenia.login_module.LoginTest.openLogin;
import static com.sylenia.login_module.LoginTest.type;
import static com.sylenia.login_module.LoginTest.waitToast;
import static org.junit.Assert.assertEquals;

/** The rules the login screens enforce before they call the server, each shown by the code's own toast. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {
    /** The buttons drop taps within 1-2 s (throttleFirst); this clock lets a test wait those out at once. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // Every computation-scheduler request now returns the test clock; without this,
        // throttleFirst would drop the quick repeat taps below.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Host.reset();
    }

    @After
    public void tearDown() {
        // Undoes the scheduler hook so later tests get the real computation scheduler back.
        RxJavaPlugins.reset();
    }

    private void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Three seconds is past the longest 2 s throttle window, so the next tap on any button
        // counts.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
    }

    @Test
    public void mobileMustBeGiven() {
        Activity login = openLogin();
        tap(login, R.id.btn_confirm);
        waitToast("请输入手机号");
        EditText number = login.findViewById(R.id.et_number);
        number.setText("1380");
        // The typed space is dropped and the grouping space re-applied after the third digit.
        number.append(" ");
        assertEquals("138 0", number.getText().toString());
        // Seven digits gives the field text but fails the full-number check.
        type(login, R.id.et_number, "1380000");
        tap(login, R.id.btn_confirm);
        waitToast("请输入正确的手机号");
    }

    @Test
    public void passwordRuleAndAgreement() {
        Host.server();
        ARouter.getInstance().build("/module_login/login_pass_word").withString("MOBILE", "13900005555")
                .withInt("CODE_TYPE", 1).navigation();
        Activity pw = Host.next();
        tap(pw, R.id.tv_confirm);
        waitToast("请输入密码");
        // Four characters is under the 6-16 length limit.
        type(pw, R.id.et_pass_word, "ab12");
        tap(pw, R.id.tv_confirm);
        waitToast("请输入6-16位包含数字和字母的密码");
        // Seven letters meets the length but uses only one kind of character.
        type(pw, R.id.et_pass_word, "abcdefg");
        tap(pw, R.id.tv_confirm);
        waitToast("请输入数字、字母或符号中至少2种组合");
        // A valid password still stops on the register agreement, because CODE_TYPE 1 is
        // registration and the box is unchecked.
        type(pw, R.id.et_pass_word, "abc123");
        tap(pw, R.id.tv_confirm);
        waitToast("请阅读并同意注册协议");
    }

    @Test
    public void smsCodeMustBeFetchedAndSixDigits() {
        Host.server();
        ARouter.getInstance().build("/module_login/get_code").withString("MOBILE", "13900006666")
                .withInt("CODE_TYPE", 1).navigation();
        Activity code = Host.next();
        // Confirming before any code was requested is refused.
        tap(code, R.id.tv_confirm);
        waitToast("请先获取验证码");
        tap(code, R.id.tv_get_code);
        // A disabled get-code button shows the request went out and the countdown started.
        Host.waitUntil(() -> !code.findViewById(R.id.tv_get_code).isEnabled());
        type(code, R.id.et_code, "123");
        tap(code, R.id.tv_confirm);
        waitToast("请输入6位验证码");
    }

    @Test
    public void inviteCodeSixCharactersAndKnown() {
        Host.server();
        Activity invite = Host.start(new Intent(RuntimeEnvironment.getApplication(), InviteCodeActivity.class)
                .putExtra("MOBILE", "13900007777").putExtra("CODE_TYPE", 1));
        // Three characters fails the length check before the server is asked.
        type(invite, R.id.et_number, "ABC");
        tap(invite, R.id.btn_confirm);
        waitToast("请输入6位邀请码");
        // Six characters passes the length check, so the server is asked and answers that the code
        // does not exist.
        type(invite, R.id.et_number, "NOSUCH");
        tap(invite, R.id.btn_confirm);
        waitToast("邀请码不存在");
    }
}
