/*
 * One string status code marking a card as not yet sold.
 */
package com.sylenia.base_libary.constant;

public interface TsmStatus {

    /** 未售卡状态 */
    String UN_SALE = "4103";
}
