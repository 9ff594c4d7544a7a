package com.sylenia.base_libary.model;

import java.io.Serializable;
import java.util.List;

/**
 * Logged-in user state. Serializable, so it can be stored or passed as a whole.
 */
public class UserInfo implements Serializable {

    /**
     * mobile : string
     * token : string
     */

    public String mobile;
    public String token;
    public CodeBean obtainQRCodeResp;//申请动态码时使用
    public int isDeduction;//是否允许自动扣款金额 0 无 1有
    public String depositAmount;//充电器押金
    public List<PayChannelBean> payChannelList;
    /**
     * Zero means no unfinished orders.
     */
    public int undoneOrderNum;//未完成订单数量，0没有未完成订单
    public VeryBean verifyDto;

    public int isOpenBusCode;//是否申请乘车码 0未开通  1已开通
}
