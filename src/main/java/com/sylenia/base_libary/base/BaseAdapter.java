/*
 * Fixes BaseQuickAdapter's holder type to BaseViewHolder, so subclasses give only their item type,
 * item layout and data.
 */
package com.sylenia.base_libary.base;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

}
