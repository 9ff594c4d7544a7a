/*
 * Horizontal bar that collects its BottomBarItem children once inflation ends, keeps one of them
 * selected and reports changes. Clicks go through setCurrentItem, which restyles every item
 * through updateTabState and then calls the listener.
 */
package com.sylenia.base_libary.widget.bottombar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：子 View 为布局里写好的 BottomBarItem，点击某项即选中该项并回调监听
 */
public class BottomBarLayout extends LinearLayout {

    private List<BottomBarItem> mItems = new ArrayList<>();
    /**
     * Starts at 0, so the first item shows as selected after inflation without any callback.
     */
    private int mCurrentItem;
    private OnItemSelectedListener mOnItemSelectedListener;

    public BottomBarLayout(@NonNull Context context) {
        this(context, null);
    }

    public BottomBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Items come only from the inflated children; views added later are not tracked and get no
        // click handling.
        mItems.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarItem) {
                BottomBarItem item = (BottomBarItem) child;
                // Positions count BottomBarItems only: with children item, divider, item, the two
                // items get 0 and 1.
                int position = mItems.size();
                mItems.add(item);
                item.setOnClickListener(v -> setCurrentItem(position));
            }
        }
        updateTabState();
    }

    /**
     * 选中 position 项；与当前项不同时回调 OnItemSelectedListener
     */
    public void setCurrentItem(int position) {
        // Out-of-range positions and reselecting the current item do nothing, so the listener
        // never sees a repeat or a bad index.
        if (position < 0 || position >= mItems.size() || position == mCurrentItem) {
            return;
        }
        int previousPosition = mCurrentItem;
        mCurrentItem = position;
        updateTabState();
        if (mOnItemSelectedListener != null) {
            // Called after updateTabState, so the listener already finds the new item styled as
            // selected.
            mOnItemSelectedListener.onItemSelected(mItems.get(position), previousPosition, position);
        }
    }

    public void showNotify(int position) {
        // Out-of-range positions are ignored, as in setCurrentItem.
        if (position >= 0 && position < mItems.size()) {
            mItems.get(position).showNotify();
        }
    }

    public void hideNotify(int position) {
        if (position >= 0 && position < mItems.size()) {
            mItems.get(position).hideNotify();
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
    }

    private void updateTabState() {
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setStatus(i == mCurrentItem);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
