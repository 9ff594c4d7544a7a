/*
 * Static helpers that convert between big-endian byte arrays, ints, hex text and two-decimal
 * amount strings for the card parsing code. The hex writers always produce two uppercase digits
 * per byte, and the hex readers accept either case.
 */
package com.sylenia.base_libary.nfc;

import android.text.TextUtils;

public final class Util {
    static private final char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private Util() {
    }

    /**
     * Big-endian: 0x12345678 gives 12 34 56 78.
     */
    public static byte[] toBytes(int v) {
        return new byte[]{
                (byte) ((v >>> 24) & 0xFF),
                (byte) ((v >>> 16) & 0xFF),
                (byte) ((v >>> 8) & 0xFF),
                (byte) ((v) & 0xFF),
        };
    }

    /**
     * Big-endian. {01, 02} gives 258, and four bytes with the top bit set give a negative int;
     * with more than four bytes only the last four remain.
     */
    public static int toInt(byte[] b, int off, int len) {
        int end = off + len;
        int res = 0;
        while (off < end) {
            res = (res << 8) | (b[off++] & 0xFF);
        }
        return res;
    }

    /**
     * Walks backwards from index end, so b[end] becomes the most significant byte. {0x34, 0x12}
     * with end 1 and len 2 gives 0x1234. Reading stops early at index 0.
     */
    public static int toIntR(byte[] b, int end, int len) {
        int res = 0;
        while (end >= 0 && len > 0) {
            res = (res << 8) | (b[end--] & 0xFF);
            len--;
        }
        return res;
    }

    public static int toInt(byte... b) {
        int res = 0;
        for (byte t : b) {
            res = (res << 8) | (t & 0xFF);
        }
        return res;
    }

    public static String toHexString(byte[] buf, int offset, int len) {
        char[] text = new char[len * 2];
        int x = 0;
        for (int i = offset, end = offset + len; i < end; i++) {
            int v = buf[i];
            // Masking undoes the sign extension of v, so byte 0xFF (v = -1) becomes "FF".
            text[x++] = HEX[(v >> 4) & 0x0F];
            text[x++] = HEX[v & 0x0F];
        }
        return new String(text);
    }

    public static String toHexStringR(byte[] b, int off, int len) {
        char[] text = new char[len * 2];
        int x = 0;
        // Writes the bytes in reverse order: {01, 02} gives "0201".
        for (int i = off + len - 1; i >= off; i--) {
            int v = b[i];
            text[x++] = HEX[(v >> 4) & 0x0F];
            text[x++] = HEX[v & 0x0F];
        }
        return new String(text);
    }

    public static int parseInt(String value, int radix, int def) {
        int i;
        try {
            i = Integer.valueOf(value, radix);
        } catch (Exception e) {
            i = def;
        }
        return i;
    }

    public static byte hexToByte(String hex) {
        // Only the low 8 bits are kept, so "FF" becomes -1 and "1FF" also becomes 0xFF.
        return (byte) Integer.parseInt(hex, 16);
    }

    public static byte[] hexToByteArray(String hex) {
        int len = hex.length();
        //判断是否能被2整除,不能的在前面补0
        byte[] result = null;
        // Odd-length input gets a leading zero: "ABC" becomes "0ABC", giving {0x0A, 0xBC}.
        if (len % 2 == 1) {
            result = new byte[len / 2 + 1];
            hex = "0" + hex;
            len++;
        } else {
            result = new byte[len / 2];
        }

        int j = 0;
        for (int i = 0; i < len; i += 2) {
            result[j] = hexToByte(hex.substring(i, i + 2));
            j++;
        }

        return result;
    }

    /**
     * 把16进制字符串转换成字节数组
     *
     * @param hexString
     * @return byte[]
     */
    public static byte[] toByteArray(String hexString) {
        if (TextUtils.isEmpty(hexString))
            throw new IllegalArgumentException("this hexString must not be empty");

        hexString = hexString.toLowerCase();
        // With odd length, the final character is ignored.
        final byte[] byteArray = new byte[hexString.length() / 2];
        int k = 0;
        for (int i = 0; i < byteArray.length; i++) {//因为是16进制，最多只会占用4位，转换成字节需要两个16进制的字符，高位在先
            byte high = (byte) (Character.digit(hexString.charAt(k), 16) & 0xff);
            byte low = (byte) (Character.digit(hexString.charAt(k + 1), 16) & 0xff);
            byteArray[i] = (byte) (high << 4 | low);
            k += 2;
        }
        return byteArray;
    }

    public static String toAmountString(float fv) {
        // Rounds to two decimals and uses the default locale, so the decimal separator follows
        // that locale.
        return String.format("%.2f", fv);
    }

    public static String toAmountString(double fv) {
        return String.format("%.2f", fv);
    }

}
