package com.sylenia.base_libary.constant;

/**
 * 描述：公用協議
 */
public interface CommonAgreementConstant {

    //服务协议
    String SERVICE_PRO = "servicePro";
    //隐私政策
    String PRIVACY_POLICY  = "secretPro";
    //巴士卡服务协议
    String BUS_PRO = "busPro";
    //出行卡约定
    String ROAD_PRO = "roadPro";
    //押金说明
    String DEPOSIT_DESC = "depositExp";
    //乘车码协议
    String CODE_PROL = "qrRidePro";
    //用户使用协议
    String USER_PRO = "userPro";

    //注册与注销协议
    String REGISTER = "registPro";

    //二维码网络支付金额超5元风险提示
    String QR_CLOSEPRO = "qrClosePro";
}
