/*
 * Extends BaseTsmResp with five string fields: account id, card sequence, transaction time,
 * command data and center serial; any shared response fields come from the base class.
 */
package com.sylenia.base_libary.model;

import com.sylenia.base_libary.base.BaseTsmResp;

public class ReQuestCardOpenBean extends BaseTsmResp{

    /**
     * accountId : 000062BFCC5D
     * cardSeq : 00000000000000000001
     * transTime : 20181012163248
     * commandata : 1A7E53630000000023F7CEB183FE59EC933DCCC6FAA3DF2A0189B8816274681582A373553E3FC5C16F72A6E3AA4C00EB8B1A3E37DEB4AA1C702A04CEA7C09386BE5F90
     * centerSn : 000551ED20151A1B0005
     */

    public String accountId;
    public String cardSeq;
    public String transTime;
    public String commandata;
    public String centerSn;
}
