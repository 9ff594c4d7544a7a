/*
 * Alipay subject text, integer channel id, and sign time held as a long.
 */
package com.sylenia.base_libary.model;

public class PayManagerDetailBean {

    /**
     * alipaySubject : string
     * channelId : 0
     * signTime : 0
     */

    public String alipaySubject;
    public int channelId;
    public long signTime;
}
