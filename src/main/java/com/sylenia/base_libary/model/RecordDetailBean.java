package com.sylenia.base_libary.model;

/**
 * Ride detail. Fares and offers are kept as text.
 */
public class RecordDetailBean {

    /**
     * gmtPayment : 1555314963000
     * originStop : BC60203
     * originStopName : 路线名
     * payMethod : 微信
     * payStatus : 32
     * platformOffer : 0
     * prescribedFare : 3
     * tradeNo : E0102753
     * alipayOffer : 0
     * coupon : 0
     * outTradeNo : 9CD5185A
     * totalAmount : 3.0
     * lineId : 19963977
     * lineName : 798专线
     * disFare : 3
     */

    public long gmtPayment;
    public String originStop;
    public String originStopName;
    public int payMethod; // 0 微信 1 支付宝
    public int payStatus;
    public String platformOffer;
    public String prescribedFare;
    public String tradeNo;//订单id
    public String alipayOffer;
    public String coupon;
    public String outTradeNo;//票号
    public String totalAmount;
    public String lineId;
    public String lineName;
    public String disFare;
}
