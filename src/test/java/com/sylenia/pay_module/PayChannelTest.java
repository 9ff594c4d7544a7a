/*
 * Checks the payment channel screens: the channel list and binding through a signing page, a
 * channel's detail and unbinding under three conditions, and the deposit refund form with its call
 * button. channelList opens the list by route and waits for its three rows, and channelDetail
 * opens the first, bound, row. open fetches a URL to its end, as the web view would, after which
 * the channel shows as bound. payUnfinishedRides settles the user's unpaid rides and stores the
 * refreshed user, and the results are read back with the same Api calls the app makes.
 */
package com.sylenia.pay_module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylenia.base_libary.http.api.Api;
import com.sylenia.base_libary.model.RecordBean;
import com.sylenia.base_libary.utils.ARouterUtils;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.pay_module.dialog.UnBindConfirmDialog;
import com.sylenia.pay_module.dialog.UnFinishOrderDialog;
import com.sylenia.pay_module.ui.RefundDepositActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import standin.Host;

import static com.sylenia.pay_module.PaySteps.click;
import static com.sylenia.pay_module.PaySteps.nextIntent;
import static com.sylenia.pay_module.PaySteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Channel list and binding, channel detail and unbind, deposit refund form. */
@RunWith(RobolectricTestRunner.class)
public class PayChannelTest {

    @Test
    public void channelListBindsChannelThroughItsSigningPage() throws Exception {
        Host.loginAs("13800000031", "abc12345");
        RecyclerView list = channelList();
        // The first row is already bound and the second offers binding; the test binds the second.
        assertTrue(Host.texts(list.getChildAt(0)).containsAll(java.util.Arrays.asList("支付宝免密支付", "已绑定")));
        assertTrue(Host.texts(list.getChildAt(1)).containsAll(java.util.Arrays.asList("银联无感支付", "立即绑定")));
        click(list.getChildAt(1));
        Intent[] web = new Intent[1];
        // The web screen is not started by the click itself, so its intent is polled for.
        Host.waitUntil(() -> (web[0] = nextIntent()) != null);
        assertEquals("com.sylenia.base_libary.base.BaseWebViewActivity", started(web[0]));
        open(web[0].getStringExtra("WEB_URL")); // the signing page, as the web view loads it
        // A newly opened list shows the second channel as bound, from fresh data.
        assertTrue(Host.texts(channelList().getChildAt(1)).contains("已绑定"));
    }

    @Test
    public void unbindWithAnotherChannelLeftShowsResult() throws Exception {
        Host.loginAs("13800000032", "abc12345");
        // Settling the rides first keeps the unbind from being stopped by unfinished rides, as
        // happens in unbindWithUnfinishedRidesIsStopped.
        payUnfinishedRides();
        // Binding a second channel through its signing URL means the unbind below leaves another
        // channel.
        open(Api.getInstance().mApiNormal.getChannelUrl("2", "3", null).blockingFirst().Data.jumpUrl);
        FragmentActivity detail = channelDetail();
        assertTrue(Host.texts(detail.getWindow().getDecorView()).contains("签约产品：支付宝免密支付（公交出行）"));
        click(detail.findViewById(R.id.tv_unbind)); // isLastPayMethod 0: no confirmation, unPayMethod
        Activity result = Host.next();
        assertEquals("com.sylenia.pay_module.ui.UnBundlingSuccessActivity", result.getClass().getName());
        assertTrue(Host.texts(result.getWindow().getDecorView()).contains("签约产品：支付宝免密支付（公交出行）"));
        // One channel remains after the unbind, the one bound above.
        assertEquals(1, Api.getInstance().mApiNormal.getUserInfo(0).blockingFirst().Data.payChannelList.size());
    }

    @Test
    public void unbindWithUnfinishedRidesIsStopped() {
        Host.loginAs("13800000033", "abc12345"); // the user has 2 unpaid rides
        // Without payUnfinishedRides the two unpaid rides remain, so the unbind shows
        // UnFinishOrderDialog with that count.
        FragmentActivity detail = channelDetail();
        click(detail.findViewById(R.id.tv_unbind));
        DialogFragment dialog = PaySteps.dialog(detail);
        assertTrue(dialog instanceof UnFinishOrderDialog);
        assertTrue(Host.texts(dialog.getView()).contains("您有2笔未完成的乘车订单，请先处理"));
        // The channel is still bound after the refusal.
        assertEquals(1, Api.getInstance().mApiNormal.getUserInfo(0).blockingFirst().Data.payChannelList.size());
        click(dialog.getView().findViewById(R.id.tv_confirm)); // 去处理: the ride records, unfinished orders
        Activity records = Host.next();
        assertEquals("com.sylenia.ride_module.ui.BusRecordActivity", records.getClass().getName());
        // Page index 1 is checked as the page the records screen opens on.
        assertEquals(1, ((android.support.v4.view.ViewPager) records.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void lastChannelIsConfirmedThenUnboundOnRefundForm() {
        Host.loginAs("13800000034", "abc12345");
        payUnfinishedRides();
        FragmentActivity detail = channelDetail();
        click(detail.findViewById(R.id.tv_unbind)); // isLastPayMethod 1: confirm first
        DialogFragment confirm = PaySteps.dialog(detail);
        assertTrue(confirm instanceof UnBindConfirmDialog);
        click(confirm.getView().findViewById(R.id.tv_confirm));
        RefundDepositActivity form = Host.next();
        // The explanation text loads after the form opens, so the test polls for it.
        Host.waitUntil(() -> Host.texts(form.getWindow().getDecorView()).contains("押金退还说明"));

        click(form.findViewById(R.id.tv_confirm));
        // With all three fields empty the form refuses with this toast.
        assertEquals("请填写完整信息", Host.toast());
        ((EditText) form.findViewById(R.id.et_bank_no)).setText("6222020200112233445");
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        click(form.findViewById(R.id.tv_confirm));
        // Bank number and name alone are still refused; the third field is required too.
        assertEquals("请填写完整信息", Host.toast());
        ((EditText) form.findViewById(R.id.et_card_id)).setText("中国工商银行");
        click(form.findViewById(R.id.tv_confirm));
        Host.waitUntil(form::isFinishing);
        assertEquals("解绑成功", Host.toast());
        // After the refund form the user's channel list is empty.
        assertTrue(Api.getInstance().mApiNormal.getUserInfo(0).blockingFirst().Data.payChannelList.isEmpty());

        // A new form is started directly to test only the call button.
        RefundDepositActivity again = Host.start(new Intent(RuntimeEnvironment.getApplication(), RefundDepositActivity.class));
        // CALL_PHONE is granted before the tap, so no permission request comes up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(again.findViewById(R.id.tv_call)); // call service: confirmed, then the dialer
        DialogFragment call = PaySteps.dialog(again);
        click(call.getView().findViewById(R.id.tv_confirm));
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The confirm leads to a dial intent for the service number, not a direct call.
        assertEquals("tel:01005550123", dial.getDataString());
    }

    /** The pay manager list by its route, once its channels are shown. */
    private static RecyclerView channelList() {
        ARouterUtils.navigation("/module_pay/pay_manager_list_activity");
        Activity list = Host.next();
        RecyclerView rv = list.findViewById(R.id.recycle);
        // Both the adapter's data and the laid-out rows must reach three before any row is read.
        Host.waitUntil(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 3 && rv.getChildCount() == 3);
        return rv;
    }

    /** The bound channel's detail, opened from the list. */
    private static FragmentActivity channelDetail() {
        click(channelList().getChildAt(0));
        FragmentActivity detail = Host.next();
        // The detail is treated as loaded once a text beginning with "签约时间：" appears.
        Host.waitUntil(() -> Host.texts(detail.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("签约时间：")));
        return detail;
    }

    /** Pays the user's unfinished rides on the backend (as the ride records would) and stores the user again. */
    private static void payUnfinishedRides() {
        // The unpaid rides are those getOrderList returns for these arguments.
        List<RecordBean> unpaid = Api.getInstance().mApiNormal.getOrderList(1, 2).blockingFirst().Data;
        // The paid flag is set only around the payOrder calls and switched back off, so it does
        // not stay set for the rest of the test.
        Host.server().setPaidForTests(true);
        for (RecordBean r : unpaid) {
            Api.getInstance().mApiNormal.payOrder(Collections.singletonMap("outTradeNo", r.outTradeNo)).blockingFirst();
        }
        Host.server().setPaidForTests(false);
        BusHelper.setUserInfo(Api.getInstance().mApiNormal.getUserInfo(0).blockingFirst().Data);
    }

    private static void open(String url) throws RuntimeException {
        // The stream is read to its end and its bytes dropped, so the whole request completes; an
        // IOException is rethrown unchecked to fail the test.
        try (InputStream in = new URL(url).openStream()) {
            while (in.read() >= 0) ;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
