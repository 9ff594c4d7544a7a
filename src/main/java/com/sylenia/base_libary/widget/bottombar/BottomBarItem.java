/*
 * One tab of the bottom bar: reads icons, text, colours and sizes from XML attributes, inflates an
 * icon, a label and a notify dot, and setStatus switches between the normal and the selected look.
 * BottomBarLayout calls setStatus on each item when the selection changes.
 */
package com.sylenia.base_libary.widget.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylenia.base_libary.R;

/**
 * 底部导航的一项：图标、文字和一个未读小红点，图标与文字颜色随选中状态切换
 */
public class BottomBarItem extends LinearLayout {

    /**
     * Resource ids; 0 means the attribute was not set, and setStatus then leaves the image as the
     * layout gave it.
     */
    private int mIconNormalResId;
    private int mIconSelectedResId;
    private int mTextColorNormal;
    private int mTextColorSelected;

    private ImageView mImageView;
    private TextView mTextView;
    private View mNotifyView;

    public BottomBarItem(@NonNull Context context) {
        this(context, null);
    }

    public BottomBarItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        mIconNormalResId = ta.getResourceId(R.styleable.BottomBarItem_iconNormal, 0);
        mIconSelectedResId = ta.getResourceId(R.styleable.BottomBarItem_iconSelected, 0);
        String text = ta.getString(R.styleable.BottomBarItem_itemText);
        // Unset colours fall back to #999999 for normal and #1D8AF1 for selected.
        mTextColorNormal = ta.getColor(R.styleable.BottomBarItem_textColorNormal, Color.parseColor("#999999"));
        mTextColorSelected = ta.getColor(R.styleable.BottomBarItem_textColorSelected, Color.parseColor("#1D8AF1"));
        // getDimension gives pixels, hence COMPLEX_UNIT_PX below; 0 means unset and keeps the
        // layout's text size.
        float textSize = ta.getDimension(R.styleable.BottomBarItem_itemTextSize, 0);
        int iconSize = ta.getDimensionPixelSize(R.styleable.BottomBarItem_iconSize, 0);
        // Every attribute is read before recycle, since the TypedArray must not be used after it.
        ta.recycle();

        // Attached to this layout, so the three views become its children and findViewById finds
        // them.
        LayoutInflater.from(context).inflate(R.layout.base_item_bottom_bar, this, true);
        mImageView = findViewById(R.id.iv_bottom_bar_icon);
        mTextView = findViewById(R.id.tv_bottom_bar_text);
        mNotifyView = findViewById(R.id.view_bottom_bar_notify);

        // The icon's existing layout params are changed in place while still in the constructor,
        // before any layout pass; 0 keeps the layout's size.
        if (iconSize > 0) {
            mImageView.getLayoutParams().width = iconSize;
            mImageView.getLayoutParams().height = iconSize;
        }
        if (textSize > 0) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        mTextView.setText(text);
        // Every item starts unselected; BottomBarLayout then marks one as selected once inflation
        // ends.
        setStatus(false);
    }

    public void setStatus(boolean isSelected) {
        int iconResId = isSelected ? mIconSelectedResId : mIconNormalResId;
        if (iconResId != 0) {
            mImageView.setImageResource(iconResId);
        }
        mTextView.setTextColor(isSelected ? mTextColorSelected : mTextColorNormal);
        // setSelected also passes the selected state to the children, so state-list drawables in
        // the item layout follow it.
        setSelected(isSelected);
    }

    public void showNotify() {
        // The dot stays until hideNotify; setStatus does not touch it.
        mNotifyView.setVisibility(VISIBLE);
    }

    public void hideNotify() {
        mNotifyView.setVisibility(GONE);
    }
}
