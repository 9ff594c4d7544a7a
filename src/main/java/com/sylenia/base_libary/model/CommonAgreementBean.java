package com.sylenia.base_libary.model;

/**
 * One agreement text. conKey names which content it is.
 */
public class CommonAgreementBean {


    /**
     * title : 自动扣款服务协议
     * type : 1
     * conKey : deductionAgreementContent
     * content :
     */

    public String title;
    public int type;
    public String conKey;
    public String content;
}
