/*
 * Serializable envelope for server replies. Status holds a code such as SUCCESS or LOGIN, Message
 * holds text, and Data carries the typed payload.
 */
package com.sylenia.base_libary.base;

import java.io.Serializable;

public class BaseResp<T> implements Serializable {
    public String TimeStamp;
    public String Status;
    public String Message;
    public String RequestId;
    public T Data;
    //    000000 成功
    public static final String SUCCESS = "000000";
    //    111111 未登录
    public static final String LOGIN = "111111";
}
