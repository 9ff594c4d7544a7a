package com.sylenia.nfc_module;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sylenia.base_libary.http.api.Api;
import com.sylenia.base_libary.nfc.Util;
import com.sylenia.nfc_module.ui.BalanceRecordActivity;
import com.sylenia.nfc_module.ui.ChargeResultFailedActivity;
import com.sylenia.nfc_module.ui.ChargeSuccessResultActivity;
import com.sylenia.nfc_module.ui.NfcChargeVerificationActivity;
import com.sylenia.nfc_module.ui.OpenCardResultActivity;
import com.sylenia.pay_module.ui.MoneyChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import standin.Host;
import standin.ShadowIsoDep;
import standin.StandInCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The NFC jobs, each from its start to its result screen on the backend and card stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class NfcJobsTest {

    /** Balance query; a card laid on: its number, balance and records; the top-up button. */
    @Test
    public void balanceQueryShowsCardBalanceAndRecords() {
        Host.reset();
        Host.loginAs("13900000001", "secret12");
        StandInCard card = new StandInCard("03104000000000001234", 1234, true);
        card.addRecord(6, 200, "000000010001", "20261201083000");
        tap(route(ARouter.getInstance().build("/module_nfc/nfc_balance_query")), card);
        BalanceRecordActivity records = Host.next();
        assertEquals(Arrays.asList("交易卡记录", "卡号: 3104000000000001234", "余额: 12.34元", "去充值", "交易记录",
                "消费支出", "2026-12-01 08:30:00", "-2.00元"), Host.texts(records.getWindow().getDecorView()));
        records.findViewById(R.id.tv_charge).performClick();
        assertEquals(MoneyChooseActivity.class.getName(), startedIntent().getComponent().getClassName());
    }

    /** A paid 19.99 order (1998.99… fen as a double) topped up onto a card with 12.34; another card is refused first. */
    @Test
    public void topUpCreditsThePaidOrder() {
        Host.reset();
        Host.loginAs("13900000002", "secret12");
        StandInCard card = new StandInCard("03104000000000002222", 1234, true);
        ActivityController<Activity> charge = route(chargeRoute(1999, card));
        tap(charge, new StandInCard("03104000000000009999", 500, true));
        Host.waitUntil(() -> "请用原卡充值".equals(Host.toast()));
        tap(charge, card);
        ChargeSuccessResultActivity result = Host.next();
        assertTrue(Host.texts(result.getWindow().getDecorView()).containsAll(Arrays.asList("32.33元", "19.99元")));
        assertEquals(3233, card.getBalance());
        assertEquals(1999, Util.toInt(card.getRecords().get(0), 5, 4));
    }

    /** A card that is not open is opened first (the app asks, opens it, shows it), then the top-up goes on. */
    @Test
    public void topUpOpensAClosedCardFirst() {
        Host.reset();
        Host.loginAs("13900000003", "secret12");
        StandInCard card = new StandInCard("03104000000000003333", 1234, false);
        ActivityController<Activity> charge = route(chargeRoute(5000, card));
        tap(charge, card);
        Host.waitUntil(() -> dialogText("该卡暂未开通，是否先开卡？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        tap(next(), card);
        OpenCardResultActivity opened = Host.next();
        assertTrue(card.isOpen());
        assertTrue(Host.texts(opened.getWindow().getDecorView()).contains(card.getCardSeq()));
        opened.onBackPressed();
        ChargeSuccessResultActivity result = Host.next();
        assertTrue(Host.texts(result.getWindow().getDecorView()).contains("62.34元"));
    }

    /**
     * The card credits but its answer is lost (taken off the reader): the order is synced and
     * verified; the record on the card proves the top-up; another card is refused first.
     */
    @Test
    public void unconfirmedTopUpIsVerifiedOnTheCard() {
        Host.reset();
        Host.loginAs("13900000004", "secret12");
        StandInCard card = new StandInCard("03104000000000004444", 1234, true) {
            @Override
            public synchronized byte[] transceive(byte[] apdu) {
                byte[] answer = super.transceive(apdu);
                return apdu[1] == 0x52 ? new byte[0] : answer;
            }
        };
        tap(route(chargeRoute(29, card)), card);
        ActivityController<NfcChargeVerificationActivity> verify = next();
        assertTrue(Host.texts(verify.get().getWindow().getDecorView()).containsAll(Arrays.asList("12.34元", "0.29元")));
        tap(verify, new StandInCard("03104000000000009999", 500, true));
        Host.waitUntil(() -> dialogText("请使用充值该订单的卡进行验证！"));
        tap(verify, card);
        ChargeSuccessResultActivity result = Host.next();
        assertTrue(Host.texts(result.getWindow().getDecorView()).containsAll(Arrays.asList("12.63元", "0.29元")));
    }

    /**
     * A top-up the server refuses (the balance would pass its limit) ends on the failure screen;
     * retry starts the top-up again, which fails again; the refund is applied for through nfc/orderRefund.
     */
    @Test
    public void failedTopUpRetriesAndRefunds() {
        Host.reset();
        Host.loginAs("13900000005", "secret12");
        StandInCard card = new StandInCard("03104000000000005555", 99000, true);
        tap(route(chargeRoute(1999, card)), card);
        ActivityController<ChargeResultFailedActivity> failed = next();
        assertTrue(Host.texts(failed.get().getWindow().getDecorView()).containsAll(
                Arrays.asList("充值接口请求失败", "990.0元", "19.99元", "重新贴卡充值")));
        failed.get().findViewById(R.id.tv_continue).performClick();
        tap(next(), card);
        failed = next();
        failed.get().findViewById(R.id.tv_refund).performClick();
        Host.waitUntil(() -> dialogText("确定要申请退款吗？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Host.waitUntil(() -> "申请成功".equals(Host.toast()));
        assertTrue(failed.get().isFinishing());
    }

    // ---- the order, paid on the backend stand-in ----

    private static String paidOrder(int fen) {
        Map<String, String> order = new HashMap<>();
        order.put("txnAmt", String.valueOf(fen));
        order.put("payType", "1");
        order.put("rechargeType", "0");
        Host.server();
        String orderNo = Api.getInstance().mApiNormal.prePay(order).blockingFirst().Data.out_trade_no;
        assertTrue(Host.server().notifyPaid(orderNo));
        return orderNo;
    }

    /** As the recharge order's detail screen continues it: a paid order, amount in yuan, the order's card. */
    private static Postcard chargeRoute(int fen, StandInCard card) {
        return ARouter.getInstance().build("/module_nfc/nfc_charge_activity").withString("ORDER_ID", paidOrder(fen))
                .withString("CARD_NO", card.getCardSeq()).withDouble("MONEY", fen / 100.0);
    }

    private static boolean dialogText(String text) {
        return ShadowDialog.getLatestDialog() != null
                && Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text);
    }

    // ---- Android delivering routes and tags ----

    private static ActivityController<Activity> route(Postcard postcard) {
        Host.server();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        postcard.navigation();
        return next();
    }

    private static Intent startedIntent() {
        Intent[] started = new Intent[1];
        Host.waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Starts, as the system does, the Activity the app started last; its controller to deliver tags. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> next() {
        Intent started = startedIntent();
        try {
            Class<T> cls = (Class<T>) Class.forName(started.getComponent().getClassName());
            return Robolectric.buildActivity(cls, started).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The card laid on the phone: NFC hands the foreground Activity a tech-discovered intent with the tag. */
    private static void tap(ActivityController<? extends Activity> screen, StandInCard card) {
        ShadowIsoDep.setCard(card);
        screen.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, ShadowIsoDep.newTag(card)));
    }
}
