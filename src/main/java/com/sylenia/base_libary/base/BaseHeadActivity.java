/*
 * Activity base for screens whose layout contains a shared header: title, back button, right
 * button and a divider line inside fr_header. The header views are looked up on the first onResume
 * and passed to the subclass through initHeader. The header back button calls onBackPressedSupport
 * unless the subclass replaces its listener. The status bar is switched to light mode before the
 * parent's own status-bar setup runs.
 */
package com.sylenia.base_libary.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.sylenia.base_libary.R;

public abstract class BaseHeadActivity<T extends BasePresenter> extends BaseActivity<T> {
    private boolean hasInitHeader;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the screen; the flag limits the lookup and the
        // initHeader call to the first time.
        if (!hasInitHeader) {
            initHeaderView();
            hasInitHeader = true;
        }
    }

    private void initHeaderView() {
        TextView header_text = findViewById(R.id.header_tv_text);
        TextView header_back = findViewById(R.id.header_back);
        // Default back action; subclasses may replace this listener in initHeader, as the web view
        // screen does.
        header_back.setOnClickListener(v -> onBackPressedSupport());
        ImageView header_rightButton = findViewById(R.id.header_right_btn);
        initHeader(header_text, header_back, header_rightButton);
    }

    protected abstract void initHeader(TextView header_text, TextView header_back, ImageView header_rightButton);

    @Override
    protected void setStatusBar() {
        // Light mode is set first, then the parent's setup runs.
        StatusBarUtil.setLightMode(this);
        super.setStatusBar();
    }

    /**
     * 必须保证布局xml中有：fr_header
     */
    protected ViewGroup getHeaderRootView(){
        return findViewById(R.id.fr_header);
    }

    protected void setLineVisible(boolean isVisible) {
        // Needs a view_line inside fr_header; if it is missing, findViewById returns null and
        // setVisibility throws.
        View view_line = getHeaderRootView().findViewById(R.id.view_line);
        view_line.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    protected void setHeaderStyleWhite() {
        TextView header_text = getHeaderRootView().findViewById(R.id.header_tv_text);
        header_text.setTextColor(Color.WHITE);
        TextView header_back = getHeaderRootView().findViewById(R.id.header_back);
        Drawable drawable = getResources().getDrawable(R.mipmap.white_arrow_back);
        // setCompoundDrawables draws a drawable only within its bounds, so without setBounds the
        // white arrow would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        header_back.setCompoundDrawables(drawable, null, null, null);
    }
}
