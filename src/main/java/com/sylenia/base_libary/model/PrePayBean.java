/*
 * Prepay fields: trade number, subject, amount kept as a string, merchant order id and notify URL.
 */
package com.sylenia.base_libary.model;

public class PrePayBean {

    /**
     * out_trade_no : 180410181446160608326
     * subject : 测试订单
     * txnAmt : 30000
     * merOrderId : 180410181446160608326
     */

    public String out_trade_no;
    public String subject;
    public String txnAmt;
    public String merOrderId;
    public String notify_url;
}
