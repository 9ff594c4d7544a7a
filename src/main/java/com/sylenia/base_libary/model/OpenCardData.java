package com.sylenia.base_libary.model;

/**
 * Card data sent to open a card.
 */
public class OpenCardData {
    //    算法类型 1 SM2 2 RSA
    public int algorithmType;
    //    卡类型
    public String cardType;
    //    发卡方标志，N8
    public String issuerCode;
    //    DOM标志
    public String domNo;
    //    城市标志
    public String cityCode;
    //    卡序列号，密文传输
    public String cardSeq;
    //用户名
    public String name;
}
