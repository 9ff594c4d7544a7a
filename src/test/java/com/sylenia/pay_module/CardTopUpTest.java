/*
 * Drives the card-management tiles and the two top-up order screens, logging a user in through
 * Host, clicking with PaySteps.click and reading each launched Activity with nextIntent and
 * started. The NFC test picks an amount and takes OrderPayActivity through three confirms: with no
 * payment package installed, then installed but unpaid, then paid, which hands the order to the
 * NFC charge screen. The SIM test reaches its amount screen by route with a card bean and confirms
 * the amount in a dialog. TSMPay's paid flag is static, so it is set per test and cleared after
 * each one.
 */
package com.sylenia.pay_module;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drareza.pay.TSMPay;
import com.sylenia.base_libary.model.BalanceData;
import com.sylenia.pay_module.ui.CardManagerActivity;
import com.sylenia.pay_module.ui.OrderPayActivity;
import com.sylenia.pay_module.ui.SimChargeChooseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Host;

import static com.sylenia.pay_module.PaySteps.click;
import static com.sylenia.pay_module.PaySteps.nextIntent;
import static com.sylenia.pay_module.PaySteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Card management tiles, NFC card top-up order, Bluetooth SIM top-up order. */
@RunWith(RobolectricTestRunner.class)
public class CardTopUpTest {

    @After
    public void unpaid() {
        // Clears the static paid flag so a test that set it true does not make the next test's
        // payments succeed.
        TSMPay.setPaidForTests(false);
    }

    @Test
    public void cardManagerTilesOpenTheirScreens() {
        Host.loginAs("13800000011", "abc12345");
        // The returned screen stays in front for the whole test, so each tile below is clicked on
        // the same Activity.
        CardManagerActivity cm = PaySteps.cardManager();
        click(cm.findViewById(R.id.fl_nfc_charge));
        // nextIntent only takes the started intent and does not start the Activity, so the card
        // manager keeps the focus for the next click.
        assertEquals("com.sylenia.pay_module.ui.MoneyChooseActivity", started(nextIntent()));
        click(cm.findViewById(R.id.fl_sim_charge));
        assertEquals("com.sylenia.bluetooth_module.ui.BlueToothConnectActivity", started(nextIntent()));
        click(cm.findViewById(R.id.fl_nfc_balance));
        assertEquals("com.sylenia.nfc_module.ui.NfcBalanceQueryActivity", started(nextIntent()));
        click(cm.findViewById(R.id.fl_bt_balance));
        Intent sim = nextIntent();
        // Both SIM tiles start the same Bluetooth connect screen; only the FROM extra
        // "SIM_BALANCE", checked next, tells the balance path apart.
        assertEquals("com.sylenia.bluetooth_module.ui.BlueToothConnectActivity", started(sim));
        assertEquals("SIM_BALANCE", sim.getStringExtra("FROM"));
        // The records tile has no id in use here, so it is found by its shown text; withText
        // searches only visible views.
        click(PaySteps.withText(cm.getWindow().getDecorView(), "充值记录"));
        assertEquals("com.sylenia.pay_module.ui.ChargeRecordActivity", started(nextIntent()));
        click(cm.findViewById(R.id.tv_helper_center));
        Intent help = nextIntent();
        assertEquals("com.sylenia.base_libary.base.BaseWebViewActivity", started(help));
        // Only the presence of WEB_URL is checked, not its value.
        assertNotNull(help.getStringExtra("WEB_URL"));
    }

    @Test
    public void nfcTopUpPaysOrderThenOpensChargeScreen() {
        Host.loginAs("13800000012", "abc12345");
        CardManagerActivity cm = PaySteps.cardManager();
        click(cm.findViewById(R.id.fl_nfc_charge));
        RecyclerView amounts = Host.<android.app.Activity>next().findViewById(R.id.recycle);
        // Position 0 is the first amount, which the payment screen then shows as "30.00元".
        click(amounts.findViewHolderForAdapterPosition(0).itemView);
        OrderPayActivity pay = Host.next();
        assertTrue(Host.texts(pay.getWindow().getDecorView()).contains("30.00元"));

        click(pay.findViewById(R.id.tv_confirm));
        // The first confirm comes before any payment package is installed, so it ends in this
        // toast and nothing is paid.
        assertEquals("请先安装支付宝客户端", Host.toast());
        installAlipay();
        click(pay.findViewById(R.id.tv_confirm));
        // Waiting for the latest dialog to close means the pay call has returned; with the flag
        // still false it returns unpaid.
        Host.waitUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextIntent()); // unpaid: the run ends in the cancel callback, on this screen

        TSMPay.setPaidForTests(true);
        click(pay.findViewById(R.id.tv_confirm));
        // The charge screen is started only after the payment callback runs, so its intent is
        // polled for instead of read once.
        Intent charge = waitIntent();
        assertEquals("com.sylenia.nfc_module.ui.NfcChargeActivity", started(charge));
        // MONEY is in yuan as a double: 30.0 matches the 30.00元 shown for the first amount.
        assertEquals(30.0, charge.getDoubleExtra("MONEY", 0), 0);
        // notifyPaid must return true for the ORDER_ID passed on, which ties the intent to an
        // order the server holds.
        assertTrue(Host.server().notifyPaid(charge.getStringExtra("ORDER_ID")));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void simTopUpConfirmsAmountInDialogThenPays() {
        Host.loginAs("13800000013", "abc12345");
        Host.server();
        BalanceData card = new BalanceData();
        card.card_id = "3104000012345678";
        card.balanceMoney = "12.50";
        ARouter.getInstance().build("/module_pay/sim_money_choose_activity")
                .withString("DEVICE_NAME", "SIM-READER").withSerializable("BEAN", card).navigation();
        SimChargeChooseActivity sim = Host.next();
        assertTrue(Host.texts(sim.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("SIM-READER", "3104000012345678")));
        assertTrue(((android.widget.TextView) sim.findViewById(R.id.tv_money)).getText().toString().contains("12.50"));

        click(sim.findViewById(R.id.tv_confirm));
        // Confirming before any amount is chosen gives this toast and opens no dialog.
        assertEquals("请选择需要充值的金额", Host.toast());
        RecyclerView amounts = sim.findViewById(R.id.recycle);
        // Position 1 is the second amount; the dialog shows it as "50.0元", a plain double, unlike
        // the two-decimal "30.00元" on the NFC screen.
        click(amounts.findViewHolderForAdapterPosition(1).itemView);
        installAlipay();
        TSMPay.setPaidForTests(true);
        click(sim.findViewById(R.id.tv_confirm));
        DialogFragment dialog = PaySteps.dialog(sim);
        assertEquals("50.0元", ((android.widget.TextView) dialog.getView().findViewById(R.id.tv_money)).getText().toString());
        click(dialog.getView().findViewById(R.id.tv_confirm));
        Intent charge = waitIntent();
        assertEquals("com.sylenia.bluetooth_module.ui.BlueToothChargeActivity", started(charge));
        assertEquals(50.0, charge.getDoubleExtra("MONEY", 0), 0);
        assertNotNull(charge.getStringExtra("ORDER_ID"));
    }

    /**
     * Only the package name is set before the package is added to the shadow package manager.
     */
    private static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    private static Intent waitIntent() {
        // The one-element array carries the intent out of the lambda; each nextIntent call removes
        // the intent it returns from the queue.
        Intent[] out = new Intent[1];
        Host.waitUntil(() -> (out[0] = nextIntent()) != null);
        return out[0];
    }
}
