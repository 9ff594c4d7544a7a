package com.sylenia.base_libary.model;

/**
 * Payment success result. payTime is epoch milliseconds.
 */
public class OrderSuccessBean {

    /**
     * outTradeNo :订单号
     * amount : 金额
     * payTime : 1555513718333
     */

    public String outTradeNo;
    public String amount;
    public long payTime;
}
