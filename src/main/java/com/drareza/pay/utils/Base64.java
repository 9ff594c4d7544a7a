package com.drareza.pay.utils;

/**
 * Standard Base64 (no line breaks) for the RSA keys and signatures of SignUtils.
 */
public class Base64 {

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
