/*
 * Follows an unpaid order from the code tab's black-list panel through the unfinished records tab
 * into its detail screen. It pays the order through PayDialog and checks that the success dialog
 * and the reloaded detail agree with the server. Every fare string is built from the server's
 * RecordDetailBean for the same outTradeNo.
 */
package com.sylenia.ride_module;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylenia.base_libary.model.RecordDetailBean;
import com.sylenia.home_module.ui.activity.MainActivity;
import com.sylenia.ride_module.dialog.PayDialog;
import com.sylenia.ride_module.dialog.PaySuccessDialogFragment;
import com.sylenia.ride_module.ui.BusRecordActivity;
import com.sylenia.ride_module.ui.BusRecordDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusRecordDetailActivityTest {

    @After
    public void leaveApp() {
        RideHost.closeAll();
    }

    static <T> T dialog(BusRecordDetailActivity a, Class<T> type) {
        // Waits for any fragment of the type, then returns the first in manager order; Class.cast
        // checks the type.
        Host.waitUntil(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    static String text(View root, int id) {
        // Throws ClassCastException when the view is not a TextView and NullPointerException when
        // the id is absent under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidOrderIsPaidFromItsDetail() {
        Host.loginAs("13677000401", "pass1234");
        MainActivity main = RideHost.codeTab();
        Host.waitUntil(() -> RideHost.shown(main, R.id.ll_black));
        main.findViewById(R.id.tv_confirm_black).performClick();
        BusRecordActivity records = Host.next();
        View undone = BusRecordActivityTest.page(records, 2);
        Host.waitUntil(() -> BusRecordActivityTest.adapter(undone).getData().size() == 2);
        // The order number comes from data index 0 while the click below hits row child 0, so the
        // first laid-out row must show that order.
        String outTradeNo = BusRecordActivityTest.adapter(undone).getData().get(0).outTradeNo;
        RecyclerView list = undone.findViewById(R.id.recycle);
        // Rows exist only after layout; before this wait getChildAt(0) is null.
        Host.waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        BusRecordDetailActivity detail = Host.next();

        // Read straight from the server so the expected strings use the figures the screen should
        // show.
        RecordDetailBean server = RideHost.api().getBusDetail(outTradeNo).blockingFirst().Data;
        Host.waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.tv_status).equals("支付失败"));
        assertEquals("支付订单号:" + outTradeNo, text(detail.getWindow().getDecorView(), R.id.tv_pay_no));
        assertEquals("需付金额" + server.disFare + "元", text(detail.getWindow().getDecorView(), R.id.tv_money));
        // Tapping the amount row expands the breakdown with the guiding and discounted fares.
        detail.findViewById(R.id.rl_money).performClick();
        Host.waitUntil(() -> detail.findViewById(R.id.ll_expand).isShown());
        assertEquals(server.prescribedFare + "元", text(detail.getWindow().getDecorView(), R.id.tv_guiding));
        assertEquals(server.disFare + "元", text(detail.getWindow().getDecorView(), R.id.tv_Zhe_hou));

        detail.findViewById(R.id.tv_pay).performClick();
        PayDialog pay = dialog(detail, PayDialog.class);
        assertEquals("确认支付 " + server.disFare + "元", text(pay.getDialog().getWindow().getDecorView(), R.id.tv_confirm));
        // Paid mode goes on before the confirm tap, and the test then expects the success dialog.
        Host.server().setPaidForTests(true);
        pay.getDialog().findViewById(R.id.tv_confirm).performClick();
        PaySuccessDialogFragment success = dialog(detail, PaySuccessDialogFragment.class);
        // A DialogFragment can be attached before its Dialog exists, so getDialog() is awaited
        // before its window is read.
        Host.waitUntil(() -> success.getDialog() != null);
        assertEquals(outTradeNo, text(success.getDialog().getWindow().getDecorView(), R.id.tv_order_no));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));   // the reload comes 500 ms later
        Host.waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.tv_status).equals("支付成功"));
        assertEquals("已付金额" + server.disFare + "元", text(detail.getWindow().getDecorView(), R.id.tv_money));
        // The pay button hides once the order is paid, and the server's payStatus then reads 2.
        assertTrue(!detail.findViewById(R.id.tv_pay).isShown());
        assertEquals(2, RideHost.api().getBusDetail(outTradeNo).blockingFirst().Data.payStatus);
    }
}
