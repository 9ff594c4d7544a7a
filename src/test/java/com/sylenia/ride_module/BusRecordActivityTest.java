/*
 * Tests the ride-record screen reached from the code tab. The all tab loads a first page and then
 * more on demand. The unfinished tab lists open orders until they are paid and the list is
 * refreshed. page, adapter and withText are reused by the detail test.
 */
package com.sylenia.ride_module;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylenia.home_module.ui.activity.MainActivity;
import com.sylenia.ride_module.adapter.BusRecordAdapter;
import com.sylenia.ride_module.ui.BusRecordActivity;
import com.sylenia.ride_module.ui.BusRecordFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BusRecordActivityTest {

    @After
    public void leaveApp() {
        // Runs after every test, including failed ones.
        RideHost.closeAll();
    }

    static View page(BusRecordActivity a, int type) {
        // Picks the BusRecordFragment whose TYPE argument equals type; get() throws
        // NoSuchElementException when none is attached.
        return a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BusRecordFragment && f.getArguments().getInt("TYPE") == type)
                .findFirst().get().getView();
    }

    static BusRecordAdapter adapter(View page) {
        return (BusRecordAdapter) ((RecyclerView) page.findViewById(R.id.recycle)).getAdapter();
    }

    static View withText(View v, String text) {
        // Unlike the search in Mine, this one ignores visibility and can return a view inside a
        // hidden parent.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void twoTabsListTheServersOrdersPaged() {
        Host.loginAs("13677000301", "pass1234");   // 13 orders, 2 unfinished; pages of 10
        MainActivity main = RideHost.codeTab();
        main.findViewById(R.id.tv_ride_record).performClick();
        BusRecordActivity records = Host.next();

        View all = page(records, 0);
        // The first page holds 10, and one load-more adds the remaining 3 to reach 13.
        Host.waitUntil(() -> adapter(all).getData().size() == 10);
        ((SmartRefreshLayout) all.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        Host.waitUntil(() -> adapter(all).getData().size() == 13);

        withText(records.findViewById(R.id.magic_indicator), "未完成订单").performClick();
        // The type 2 tab sits at pager item 1.
        assertEquals(1, ((ViewPager) records.findViewById(R.id.view_pager)).getCurrentItem());
        View undone = page(records, 2);
        Host.waitUntil(() -> adapter(undone).getData().size() == 2);
        assertTrue(Host.texts(undone).contains("支付失败"));

        RideHost.payUnpaidOrders();
        ((SmartRefreshLayout) undone.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        // Both the empty adapter and the empty-list text must appear after paying and refreshing.
        Host.waitUntil(() -> adapter(undone).getData().isEmpty() && Host.texts(undone).contains("暂无乘车记录"));
    }
}
