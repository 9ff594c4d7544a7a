/*
 * Integer type codes for register, password reset, mobile change, password recovery and login; the
 * values are not contiguous.
 */
package com.sylenia.base_libary.constant;

public interface CodeMsgConstant {

    /** 注册 */
    int TYPE_REGISTER = 1;
    /** 重置密码 */
    int TYPE_RESET_PASS_WORD = 2;
    /** 更换手机号 */
    int TYPE_CHANGE_MOBILE = 3;
    /** 找回密码 */
    int TYPE_FIND_PASS_WORD = 88;
    /** 登录 */
    int TYPE_LOGIN = 99;
}
