/*
 * RecyclerView decoration that adds a fixed gap before every item except the first: on the left
 * for horizontal lists, on top otherwise.
 */
package com.sylenia.base_libary.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表间隔
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    /**
     * Defaults to false, so the one-argument constructor gives vertical spacing.
     */
    boolean isHorizontal;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    public SpaceItemDecoration(int space, boolean isHorizontal) {
        this.space = space;
        this.isHorizontal = isHorizontal;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset, so gaps appear only between items; with space 8, items 1, 2
        // and onward each get an 8-pixel leading offset.
        if (parent.getChildPosition(view) != 0) {
            if (isHorizontal)
                outRect.left = space;
            else
                outRect.top = space;
        }
    }

}
