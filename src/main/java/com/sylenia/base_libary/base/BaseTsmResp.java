/*
 * Plain reply holder with a result code and a message text.
 */
package com.sylenia.base_libary.base;

public class BaseTsmResp {
    public String code;
    public String msg;
}
