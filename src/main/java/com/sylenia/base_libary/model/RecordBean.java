package com.sylenia.base_libary.model;

/**
 * One ride record. gmtPayment is epoch milliseconds.
 */
public class RecordBean {

    /**
     * gmtPayment : 1555314963000
     * lineName : 798专线
     * originStop : BC60203
     * originStopName : 广州北站枢纽(北秀楼北)
     * outTradeNo : 9CD5185A
     * payStatus : 00
     * totalAmount : 3.0
     * lineId : 19963977
     * tradeNo : E0102753
     */

    public long gmtPayment;
    public String lineName;
    public String originStop;
    public String originStopName;
    public String outTradeNo;//车票id
    public int payStatus;//“00”：支付成功 "02"：已退款
    public String totalAmount;
    public String lineId;
    public String tradeNo;
}
