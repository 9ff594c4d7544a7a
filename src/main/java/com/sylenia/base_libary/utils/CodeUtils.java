/*
 * Draws a four-character captcha bitmap and keeps its text in one shared instance, so the screen
 * that shows the bitmap can later check the user's input against getCode. Each createBitmap call
 * replaces the stored code.
 */
package com.sylenia.base_libary.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.blankj.utilcode.util.SizeUtils;

import java.util.Random;

/**
 * Image captcha: createBitmap draws a new random code, getCode answers the last one drawn.
 */
public class CodeUtils {
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int LINE_COUNT = 3;

    private final Random mRandom = new Random();
    /**
     * Empty until the first createBitmap.
     */
    private String mCode = "";

    private CodeUtils() {

    }

    public static CodeUtils getInstance() {
        return CodeUtilsHolder.sInstance;
    }

    private static class CodeUtilsHolder {
        private static final CodeUtils sInstance = new CodeUtils();
    }

    public Bitmap createBitmap() {
        int width = SizeUtils.dp2px(80);
        int height = SizeUtils.dp2px(32);
        mCode = createCode();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(height * 0.7f);
        paint.setFakeBoldText(true);
        // The width is split into five slots for four characters; with step s, character i is
        // drawn from x = s*(i+0.5), so the first at 0.5s and the last at 3.5s.
        float step = width / (float) (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            // nextInt(11) gives 0 to 10, so the skew runs from -0.5 to 0.5 in steps of 0.1.
            paint.setTextSkewX(mRandom.nextInt(11) / 10f - 0.5f);
            // Baseline at 70% of the height plus 0 to height/5 - 1 pixels; the max keeps nextInt
            // from getting a zero bound on a very small height.
            float y = height * 0.7f + mRandom.nextInt(Math.max(1, height / 5));
            canvas.drawText(String.valueOf(mCode.charAt(i)), step * (i + 0.5f), y, paint);
        }

        paint.setStrokeWidth(SizeUtils.dp2px(1));
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            // Three noise lines with random end points inside the bitmap.
            canvas.drawLine(mRandom.nextInt(width), mRandom.nextInt(height),
                    mRandom.nextInt(width), mRandom.nextInt(height), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return mCode;
    }

    private String createCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[mRandom.nextInt(CHARS.length)]);
        }
        return builder.toString();
    }

    private int randomColor() {
        // Channels below 150 keep text and lines darker than the light grey background.
        return Color.rgb(mRandom.nextInt(150), mRandom.nextInt(150), mRandom.nextInt(150));
    }
}
