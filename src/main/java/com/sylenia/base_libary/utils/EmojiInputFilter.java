/*
 * Filters text entering an edit field, dropping code points in emoji-related ranges and returning
 * what is left, or null when nothing had to be removed.
 */
package com.sylenia.base_libary.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji characters (and their joiners and variation selectors) from typed or pasted text.
 */
public class EmojiInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = null;
        int i = start;
        while (i < end) {
            // Walks by code point, so a surrogate pair is tested as one character and skipped as
            // two chars.
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                if (builder == null) {
                    // The builder is created at the first emoji and seeded with the text before
                    // it: for "a", U+1F600, "b" it starts as "a", then "b" is appended, giving
                    // "ab".
                    builder = new StringBuilder(source.subSequence(start, i));
                }
            } else if (builder != null) {
                builder.appendCodePoint(codePoint);
            }
            i += count;
        }
        // null keeps the input unchanged
        return builder == null ? null : builder.toString();
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x20E3
                || codePoint == 0x00A9 || codePoint == 0x00AE
                || (codePoint >= 0x2190 && codePoint <= 0x21FF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF);
    }
}
