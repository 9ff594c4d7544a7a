/*
 * Frame layout that inflates a fixed empty-state layout and fills its text and image once, at
 * construction. Each constructor stores any given text or image resource before calling initView,
 * so those values must be set before inflation; the three standard constructors keep the defaults.
 */
package com.sylenia.base_libary.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylenia.base_libary.R;

/**
 * 显示空数据界面,默认显示 暂无数据View，也可以配置
 */

public class BaseEmptyView extends FrameLayout {

    /**
     * Default image; only the three-argument constructor replaces it.
     */
    private int mEmptyResId = R.mipmap.pic_common_empty;
    private String mEmptyText;

    public BaseEmptyView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BaseEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BaseEmptyView(@NonNull Context context, String emptyText) {
        super(context);
        mEmptyText = emptyText;
        // initView runs after the field is assigned because it reads the fields once, and later
        // changes to them would not reach the inflated views.
        initView(context);
    }

    public BaseEmptyView(@NonNull Context context, String emptyText, int emptyResId) {
        super(context);
        mEmptyText = emptyText;
        mEmptyResId = emptyResId;
        initView(context);
    }

    private void initView(Context context) {

        View emptyView = View.inflate(context, R.layout.layout_base_empty_view, null);
        TextView textView = emptyView.findViewById(R.id.tv_empty_text);
        ImageView imageView = emptyView.findViewById(R.id.iv_empty_img);

        // A null text, as left by the standard constructors, falls back to the built-in
        // placeholder string.
        textView.setText(mEmptyText == null ? "暂无数据" : mEmptyText);

        imageView.setImageResource(mEmptyResId);

        this.addView(emptyView);

    }
}
