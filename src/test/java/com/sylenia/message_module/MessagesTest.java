/*
 * Tests the message tab and message detail. messageTab logs in as its own mobile, opens tab index
 * 1 and waits for the total of three messages. Because read marks persist on the server, each test
 * uses a different mobile so one test's reads cannot change another's counts. fragment() finds
 * dialogs and tab fragments by class in the activity's fragment manager.
 */
package com.sylenia.message_module;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sylenia.base_libary.base.BaseBottomItemDialog;
import com.sylenia.base_libary.widget.StateView;
import com.sylenia.home_module.ui.activity.MainActivity;
import com.sylenia.login_module.ui.LoginActivity;
import com.sylenia.message_module.ui.MsgDetailActivity;
import com.sylenia.message_module.ui.MsgFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message tab (login, type filter, list, count, read marks) and the message detail. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private static MainActivity main() {
        Host.launch();
        return Host.next();
    }

    /** Logged in as a user of its own (read marks stay on the server), on the message tab with its list loaded. */
    private static View messageTab(String mobile) {
        Host.loginAs(mobile, "abc123");
        MainActivity main = main();
        ((ViewGroup) main.findViewById(R.id.bottomBarLayout)).getChildAt(1).performClick();
        View tab = fragment(main, MsgFragment.class).getView();
        Host.waitUntil(() -> "共收到3条".equals(text(tab, R.id.tv_total_msg)));
        return tab;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        Host.waitUntil(() -> true);
        // Returns the first fragment of the class and fails the test if none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return (T) f;
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void messageTabAsksForLoginWhenLoggedOut() {
        Host.reset();
        MainActivity main = main();
        ((ViewGroup) main.findViewById(R.id.bottomBarLayout)).getChildAt(1).performClick();
        // Without a login, tapping the tab opens the login screen and the container keeps showing
        // the home content.
        assertTrue(Host.next() instanceof LoginActivity);
        assertTrue(Host.texts(main.findViewById(R.id.fl_container)).contains("新闻资讯"));
    }

    @Test
    public void typeFilterListsTheNotices() {
        View tab = messageTab("13800000201");
        tab.findViewById(R.id.tv_msg_type).performClick();
        BaseBottomItemDialog types = fragment((FragmentActivity) tab.getContext(), BaseBottomItemDialog.class);
        ((RecyclerView) types.getDialog().findViewById(R.id.recycle)).getChildAt(1).performClick();
        Host.waitUntil(() -> "共收到2条".equals(text(tab, R.id.tv_total_msg)));
        assertEquals("公告", text(tab, R.id.tv_msg_type));
    }

    @Test
    public void detailShowsTheMessageAndMarksItRead() {
        View tab = messageTab("13800000202");
        View row = ((RecyclerView) tab.findViewById(R.id.recycle)).getChildAt(0);
        // The unread marker shows on the first row before it is opened.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_is_read).getVisibility());
        row.performClick();
        MsgDetailActivity detail = Host.next();
        Host.waitUntil(() -> "乘车码全面上线".equals(text(detail.getWindow().getDecorView(), R.id.tv_title)));
        assertEquals("全市公交线路已支持乘车码。", text(detail.getWindow().getDecorView(), R.id.tv_content));
        // Both the title image and the large content image must finish loading.
        Host.waitUntil(() -> ((ImageView) detail.findViewById(R.id.iv_title)).getDrawable() != null
                && ((SubsamplingScaleImageView) detail.findViewById(R.id.iv_content)).hasImage());
        RecyclerView list = tab.findViewById(R.id.recycle);
        // Looks the row up through its adapter position because the list may rebind after the read
        // mark, so a view captured earlier could be stale.
        Host.waitUntil(() -> list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_is_read).getVisibility() == View.GONE);
    }

    @Test
    public void failedListShowsTheErrorStateAndRetryReloads() {
        View tab = messageTab("13800000203");
        // Makes only the next messages request fail, so the refresh errors but the retry succeeds.
        Host.server().failNext("userCenter/messages");
        ((SmartRefreshLayout) tab.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        View retry = tab.findViewById(R.id.base_state_retry);
        Host.waitUntil(retry::isShown);
        View state = retry;
        while (!(state instanceof StateView)) state = (View) state.getParent();
        retry.performClick();
        // Right after retry the state view stays visible, showing loading, until the reload
        // finishes and hides it.
        assertTrue(state.isShown());
        View loading = state;
        Host.waitUntil(() -> !loading.isShown());
        assertEquals("共收到3条", text(tab, R.id.tv_total_msg));
    }
}
