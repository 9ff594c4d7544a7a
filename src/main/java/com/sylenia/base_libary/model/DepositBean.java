package com.sylenia.base_libary.model;

/**
 * Deposit and its refund state.
 */
public class DepositBean {
    public String amt;
    //   退款状态 0未申请退款   1申请中，2已退款，3退款失败
    public int status;
    //    申请时间
    public String refundApplyTime;
    //    下单时间
    public String createTime;
}
