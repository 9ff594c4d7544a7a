package com.sylenia.base_libary.constant;

/**
 * 描述：所有路由列表
 */
public interface RouterList {

/**==========================================  登录模块 start ============================================*/
    //登录页面
    String ACTIVITY_LOGIN = "/module_login/login";
    //登录页面--密码登录
    String ACTIVITY_LOGIN_PASS_WORD = "/module_login/login_pass_word";
    //登录 输入手机号
    String ACTIVITY_MOBILE = "/module_login/mobile";
    //获取验证码
    String ACTIVITY_GET_CODE = "/module_login/get_code";
/**==========================================  登录模块 end ============================================*/

/**==========================================  首页 start ============================================*/
    //首页 home
    String MAIN_ACTIVITY = "/module_home/main_activity";
/**==========================================  首页 end ============================================*/

/**==========================================  消息模块 start ============================================*/
    //消息
    String FRAGMENT_MSG = "/module_message/message_fragment";
    //消息详情
    String ACTIVITY_MSG_DETAIL = "/module_message/msg_detail_activity";
/**==========================================  消息模块 end ============================================*/

/**==========================================  支付模块 start ============================================*/
    //我的页面
    String FRAGMENT_MINE = "/module_personal/personal_fragment";
    //我的卡管理
    String ACTIVITY_CARD_MANAGER = "/module_pay/card_manager_activity";
    //银行卡充值记录
    String ACTIVITY_PAY_CHARGE_RECORD = "/module_pay/activity_record_charge";
    //名城一卡通充值
    String ACTIVITY_SIM_CHARGE_CHOOSE = "/module_pay/sim_money_choose_activity";
    //名城一卡通充值
    String ACTIVITY_PAY_MANAGER_LIST = "/module_pay/pay_manager_list_activity";
    //名城一卡通充值详情
    String ACTIVITY_PAY_MANAGER_DETAIL = "/module_pay/pay_manager_detail_activity";
    //金额选择 --名城一卡通圈存
    String ACTIVITY_PAY_MONEY_CHOOSE = "/module_pay/money_choose_activity";
/**==========================================  支付模块 end ============================================*/

/**==========================================  乘车模块 start ============================================*/
    //乘车码  最终为主模块
    String FRAGMENT_CODE = "/module_ride/code_fragment";
    //名城一卡通乘车码详情
    String ACTIVITY_BUS_RECORD_DETAIL = "/module_ride/record_detail_activity";
    //名城一卡通乘车码详记录
    String ACTIVITY_BUS_RECORD = "/module_ride/record_activity";
    //实名制信息
    String ACTIVITY_VERY_NAME_INFO = "/module_personal/very_name_info_activity";
    //名城一卡通实名制信息
    String ACTIVITY_VERIFY_NAME = "/module_ride/verify_name_activity";
/**==========================================  乘车模块 end ============================================*/

/**==========================================  nfc模块 start ============================================*/
    //名城一卡通余额查询
    String ACTIVITY_NFC_BALANCE = "/module_nfc/nfc_balance_query";
    //名城一卡通余额查询记录
    String ACTIVITY_NFC_BALANCE_RECORD = "/module_nfc/nfc_balance_record";
    //名城一卡通充值
    String ACTIVITY_NFC_CHARGE = "/module_nfc/nfc_charge_activity";
    //名城一卡通充值验证
    String ACTIVITY_NFC_CHARGE_VERIFY = "/module_nfc/nfc_charge_verify";
    //名城一卡通充值成功
    String ACTIVITY_NFC_CHARGE_SUCCESS = "/module_nfc/nfc_charge_success_result";
    //名城一卡通充值失败
    String ACTIVITY_NFC_CHARGE_FAILED = "/module_nfc/nfc_charge_failed_result";
    //名城开卡
    String ACTIVITY_NFC_OPEN_CARD = "/module_nfc/nfc_open_card_activity";
    //名城开卡 结果页面
    String ACTIVITY_NFC_OPEN_CARD_RESULT = "/module_nfc/open_card_result";
/**==========================================  nfc模块 end ============================================*/

/**==========================================  ble模块 start ============================================*/
    //蓝牙连接页面
    String ACTIVITY_BLUETOOTH_CONNECT = "/module_bluetooth/bluetooth_connect_activity";
    //名城一卡通充值
    String ACTIVITY_BT_CHARGE = "/module_bluetooth/bluetooth_charge_activity";
    //名城一卡通充值验证
    String ACTIVITY_BT_VERIFY = "/module_bluetooth/bluetooth_charge_verify";
/**==========================================  ble模块 end ============================================*/

    /**==========================================  意见反馈 start ============================================*/
    /** 意见反馈详情 */
    String FEED_BACK_DETAIL = "/module_personal/feedback_detail_activity";
    /**==========================================  意见反馈 end ============================================*/
}
