/*
 * Checks the feedback flows: the list's empty view and unread marker, a submission with text and
 * two picked pictures, a reply in a thread opened by route, the refusal of empty text, and a
 * captcha asked for when a submission follows a recent one. Screens are reached through the Mine
 * helpers and the resulting server data is read back with the same Api calls the app uses.
 * Activities the app starts for a result are taken from the shadow and started by hand with
 * Host.start, and their results are fed back with receiveResult.
 */
package com.sylenia.personal_module;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylenia.base_libary.http.api.Api;
import com.sylenia.base_libary.model.FeedBackBean;
import com.sylenia.base_libary.model.FeedBackListBean;
import com.sylenia.base_libary.ui.ImageDetailActivity;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.base_libary.utils.CodeUtils;
import com.sylenia.personal_module.ui.FeedBackActivity;
import com.sylenia.personal_module.ui.FeedBackDetailActivity;
import com.sylenia.personal_module.ui.FeedBackListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback list, submitting feedback or a reply, a feedback thread. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @Test
    public void listShowsEmptyViewThenUnreadThreadsOnRefresh() {
        Host.loginAs("13800138011", "abc123");
        // Opens the feedback list from the feedback row of the fragment Mine.open returns.
        Mine.open().getView().findViewById(R.id.rl_feed_back).performClick();
        FeedBackListActivity list = Host.next();
        // With no feedback yet, the list shows its empty-view text.
        Host.waitUntil(() -> Host.texts(list.getWindow().getDecorView()).contains("您还未反馈过内容"));
        // The feedback is posted straight to the server, so the open list stays empty until it
        // refreshes.
        Mine.postFeedback("站台指示牌不清楚");
        // autoRefresh makes the list reload, which brings in the new thread.
        list.<SmartRefreshLayout>findViewById(R.id.smartRefreshLayout).autoRefresh();
        Host.waitUntil(() -> Mine.list(list, R.id.recycle).getChildAt(0).findViewById(R.id.tv_content) != null);
        View row = Mine.list(list, R.id.recycle).getChildAt(0);
        assertEquals("站台指示牌不清楚", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_is_read).getVisibility());
    }

    @Test
    public void feedbackWithTwoImagesReachesServerListAndThread() throws Exception {
        Host.loginAs("13800138012", "abc123");
        // Storage and camera are granted up front, so adding pictures raises no permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Mine.open().getView().findViewById(R.id.rl_feed_back).performClick();
        FeedBackListActivity list = Host.next();
        Mine.tap(list, "添加");
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        FeedBackActivity feedback = Host.start(add.intent);
        EditText text = feedback.findViewById(R.id.et_feed_back);
        text.setText("刷码闸机反应慢\uD83D\uDE00");
        // The emoji, a surrogate pair, is dropped by the field, so only the seven Chinese
        // characters remain.
        assertEquals("刷码闸机反应慢", text.getText().toString());
        // The counter counts the seven characters left after the emoji is dropped, against a limit
        // of 200.
        assertEquals("7/200", ((TextView) feedback.findViewById(R.id.tv_num)).getText().toString());

        // The first cell of the picture grid is the add button, which starts the picker for a
        // result.
        Mine.list(feedback, R.id.recycle).getChildAt(0).findViewById(R.id.iv_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        Intent picked = new Intent();
        // Two file Uris from png() go in one ClipData, as a multi-select picker returns them.
        picked.setClipData(new ClipData("images", new String[]{"image/png"}, new ClipData.Item(png("a"))));
        picked.getClipData().addItem(new ClipData.Item(png("b")));
        // Delivering the picked Intent as the picker's result adds both pictures to the form.
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // The grid holds three items after two pictures are added.
        assertEquals(3, ((RecyclerView) feedback.findViewById(R.id.recycle)).getAdapter().getItemCount());
        Mine.tap(feedback, "完成");
        Host.waitUntil(feedback::isFinishing);
        assertEquals("反馈成功~", Host.toast());

        List<FeedBackBean> sent = Api.getInstance().mApiNormal.getFeedBackList(BusHelper.getMobile()).blockingFirst().Data;
        assertEquals(1, sent.size());
        // The server stores the uploaded pictures as one comma-separated string, here two URLs.
        assertEquals(2, sent.get(0).picUrl.split(",").length);
        // The form's result code goes back to the list, which then reloads its threads.
        shadowOf(list).receiveResult(add.intent, shadowOf(feedback).getResultCode(), null);
        Host.waitUntil(() -> Mine.list(list, R.id.recycle).getChildAt(0).findViewById(R.id.tv_content) != null);
        Mine.list(list, R.id.recycle).getChildAt(0).performClick();
        FeedBackDetailActivity thread = Host.next();
        // The thread shows two rows after this one submission.
        Host.waitUntil(() -> Mine.list(thread, R.id.recycle).getChildCount() == 2);
        View first = Mine.list(thread, R.id.recycle).getChildAt(0);
        assertEquals("刷码闸机反应慢", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        RecyclerView pictures = first.findViewById(R.id.recycle);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // After the thread was opened, the list row's unread marker is hidden.
        assertEquals(View.INVISIBLE, Mine.list(list, R.id.recycle).getChildAt(0).findViewById(R.id.iv_is_read).getVisibility());
        pictures.getChildAt(1).findViewById(R.id.iv_img).performClick();
        ImageDetailActivity picture = Host.next();
        // Tapping the second picture opens it with the second uploaded URL as IMG_URL.
        assertEquals(sent.get(0).picUrl.split(",")[1], picture.getIntent().getStringExtra("IMG_URL"));
    }

    @Test
    public void threadByRouteTakesAReply() {
        Host.loginAs("13800138013", "abc123");
        // postFeedback returns the new thread's id, which the route passes as ID.
        String id = Mine.postFeedback("车票报销");
        ARouter.getInstance().build("/module_personal/feedback_detail_activity").withString("ID", id).navigation();
        FeedBackDetailActivity thread = Host.next();
        Host.waitUntil(() -> Mine.list(thread, R.id.recycle).getChildCount() == 2);
        Mine.tap(thread, "回复");
        // The reply form is started by hand from the intent the thread started for a result.
        FeedBackActivity reply = Host.start(shadowOf(thread).getNextStartedActivityForResult().intent);
        assertTrue(Host.texts(reply.getWindow().getDecorView()).contains("回复"));
        ((EditText) reply.findViewById(R.id.et_feed_back)).setText("已补充发票信息");
        Mine.tap(reply, "完成");
        Host.waitUntil(reply::isFinishing);
        List<FeedBackListBean> entries = Api.getInstance().mApiNormal.getFeedBackDetailList(id).blockingFirst().Data;
        // After the reply the thread has four entries, with the reply at index 2.
        assertEquals(4, entries.size());
        assertEquals("已补充发票信息", entries.get(2).content);
    }

    @Test
    public void emptyFeedbackIsRefused() {
        Host.loginAs("13800138014", "abc123");
        // The form is started directly, with no text entered.
        FeedBackActivity feedback = Host.start(new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        Mine.tap(feedback, "完成");
        Host.waitUntil(() -> "请输入反馈内容".equals(Host.toast()));
        // The refused form stays open.
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void captchaIsAskedAndCheckedWhenLastSubmitWasRecent() throws Exception {
        Host.loginAs("13800138015", "abc123");
        FeedBackActivity first = Host.start(new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        // On a first submission the captcha area is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.fl_code).getVisibility());
        ((EditText) first.findViewById(R.id.et_feed_back)).setText("第一条");
        Mine.tap(first, "完成");
        Host.waitUntil(first::isFinishing);

        FeedBackActivity second = Host.start(new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        // A second form right after a submission shows the captcha area.
        assertEquals(View.VISIBLE, second.findViewById(R.id.fl_code).getVisibility());
        ((EditText) second.findViewById(R.id.et_feed_back)).setText("第二条");
        Mine.tap(second, "完成");
        // The text alone is refused while the captcha is empty.
        assertEquals("请输入验证码", Host.toast());
        EditText code = second.findViewById(R.id.et_code);
        code.setText("0000");
        Thread.sleep(1100); // the 完成 button takes one tap a second
        Mine.tap(second, "完成");
        assertEquals("验证码错误，请重新输入", Host.toast());
        // A wrong code is refused and the code field is emptied.
        assertEquals("", code.getText().toString());
        // The code CodeUtils currently holds, upper-cased, is entered.
        code.setText(CodeUtils.getInstance().getCode().toUpperCase());
        Thread.sleep(1100);
        Mine.tap(second, "完成");
        Host.waitUntil(second::isFinishing);
        // Both submissions, the first and the captcha-checked second, reach the server.
        assertEquals(2, Api.getInstance().mApiNormal.getFeedBackList(BusHelper.getMobile()).blockingFirst().Data.size());
    }

    /**
     * Writes an 8 by 8 PNG into the cache directory, its colour taken from the name's hash with
     * alpha forced opaque by OR with 0xFF000000, and returns its file Uri.
     */
    private static Uri png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(name.hashCode() | 0xFF000000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
