/*
 * Checks the recharge records list and the record detail screen. The first test pays an order
 * through prePay and notifyPaid, opens the records from card management, finds the order in both
 * tabs, then applies for its refund from the detail and waits for the list to show it as
 * refunding. The second test starts the detail directly with a hand-built OrderData for each
 * status, checks which buttons it offers, then follows the continue and verify buttons to the NFC
 * screens.
 */
package com.sylenia.pay_module;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylenia.base_libary.http.api.Api;
import com.sylenia.base_libary.model.OrderData;
import com.sylenia.pay_module.ui.ChargeRecordDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Host;

import static com.sylenia.pay_module.PaySteps.click;
import static com.sylenia.pay_module.PaySteps.nextIntent;
import static com.sylenia.pay_module.PaySteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Recharge records (two tabs, item opens the detail) and the detail's actions by order status. */
@RunWith(RobolectricTestRunner.class)
public class ChargeRecordTest {

    @Test
    public void recordsListPaidOrderAndDetailRefundsIt() {
        Host.loginAs("13800000021", "abc12345");
        // The amount is in fen: 3000 fen is the "30.00元" the rows show.
        String orderId = paidOrder(3000);
        Activity cm = PaySteps.cardManager();
        click(PaySteps.withText(cm.getWindow().getDecorView(), "充值记录"));
        Activity records = Host.next();
        // The records screen's fragment manager holds the tab fragments; the assertion expects
        // exactly two.
        List<Fragment> tabs = ((android.support.v4.app.FragmentActivity) records).getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        for (Fragment tab : tabs) { // TYPE 0 all, TYPE 1 unfinished (loads when its tab is chosen): a paid order awaiting top-up is in both
            if (tab == tabs.get(1)) click(PaySteps.withText(records.getWindow().getDecorView(), "未完成"));
            RecyclerView list = tab.getView().findViewById(R.id.recycle);
            // Both the adapter's data and the laid-out rows must reach one, since a row is read
            // right after.
            Host.waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1 && list.getChildCount() == 1);
            // "待充值" is the status label of a paid order awaiting top-up.
            assertTrue(Host.texts(list.getChildAt(0)).containsAll(java.util.Arrays.asList("实体卡充值", "30.00元", "待充值")));
        }
        RecyclerView all = tabs.get(0).getView().findViewById(R.id.recycle);
        click(all.getChildAt(0));
        ChargeRecordDetailActivity detail = Host.next();
        // The detail shows the same order number that prePay returned.
        assertEquals(orderId, text(detail, R.id.tv_orderNo));

        click(detail.findViewById(R.id.tv_right)); // 申请退款, confirmed in the dialog: nfc/orderRefund
        DialogFragment confirm = PaySteps.dialog(detail);
        click(confirm.getView().findViewById(R.id.tv_confirm));
        // The refund runs asynchronously; the detail finishes once it succeeds, and only then is
        // the toast read.
        Host.waitUntil(detail::isFinishing);
        assertEquals("申请成功~", Host.toast());
        // The all-orders list reloads after the refund, so the test polls until its one row shows
        // "退款中".
        Host.waitUntil(() -> all.getChildCount() == 1 && Host.texts(all.getChildAt(0)).contains("退款中"));
    }

    @Test
    public void detailOffersActionsByStatus() {
        // No login here: each detail is started directly from a bean, with the server only set up.
        Host.reset();
        Host.server();
        String[][] expect = { // status, left button, right button (null: hidden)
                {"2", "继续贴卡充值", "申请退款"}, {"5", "完成", null}, {"6", "完成", null}, {"7", "重新退款", null},
                {"8", "完成", null}, {"9", "重新贴卡充值", "申请退款"}, {"10", "圈存核验", null}};
        for (String[] e : expect) {
            ChargeRecordDetailActivity detail = detail(Integer.parseInt(e[0]));
            assertEquals(e[1], text(detail, R.id.tv_left));
            View right = detail.findViewById(R.id.tv_right);
            // The status string is the assertion message, so a failure names the row that broke.
            assertEquals(e[0], e[2] == null ? View.GONE : View.VISIBLE, right.getVisibility());
            if (e[2] != null) assertEquals(e[2], text(detail, R.id.tv_right));
        }
        // A fresh detail with status 2 is built for each click, so each button is clicked on a
        // newly built screen.
        click(detail(2).findViewById(R.id.tv_left)); // continue: the NFC charge screen with the order
        Intent charge = nextIntent();
        assertEquals("com.sylenia.nfc_module.ui.NfcChargeActivity", started(charge));
        assertEquals("O1", charge.getStringExtra("ORDER_ID"));
        // The bean's amt of 3000 fen reaches the charge screen as MONEY 30.0 yuan, with orderid O1
        // as ORDER_ID.
        assertEquals(30.0, charge.getDoubleExtra("MONEY", 0), 0);
        click(detail(10).findViewById(R.id.tv_left)); // verify: the NFC verification screen
        assertEquals("com.sylenia.nfc_module.ui.NfcChargeVerificationActivity", started(nextIntent()));
    }

    /**
     * Every detail shares id O1, rechargeType "0", 3000 fen and one creation time; only the status
     * differs, passed as the BEAN extra.
     */
    private static ChargeRecordDetailActivity detail(int status) {
        OrderData o = new OrderData();
        o.orderid = "O1";
        o.status = status;
        o.rechargeType = "0";
        o.amt = 3000;
        o.createTime = "2024-03-01 09:00:00";
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), ChargeRecordDetailActivity.class).putExtra("BEAN", o));
    }

    /**
     * payType "1", the amount in fen and rechargeType "0" make a prePay order; its merOrderId is
     * marked paid, which must succeed.
     */
    private static String paidOrder(int fen) {
        Map<String, String> p = new HashMap<>();
        p.put("payType", "1");
        p.put("txnAmt", String.valueOf(fen));
        p.put("rechargeType", "0");
        String id = Api.getInstance().mApiNormal.prePay(p).blockingFirst().Data.merOrderId;
        assertTrue(Host.server().notifyPaid(id));
        return id;
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the view with this id is not a TextView, and a
        // NullPointerException if it is absent.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
