/*
 * Drives the home tab of MainActivity under Robolectric: ad banner, message pager, paged news
 * list, item clicks and the two buttons under the banner. Each test calls home() to reset the
 * host, launch MainActivity and wait for both lists to have rows. Activities started by a click
 * are read back through MainActivityTest.nextStarted. opened() reduces each one to a
 * "ClassName:key" string, so news, ads, messages and buttons can all be checked against plain
 * strings.
 */
package com.sylenia.home_module;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylenia.home_module.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Host;

import static com.sylenia.home_module.MainActivityTest.launch;
import static com.sylenia.home_module.MainActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: banner of ads, pager of messages, paged news, item clicks and the two buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MainActivity home() {
        Host.reset();
        MainActivity main = launch();
        // Waits for laid-out child views, not just adapter data, because the tests click
        // getChildAt(...), which returns null until rows are on screen.
        Host.waitUntil(() -> news(main).getChildCount() > 0 && pager(main).getChildCount() > 0);
        return main;
    }

    private static RecyclerView news(MainActivity main) {
        return main.findViewById(R.id.recycle);
    }

    private static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.viewPager);
    }

    private static String opened(Intent intent) {
        String extra = intent.hasExtra("ID") ? intent.getStringExtra("ID") : intent.hasExtra("WEB_URL")
                ? intent.getStringExtra("WEB_URL").replaceAll(".*/", "") : intent.getStringExtra("CONKEY");
        // Strips everything up to the last dot, so a short name like ".ui.NewsDetailActivity"
        // becomes "NewsDetailActivity:" plus the extra.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + ":" + extra;
    }

    @Test
    public void homeShowsAdsMessagesAndNews() {
        MainActivity main = home();
        List<String> texts = Host.texts(main.getWindow().getDecorView());
        // The banner's position label is expected to read 1/3, i.e. the first of three ads is
        // showing.
        assertTrue(texts.contains("1/3"));
        assertTrue(texts.contains("乘车码开通步骤"));
        // Two message pages in the pager and a first news page of ten rows.
        assertEquals(2, pager(main).getAdapter().getCount());
        assertEquals(10, news(main).getAdapter().getItemCount());
    }

    @Test
    public void newsPagesAppendUntilAnEmptyPageAndRefreshReplaces() {
        MainActivity main = home();
        SmartRefreshLayout refresh = main.findViewById(R.id.smartRefreshLayout);
        // The first load-more appends a page of two items, taking the list from 10 to 12.
        refresh.autoLoadMore();
        Host.waitUntil(() -> news(main).getAdapter().getItemCount() == 12);
        // Moves the main looper clock two seconds ahead so the first load-more has fully finished
        // before the second one starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoLoadMore();
        // The second load gets an empty page, which sets the no-more-data flag and leaves the
        // count at 12.
        Host.waitUntil(refresh::isNoMoreData);
        assertEquals(12, news(main).getAdapter().getItemCount());
        // A refresh replaces the list with the first page rather than appending, so the count
        // falls back to 10.
        refresh.autoRefresh();
        Host.waitUntil(() -> news(main).getAdapter().getItemCount() == 10);
    }

    @Test
    public void itemsOpenTheirPages() {
        MainActivity main = home();
        List<String> opened = new ArrayList<>();
        // Row index 1 is the second news item, expected to open as n2.
        news(main).getChildAt(1).performClick();
        opened.add(opened(nextStarted()));
        // The banner's first child is the group holding one view per ad; every one is clicked in
        // turn.
        ViewGroup banner = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            opened.add(opened(nextStarted()));
        }
        pager(main).getChildAt(0).performClick();
        opened.add(opened(nextStarted()));
        // containsAll ignores order and tolerates extra entries, such as further banner pages
        // opening the same screens.
        assertTrue(opened.toString(), opened.containsAll(java.util.Arrays.asList("NewsDetailActivity:n2",
                "AdvertisementDetailActivity:ad1", "BaseWebViewActivity:ad2", "MsgDetailActivity:m1")));
    }

    @Test
    public void buttonsOpenCardManagementAndTheRidingRules() {
        MainActivity main = home();
        main.findViewById(R.id.fl_btn_left).performClick();
        // The left button opens the pay module's card manager, matched by its full class name.
        assertEquals("com.sylenia.pay_module.ui.CardManagerActivity", nextStarted().getComponent().getClassName());
        main.findViewById(R.id.fl_btn_right).performClick();
        assertEquals("CommonAgreementActivity:roadPro", opened(nextStarted()));
    }
}
