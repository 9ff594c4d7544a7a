/*
 * Drives the pages reached from the home screen: the banner, the news list and the right header
 * button lead to ad detail, news detail, web page, full-screen image and agreement screens. home
 * resets Host and waits for the news list to fill, because every path starts from loaded home
 * data. firstAd then opens the first banner item and waits for its four content blocks. Each test
 * follows Host.next to the activity just started, and Host.waitUntil polls wherever content
 * arrives asynchronously.
 */
package com.sylenia.home_module;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylenia.base_libary.base.BaseWebViewActivity;
import com.sylenia.base_libary.base.TwoButtonDialog;
import com.sylenia.base_libary.ui.CommonAgreementActivity;
import com.sylenia.base_libary.ui.ImageDetailActivity;
import com.sylenia.home_module.ui.activity.AdvertisementDetailActivity;
import com.sylenia.home_module.ui.activity.MainActivity;
import com.sylenia.home_module.ui.activity.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jzvd.JZVideoPlayerStandard;
import standin.Host;

import static com.sylenia.home_module.MainActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pages the home tab opens: ad detail, news detail, web page, full-screen image, agreement. */
@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {

    private MainActivity home() {
        Host.reset();
        // launch is MainActivityTest's helper, shared so that both test classes start the home
        // screen the same way.
        MainActivity main = launch();
        RecyclerView news = main.findViewById(R.id.recycle);
        Host.waitUntil(() -> news.getChildCount() > 0);
        return main;
    }

    /** The first ad of the banner, "乘车码上线啦": text, image, link and video blocks. */
    private AdvertisementDetailActivity firstAd() {
        MainActivity main = home();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        AdvertisementDetailActivity ad = Host.next();
        LinearLayout blocks = ad.findViewById(R.id.ll_rooter);
        // The four blocks come in the order text, image, link and video, and the tests below reach
        // them by index 0 to 3.
        Host.waitUntil(() -> blocks.getChildCount() == 4);
        return ad;
    }

    private static boolean shows(Activity activity, String text) {
        // Collects every text under the decor view, so the header title counts as well.
        return Host.texts(activity.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void adDetailBuildsItsBlocks() {
        AdvertisementDetailActivity ad = firstAd();
        LinearLayout blocks = ad.findViewById(R.id.ll_rooter);
        assertTrue(shows(ad, "本应用乘车码已在全市公交线路上线，开通后扫码即可乘车。"));
        assertTrue(blocks.getChildAt(1) instanceof ImageView);
        assertTrue(shows(ad, "查看开通说明"));
        // The video block is a container whose first child is the player.
        assertTrue(((ViewGroup) blocks.getChildAt(3)).getChildAt(0) instanceof JZVideoPlayerStandard);
    }

    @Test
    public void newsDetailShowsItsBlocks() {
        MainActivity main = home();
        ((RecyclerView) main.findViewById(R.id.recycle)).getChildAt(0).performClick();
        NewsDetailActivity news = Host.next();
        Host.waitUntil(() -> shows(news, "第一步：登录本应用。第二步：在支付管理中绑定支付方式。第三步：阅读并同意乘车条款后开通。"));
        assertTrue(shows(news, "新闻详情"));
    }

    /** The web page; a location request waits for the user's answer; the header back steps back one page. */
    @Test
    public void linkOpensTheWebPage() {
        AdvertisementDetailActivity ad = firstAd();
        ((LinearLayout) ad.findViewById(R.id.ll_rooter)).getChildAt(2).performClick();
        BaseWebViewActivity web = Host.next();
        WebView webView = web.findViewById(R.id.mWebView);
        assertEquals(Host.server().baseUrl() + "page/news/n1", shadowOf(webView).getLastLoadedUrl());

        // Stays null until the callback runs, which shows whether the request was answered at once
        // or left pending.
        Boolean[] allowed = {null};
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt(Host.server().baseUrl(),
                (origin, allow, retain) -> allowed[0] = allow);
        Host.waitUntil(() -> true);
        // Still null: the page leaves the location request open until the dialog is answered,
        // rather than allowing or denying it at once.
        assertNull(allowed[0]);
        ((TwoButtonDialog) web.getSupportFragmentManager().getFragments().get(0)).getView()
                .findViewById(R.id.tv_cancel).performClick();
        // Cancel in the dialog answers the pending request with a denial.
        assertEquals(Boolean.FALSE, allowed[0]);

        shadowOf(webView).pushEntryToHistory(Host.server().baseUrl() + "page/news/n1");
        shadowOf(webView).pushEntryToHistory(Host.server().baseUrl() + "page/news/n2");
        // With two entries in history, header back steps back one page instead of closing the
        // activity.
        web.findViewById(R.id.header_back).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
    }

    @Test
    public void imageOpensFullScreen() {
        AdvertisementDetailActivity ad = firstAd();
        ImageView image = (ImageView) ((LinearLayout) ad.findViewById(R.id.ll_rooter)).getChildAt(1);
        // Waits for the ad image to load before tapping it.
        Host.waitUntil(() -> image.getDrawable() != null);
        image.performClick();
        ImageDetailActivity full = Host.next();
        ImageView photo = full.findViewById(R.id.ivImg);
        Host.waitUntil(() -> photo.getDrawable() != null);
        // The full-screen page hides its progress bar once the picture has loaded.
        assertEquals(View.GONE, full.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void ridingRulesShowTheAgreementText() {
        MainActivity main = home();
        // The home screen's right header button opens the riding rules shown through
        // CommonAgreementActivity.
        main.findViewById(R.id.fl_btn_right).performClick();
        CommonAgreementActivity rules = Host.next();
        Host.waitUntil(() -> shows(rules, "上车后请打开乘车码对准扫码器，听到提示音即扫码成功。"));
        assertTrue(shows(rules, "乘车须知"));
    }
}
