/*
 * Screen that loads the URL from the "WEB_URL" intent extra in a WebView under the shared header.
 * initWebView runs from onViewCreated and sets the WebView settings and two clients. The
 * WebViewClient keeps http and https links inside the view and hands other schemes to the system.
 * The WebChromeClient puts the page title into the header, moves the progress bar and asks the
 * user about location requests through a TwoButtonDialog. Back, from the header or the system,
 * steps through page history first and leaves the screen only when no history is left.
 */
package com.sylenia.base_libary.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.sylenia.base_libary.R;
import com.sylenia.base_libary.R2;

public class BaseWebViewActivity extends BaseHeadActivity implements View.OnClickListener {

    @BindView(R2.id.mWebView)
    protected WebView mWebView;
    @BindView(R2.id.mProgressBar)
    ProgressBar mProgressBar;
    /**
     * Header title view, captured in initHeader; onReceivedTitle writes the page title into it.
     */
    private TextView mTv_text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_webview;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initHeader(TextView header_text, TextView header_back, ImageView header_rightButton) {
        mTv_text = header_text;
        // Replaces the header's default back listener so that a click first steps back through
        // page history.
        header_back.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        String url = getIntent().getStringExtra("WEB_URL");
        // Without a URL there is nothing to load, so the screen closes.
        if (url == null) {
            finish();
            return;
        }
        mWebView.loadUrl(url);
    }

    @Override
    protected void onViewCreated() {
        initWebView();
    }

    @Override
    public void onClick(View v) {
        // Same order as onBackPressedSupport: page history first, then leave the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }
    public void initWebView() {
        WebSettings settings = mWebView.getSettings();
        //如果访问的页面中有JavaScript，则WebView必须设置支持JavaScript
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        //启用DOM存储API
        settings.setDomStorageEnabled(true);
        //启用数据库存储API
        settings.setDatabaseEnabled(true);
        //允许WebView使用定位服务
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath("/sdcard/temp");
        settings.setDomStorageEnabled(true);
        //允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置WebView 混合内容模式 可以混合HTTP、HTTPS
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of continuing it.
                handler.cancel();
            }

            //加载网页
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    //判断是否为http或https，其他协议交给系统处理
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        // Schemes such as tel: or mailto: go to a matching app; if none exists,
                        // startActivity throws and the catch returns false, which leaves the URL
                        // to the WebView.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                    // Returning true tells the WebView the navigation was handled here, since http
                    // and https URLs are loaded explicitly through view.loadUrl.
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Keeps the header title in step with the page's document title.
                mTv_text.setText(title);
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            // Confirm grants and cancel denies location for this origin, with retain false so the
            // choice is not remembered; the dialog cannot be cancelled, so one of the two buttons
            // must answer.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // 由用户决定是否允许该网页使用定位
                new TwoButtonDialog()
                        .setContent(origin + " 请求获取您的位置，是否允许？")
                        .setCancelAble(false)
                        .setOnBtnConfirmClickListener(v -> callback.invoke(origin, true, false))
                        .setOnBtnCancelClickListener(v -> callback.invoke(origin, false, false))
                        .show(getSupportFragmentManager(), null);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Once progress reaches 100 the bar is hidden, and nothing in this class makes it
                // visible again.
                if (newProgress == 100) { // 网页加载完毕，loading条消失
                    if (mProgressBar != null)
                        mProgressBar.setVisibility(View.GONE);
                } else {
                    // 更新进度
                    if (mProgressBar != null)
                        mProgressBar.setProgress(newProgress);
                }
            }
        });
    }
}
