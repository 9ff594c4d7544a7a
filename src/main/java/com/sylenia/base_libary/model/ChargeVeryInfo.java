package com.sylenia.base_libary.model;

/**
 * Card data sent to verify a charge. Several fields travel encrypted.
 */
public class ChargeVeryInfo {
    /*算法类型 */
    public int algorithmType;
    //    是否开卡标志  0开卡 1未开
    public String isOpen;
    //    发卡方标志，N8
    public String issuerCode;
    //    密钥版本，密文传输
    public String keyVer;
    //    密钥索引，密文传输
    public String cardIndex;
    //    种子标识，密文传输
    public String mathFlag;
    //    DOM标识
    public String domNo;
    //    城市代码
    public String cityCode;
    //    卡序列号
    public String cardSeq;
    //    卡类型
    public String cardType;
    //卡余额
    public String cardLeft;
    /**
     * Used for the charge MAC check.
     */
    public String mac1;
    public String paymentType;

}
