/*
 * Rule for the Matisse picker that rejects a GIF whose decoded width or height is below the
 * minimum or whose file is over the byte limit, answering an IncapableCause shown as a dialog;
 * null lets the item through.
 */
package com.sylenia.base_libary.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.InputStream;
import java.util.EnumSet;
import java.util.Set;

/**
 * Refuses GIFs smaller than minWidth x minHeight or larger than maxSizeInBytes; other images pass.
 */
public class GifSizeFilter extends Filter {

    private int mMinWidth;
    private int mMinHeight;
    private int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // needFiltering limits the checks to the types from constraintTypes, so non-GIF items
        // return null at once.
        if (!needFiltering(context, item)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated for the frame.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(item.getContentUri())) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            // unreadable size: only the byte limit is checked
        }
        // A width or height that could not be read stays zero or negative and skips this check;
        // size is tested before bytes, so a GIF failing both reports its size.
        if ((options.outWidth > 0 && options.outWidth < mMinWidth)
                || (options.outHeight > 0 && options.outHeight < mMinHeight)) {
            return new IncapableCause(IncapableCause.DIALOG,
                    "GIF图片的宽高不能小于" + mMinWidth + "x" + mMinHeight);
        }
        if (item.size > mMaxSize) {
            // Dividing twice by Filter.K with integer division drops any remainder from the limit
            // shown.
            return new IncapableCause(IncapableCause.DIALOG,
                    "GIF图片不能大于" + mMaxSize / Filter.K / Filter.K + "M");
        }
        return null;
    }
}
