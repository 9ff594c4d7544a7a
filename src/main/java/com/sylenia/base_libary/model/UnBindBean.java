package com.sylenia.base_libary.model;

import java.io.Serializable;

/**
 * Unbinding result. Times are epoch milliseconds.
 */
public class UnBindBean implements Serializable {

    /**
     * alipaySubject : string
     * unSignTime : 0
     * refundStatus : 0
     * signTime : 0
     */

    public String alipaySubject;
    public long unSignTime; //解绑时间，毫秒
    public int refundStatus;//退款状态 1成功 0失败
    public long signTime;//绑定时间
}
