package com.sylenia.base_libary.constant;

/**
 * These codes share their values with PayStatus for 2, 5, 6 and 7, and add 8 to 10 for charge
 * outcomes.
 */
public interface OrderStatus {

    /** 预下单返回成功 */
    int PAY_SUCCESS = 2;
    /** 正在退款 */
    int REFUNDING = 5;
    /** 退款成功 */
    int REFUND_SUCCESS = 6;
    /** 退款失败 */
    int REFUND_ERROR = 7;

    //会调成功
    int CHARGE_SUCCESS = 8;
    //冲时 pos 下单出错
    int CHARGE_ERROR = 9;
    //冲时 pos 下单出错，但是打正式错误 简称“脏单
    int CHARGE_UNDETERMINED = 10;

}
