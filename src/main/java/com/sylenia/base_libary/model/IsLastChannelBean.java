package com.sylenia.base_libary.model;

/**
 * Defaults to 1, meaning no previous channel, when the key is absent.
 */
public class IsLastChannelBean {
    public int isLastPayMethod=1;//isLastPayMethod 0有上次支付渠道 1没有上次支付渠道
}
