package com.sylenia.base_libary.model;

/**
 * Server reply to the MAC2 check during a charge.
 */
public class Mac2Bean {

    /**
     * cardSeq : 4214789671455556
     * centerSn : 00022117430B3B3D33A5
     * code : 20001
     * mac2 : 1F5C990B
     * msg : 校验Mac2成功
     * transTime : 20190201135750
     */

    public String cardSeq;
    public String centerSn;
    public String code;
    public String mac2;
    public String msg;
    public String transTime;
}
