package com.sylenia.base_libary.model;

/**
 * Flags returned when a mobile number is checked.
 */
public class CheckMobileBean {
    public String inviteCodeSwitch;//邀请码开关 1.开启 0.关闭,
    /**
     * Upper-case name, so it maps to the JSON key "ExistType" as written.
     */
    public int ExistType;//邀请码是否已使用 1.已使用 0.未使用,

}
