package com.sylenia.base_libary.constant;

/**
 * 描述：路由跳转携带参数
 */
public interface ArgConstant {

    /**
     * These strings are shared key names for extras passed between routed pages, so both the
     * sender and the receiver must use the same constant.
     */
    String USER_INFO = "USER_INFO";//用户信息
    String HOME_DATA = "HOME_DATA";//首页数据
    String BALANCE_DATA = "BALANCE_DATA";//余额查询数据
    String CODE_TYPE = "CODE_TYPE";//二维码类型
    String CHANNEL_ID = "CHANNEL_ID";//渠道列表
    String MONEY = "MONEY";//充值金额
    String ORDER_ID = "ORDER_ID";//订单ID
    String NEWS_OPTION_ID = "NEWS_OPTION_ID";//消息类型选择
    String MOBILE = "MOBILE";//手机号
    String ERROR_MSG = "ERROR_MSG";//错误MSG
    String INDEX = "INDEX";//position
    String TYPE = "TYPE";//其他type
    String BEAN = "BEAN";//用于传递对象
    String PUBLIC_KEY = "PUBLIC_KEY";//公钥
    String TOKEN = "TOKEN";//用户token
    String DN_PASSWORD = "DN_PASSWORD";//订单密码公钥
    String DN = "DN";
    String OUT_TRADENO = "OUT_TRADENO";
    String CONKEY = "CONKEY";
    String CARD_NO = "CARD_NO";
    String POS = "POS";
    String UN_BIND_BEAN = "UN_BIND_BEAN";//银行卡缓存数据 bean 未同步绑卡成功
    String IMG_URL = "IMG_URL";//h5的ImgUrl
    String WEB_URL = "WEB_URL";//h5的weburl
    String CHARGE_RESULT_BEAN = "CHARGE_RESULT_BEAN";//充值结果页面带过去的数据 包含出错，成功，或者pos error问题

    String AUTH_DATA = "AUTH_DATA";//蓝牙授权解密出来的数据
    String AUTH_DATA_EXPIRE_TIME = "AUTH_DATA_EXPIRE_TIME";//蓝牙授权解密出来的数据过期时间

    String DEVICE_NAME = "DEVICE_NAME";//蓝牙设备名称
    String SIM_BALANCE = "SIM_BALANCE";//充值页面的sim卡余额
    String IS_FROM_SIM = "IS_FROM_SIM";//来源是不是sim
    String FROM = "FROM";//来源
    String FEED_BACK_CONTENT = "FEED_BACK_CONTENT";//意见反馈详情
    String FEED_BACK_TIME = "FEED_BACK_TIME";//意见反馈时间

    String INVITE_CODE = "INVITE_CODE";//邀请码
    String ID = "ID";
    /**
     * Unlike the other keys here, this value is lowercase, so it does not match its constant name.
     */
    String PASS_WORD = "pass_word";

    /**
     * Only the key name is defined here; the type of the value passed under it is decided by the
     * pages that use it.
     */
    String P10 = "P10";//刷新nfc平台公钥

}
