/*
 * Computes an upper-case hex MD5 digest of a string after encoding it with the given charset.
 */
package com.sylenia.base_libary.utils;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5加密工具
 */
public class Md5Encrypt {

    /**
     * 用md5签名
     */
    public static String md5(String text, String charset) {
        // md5Hex yields 32 lower-case hex characters, which are upper-cased here.
        return DigestUtils.md5Hex(getContentBytes(text, charset)).toUpperCase();
    }

    /**
     * 根据编码获得二进制数据
     */
    private static byte[] getContentBytes(String content, String charset) {
        // A null or empty charset falls back to the platform default encoding; an unknown name is
        // rethrown as an unchecked RuntimeException.
        if (charset == null || "".equals(charset)) {
            return content.getBytes();
        }
        try {
            return content.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("MD5签名过程中出现错误,指定的编码集不对,您目前指定的编码集是:" + charset);
        }
    }

    private static Map<String, String> md5StrMap = new ConcurrentHashMap<>(500);

    public static void main(String[] args) {
        System.out.println(Md5Encrypt.md5("138000000001470968836960", "utf-8").toUpperCase());

        // The second put replaces the first, so this prints "1,null".
        md5StrMap.put("1", "11");
        md5StrMap.put("1", "22");
        System.out.println(md5StrMap.size() + "," + md5StrMap.get("3"));
    }
}
