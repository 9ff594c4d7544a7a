/*
 * Serializable model of a channel jump reply: a jump URL, an integer payType and a nested UnionPay
 * open-card response with action URL, encoding, HTML and a flat set of string parameters. Every
 * nested class implements Serializable as well, because serializing the outer bean walks the whole
 * object tree, and a non-null field of a non-serializable type would throw
 * NotSerializableException.
 */
package com.sylenia.base_libary.model;

import java.io.Serializable;

public class ChanelJumpBean implements Serializable {

    /**
     * jumpUrl : string
     * payType : 0
     * unionpayOpenCardRsp : {"actonUrl":"string","encoding":"string","html":"string","parameters":{"accType":"string","accessType":"string","backUrl":"string","bizType":"string","certId":"string","channelType":"string","customerInfo":"string","encoding":"string","encryptCertId":"string","frontUrl":"string","merId":"string","orderId":"string","payTimeout":"string","signMethod":"string","signature":"string","tokenPayData":"string","txnSubType":"string","txnTime":"string","txnType":"string","version":"string"}}
     */

    public String jumpUrl;
    public int payType;
    public UnionpayOpenCardRspBean unionpayOpenCardRsp;

    /**
     * Must stay Serializable because ChanelJumpBean holds it as a field; PayChanelJumpBean has a
     * similar class that has no html field and does not implement Serializable.
     */
    public static class UnionpayOpenCardRspBean implements Serializable {

        /**
         * actonUrl : string
         * encoding : string
         * html : string
         * parameters : {"accType":"string","accessType":"string","backUrl":"string","bizType":"string","certId":"string","channelType":"string","customerInfo":"string","encoding":"string","encryptCertId":"string","frontUrl":"string","merId":"string","orderId":"string","payTimeout":"string","signMethod":"string","signature":"string","tokenPayData":"string","txnSubType":"string","txnTime":"string","txnType":"string","version":"string"}
         */

        public String actonUrl;
        /**
         * Independent of the encoding field inside parameters; the two are stored separately and
         * may differ.
         */
        public String encoding;
        public String html;
        public ParametersBean parameters;

        /**
         * Innermost level; every parameter is a String, so values such as txnTime or payTimeout
         * stay as text and must be parsed before any arithmetic.
         */
        public static class ParametersBean implements Serializable {
            /**
             * accType : string
             * accessType : string
             * backUrl : string
             * bizType : string
             * certId : string
             * channelType : string
             * customerInfo : string
             * encoding : string
             * encryptCertId : string
             * frontUrl : string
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
            public String backUrl;
            public String bizType;
            public String certId;
            public String channelType;
            public String customerInfo;
            public String encoding;
            public String encryptCertId;
            public String frontUrl;
            public String merId;
            public String orderId;
            public String payTimeout;
            public String signMethod;
            /**
             * Kept as a plain string alongside signMethod, certId and encryptCertId; this class
             * neither computes nor checks any of them.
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
