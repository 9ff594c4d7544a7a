package com.sylenia.base_libary.model;

import java.io.Serializable;

/**
 * A payment channel and its binding state.
 */
public class PayChannelBean implements Serializable {

    /**
     * defaultDeductionFlag : 1
     * iconUrl : string
     * isBinding : 0
     * payType : 0
     * channelId : 0
     * channelName : string
     * remonnedStatus : 0
     */


    public String backUrl;
    public int defaultDeductionFlag; //默认扣款金额 1 有 0 无
    public String iconUrl;
    public int isBinding;//是否绑定渠道 1是 0否
    public int payType;//支付方式 0 默认 1微信支付 2支付宝 3银联
    public int channelId;
    public String channelName;
    public int remonnedStatus;//渠道推荐状态 1推荐 0非推荐
}
