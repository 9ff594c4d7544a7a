/*
 * Serializable code holder with effective and expiry times as longs, the code string, and a flag
 * marking the last fetch as failed.
 */
package com.sylenia.base_libary.model;

import java.io.Serializable;

public class CodeBean implements Serializable {

    /**
     * effectiveTime : 1555033842320
     * expireTime : 1555033875358
     * qrCode : 2346354384
     */

    public long effectiveTime;//有效时间
    public long expireTime;
    public String qrCode;
    public boolean obtain;//true上次获取失败
}
