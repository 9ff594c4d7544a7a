/*
 * Turns a text string into a square QR code bitmap using ZXing's QRCodeWriter, and converts Base64
 * or hex strings to bytes. The public overloads only fill in defaults, and all of them lead into
 * the ten-argument createQRCodeBitmap. That method builds a table of encode hints and encodes the
 * text to a BitMatrix at the requested pixel size. It then paints each dark module with the
 * foreground color or with the matching pixel of a scaled fill image, and passes the result to
 * addLogo when a logo is given. Every path returns null rather than throwing when the content is
 * empty, the size is not positive or encoding fails.
 */
package com.sylenia.ride_module.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

import org.apache.commons.codec.binary.Base64;

/**
 * 二维码生成器
 * 默认使用UTF-8编码、黑色前景、白色背景
 */
public class QRCodeUtil {

    /**
     * 同步生成黑色前景、白色背景、容错级别L、无白边的二维码图片。
     * 若需异步执行，可在子线程或线程池中调用该方法
     *
     * @param content 二维码中的内容
     * @param size    二维码方形图片的宽、高
     * @return 二维码的位图对象
     */
    public static @Nullable
    Bitmap createQRCodeBitmap(@Nullable String content, int size) {
        // Passes UTF-8, error correction level "L" and margin "0", so the code has no quiet zone
        // and fills the whole bitmap with black modules on white.
        return createQRCodeBitmap(content, size, "UTF-8", "L", "0", Color.BLACK, Color.WHITE, null, null, 0);
    }

    public static @Nullable
    Bitmap createQRCodeBitmapByCharset(@Nullable String content, int size, String charset) {
        // Uses the same defaults as the two-argument overload, but the caller picks the charset
        // for the CHARACTER_SET hint; a null or empty charset leaves that hint out.
        return createQRCodeBitmap(content, size, charset, "L", "0", Color.BLACK, Color.WHITE, null, null, 0);
    }

    public static @Nullable
    Bitmap createQRCodeBitmap(@Nullable String content, int size, @ColorInt int foregroundColor, @ColorInt int backgroundColor) {
        // Switches to error correction level "H" and margin "4" while letting the caller choose
        // both colors.
        return createQRCodeBitmap(content, size, "UTF-8", "H", "4", foregroundColor, backgroundColor, null, null, 0);
    }

    public static @Nullable
    Bitmap createQRCodeBitmap(String content, int size, @Nullable Bitmap logo, float logoPercent) {
        // Level H is used because a centered logo covers modules that a reader must recover
        // through error correction; logoPercent goes to addLogo, which replaces values outside 0
        // to 1 with 0.2.
        return createQRCodeBitmap(content, size, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, null, logo, logoPercent);
    }

    public static @Nullable
    Bitmap createQRCodeBitmap(String content, int size, Bitmap fillImage) {
        // Colors the dark modules from fillImage instead of a flat color; light modules keep
        // Color.WHITE.
        return createQRCodeBitmap(content, size, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, fillImage, null, 0);
    }

    /**
     * @param content         内容
     * @param size            二维码图片大小
     * @param characterSet    字符集
     * @param errorCorrection 容错级别
     * @param margin          空白边距
     * @param foregroundColor 前景颜色
     * @param backgroundColor 背景颜色
     * @param fillImage       用于填充前景像素的图片
     * @param logo            二维码中嵌入的logo图片
     * @param logoPercent     logo占二维码的比例，建议不大于20%，否则二维码可能会被损坏
     * @return Bitmap
     */
    public static @Nullable
    Bitmap createQRCodeBitmap(@Nullable String content, int size, @Nullable String characterSet, @Nullable String errorCorrection, @Nullable String margin,
                              @ColorInt int foregroundColor, @ColorInt int backgroundColor, @Nullable Bitmap fillImage, @Nullable Bitmap logo, float logoPercent) {

        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            // Empty or null content and a non-positive size both return null before any encoding
            // work, so callers must check the result.
            return null;
        }
        // 宽和高需大于0
        if (size <= 0) {
            return null;
        }

        // Only WriterException is caught; anything else thrown by the encoder or by the Bitmap
        // calls reaches the caller.
        try {
            // 字符编码避免乱码
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();

            // Each hint is added only when its string is non-empty, so a null argument lets ZXing
            // use its own default for that setting.
            if (!TextUtils.isEmpty(characterSet)) {
                //设置图片的字符编码类型
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }

            if (!TextUtils.isEmpty(errorCorrection)) {
                //设置错误纠正度
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }

            // The margin is passed as a string like the other hints and sets the width of the
            // blank border the encoder puts around the code.
            if (!TextUtils.isEmpty(margin)) {
                //设置白边大小
                hints.put(EncodeHintType.MARGIN, margin);
            }

            // 矩阵转换
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);

            // 若前景图片存在，则生成彩色二维码图片
            if (fillImage != null) {
                // 二维颜色填充图片(缩放成二维码大小)
                fillImage = Bitmap.createScaledBitmap(fillImage, size, size, false);
            }

            // 二维码像素点创建
            int[] pixels = new int[size * size];
            // Row-major walk: pixel (x, y) lands at index y * size + x, matching the stride of
            // size given to setPixels below; for size 300, pixel (5, 2) goes to index 605.
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // A set bit is a dark module. QRCodeWriter scales its output to the requested
                    // width and height, so the matrix is size by size, and fillImage was scaled to
                    // the same size above, so getPixel(x, y) stays inside it.
                    if (matrix.get(x, y)) {
                        // 只处理黑色为前景色的地方
                        if (fillImage != null) {
                            // 定位像素点在填充图片上的位置
                            pixels[y * size + x] = fillImage.getPixel(x, y);
                        } else {
                            pixels[y * size + x] = foregroundColor;
                        }
                    } else {
                        // Light modules, including the margin, always take backgroundColor, even
                        // when a fill image is given.
                        pixels[y * size + x] = backgroundColor;
                    }
                }
            }
            // ARGB_8888 keeps the alpha channel, so translucent foreground or background colors
            // are preserved.
            Bitmap qrcodeBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            qrcodeBitmap.setPixels(pixels, 0, size, 0, 0, size, size);

            // 如果logo存在则将logo追加到二维码中间,logoPercent为logo占二维码的比例
            if (logo != null) {
                // addLogo draws onto a new bitmap, which replaces the plain QR bitmap as the
                // result.
                qrcodeBitmap = addLogo(qrcodeBitmap, logo, logoPercent);
            }

            return qrcodeBitmap;
        } catch (final WriterException e) {
            e.printStackTrace();
        }
        // Reached only when encoding threw WriterException, after its stack trace is printed.
        return null;
    }


    /**
     * 二维码中间添加图片的方法
     *
     * @param qrcodeBitmap 二维码图片
     * @param logo         二维码中间的图片
     * @param logoPercent  logo所占的百分比 0~1，超过0.2容易导致二维码损坏而无法识别
     * @return 二维码logo位图
     */
    private static @Nullable
    Bitmap addLogo(@Nullable Bitmap qrcodeBitmap, @Nullable Bitmap logo, float logoPercent) {
        // Both inputs may be null: a null QR bitmap yields null, and a null logo returns the QR
        // bitmap unchanged.
        if (qrcodeBitmap == null) {
            return null;
        }
        if (logo == null) {
            return qrcodeBitmap;
        }
        //传值不合法时使用0.2F
        if (logoPercent < 0 || logoPercent > 1) {
            // An out-of-range ratio falls back to 0.2, so the logo spans a fifth of each side.
            logoPercent = 0.2F;
        }
        // 拿到图片的宽和高
        int width = qrcodeBitmap.getWidth();
        int height = qrcodeBitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // The result is a fresh bitmap of the same size; qrcodeBitmap itself is only read.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(qrcodeBitmap, 0, 0, null);

        int centerX = width / 2;
        int centerY = height / 2;

        // 以中心为基点按logoPercent缩放，并将logo绘制在中心
        canvas.scale(width * logoPercent / logoWidth, height * logoPercent / logoHeight, centerX, centerY);
        // The logo is drawn at its own size, centered, and the scale set just before (pivoted at
        // the center) shrinks it to logoPercent of each side. For a 400 px code, a 100 px logo and
        // 0.2, the factor is 0.8, so the span 150 to 250 becomes 160 to 240, which is 80 px. Width
        // and height scale separately, so a non-square logo ends up square.
        canvas.drawBitmap(logo, centerX - logoWidth / 2, centerY - logoHeight / 2, null);

        return bitmap;
    }


    /**
     * Decodes Base64 text into its raw bytes with Base64.decodeBase64; empty or null input gives
     * an empty array.
     */
    public static byte[] toBase64Bytes(String base64Text) {
        if (TextUtils.isEmpty(base64Text)) {
            return new byte[]{};
        }
        return Base64.decodeBase64(base64Text);
    }

    //将十六进制字符串转换为byte[]
    public static byte[] toBytes(String str) {
        if (TextUtils.isEmpty(str)) {
            return new byte[]{};
        }
        // Two hex characters make one byte, so an odd-length string leaves its last character
        // unused; "0A1F" gives {0x0A, 0x1F}.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length() / 2; i++) {
            String subStr = str.substring(i * 2, i * 2 + 2);
            // parseInt with radix 16 accepts both letter cases, and the cast keeps the low 8 bits,
            // so "FF" becomes -1 as a signed byte; a non-hex pair throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(subStr, 16);
        }
        return bytes;
    }
}
