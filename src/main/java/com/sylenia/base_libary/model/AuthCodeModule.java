/*
 * Carries an auth code with its effective time as an int and its expiry time as a long.
 */
package com.sylenia.base_libary.model;

public class AuthCodeModule {


    /**
     * authCode :
     * effectiveTime : 0
     * expireTime : 0
     */

    public String authCode;
    public int effectiveTime;
    public long expireTime;
}
