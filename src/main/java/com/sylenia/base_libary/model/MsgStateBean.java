/*
 * Two independent read flags, one for messages and one for feedback.
 */
package com.sylenia.base_libary.model;

public class MsgStateBean {
    public boolean messageReadflag;
    public boolean feedBackReadflag;
}
