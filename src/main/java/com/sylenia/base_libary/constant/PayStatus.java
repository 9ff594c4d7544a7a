package com.sylenia.base_libary.constant;

/**
 * 描述：支付相关状态
 */
public interface PayStatus {

    //下单
    int PAY_INIT = 0;
    //正在支付
    int PAY_ING = 1;
    //支付成功
    int PAY_SUCCESS = 2;
    //支付失败
    int PAY_FAILED = 3;
    //支付超时
    int PAY_TIME_OUT = 4;
    //退款中
    int REFUND_ING = 5;
    //退款成功
    int REFUND_SUCCESS = 6;
    //退款失败
    int REFUND_FAILED = 7;

}
