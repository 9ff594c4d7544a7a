package com.sylenia.ride_module.constant;

/**
 * Describe：乘车码所有状态
 */
public interface CodeState {
    /**
     * 未开通状态
     */
    int STATE_UN_OPEN = 1;
    /**
     * 乘车码状态
     */
    int STATE_CODE = 2;
    /**
     * 黑名单状态 ，补交状态
     */
    int STATE_BLACK_LIST = 3;
    /**
     * 未绑定支付方式状态
     */
    int STATE_UN_BIND = 4;
}
