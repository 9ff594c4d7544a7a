/*
 * Channel jump reply model like ChanelJumpBean but not Serializable. jumpUrl is typed Object
 * rather than String, so reading it as text needs a cast or toString. The nested UnionPay response
 * has no html field, and its parameters lack backUrl, frontUrl and encryptCertId.
 */
package com.sylenia.base_libary.model;

public class PayChanelJumpBean {

    /**
     * jumpUrl : string
     * payType : 0
     * unionpayOpenCardRsp : {"actonUrl":"string","encoding":"string","parameters":{"accType":"string","accessType":"string","bizType":"string","certId":"string","channelType":"string","customerInfo":"string","encoding":"string","merId":"string","orderId":"string","payTimeout":"string","signMethod":"string","signature":"string","tokenPayData":"string","txnSubType":"string","txnTime":"string","txnType":"string","version":"string"}}
     */

    public Object jumpUrl;
    public int payType;
    public UnionpayOpenCardRspBean unionpayOpenCardRsp;

    /**
     * None of these classes implements Serializable, so unlike ChanelJumpBean this tree cannot be
     * passed as a Serializable extra.
     */
    public static class UnionpayOpenCardRspBean {
        /**
         * actonUrl : string
         * encoding : string
         * parameters : {"accType":"string","accessType":"string","bizType":"string","certId":"string","channelType":"string","customerInfo":"string","encoding":"string","merId":"string","orderId":"string","payTimeout":"string","signMethod":"string","signature":"string","tokenPayData":"string","txnSubType":"string","txnTime":"string","txnType":"string","version":"string"}
         */

        public String actonUrl;
        /**
         * Separate from the encoding entry inside parameters.
         */
        public String encoding;
        public ParametersBean parameters;

        /**
         * Every parameter is a String; there are seventeen, with the same names as in
         * ChanelJumpBean minus the three noted above.
         */
        public static class ParametersBean {
            /**
             * accType : string
             * accessType : string
             * bizType : string
             * certId : string
             * channelType : string
             * customerInfo : string
             * encoding : string
             * merId : string
             * orderId : string
             * payTimeout : string
             * signMethod : string
             * signature : string
             * tokenPayData : string
             * txnSubType : string
             * txnTime : string
             * txnType : string
             * version : string
             */

            public String accType;
            public String accessType;
            public String bizType;
            public String certId;
            public String channelType;
            public String customerInfo;
            public String encoding;
            public String merId;
            public String orderId;
            public String payTimeout;
            public String signMethod;
            /**
             * Stored as received; nothing here builds it or checks it against signMethod or
             * certId.
             */
            public String signature;
            public String tokenPayData;
            public String txnSubType;
            public String txnTime;
            public String txnType;
            public String version;
        }
    }
}
