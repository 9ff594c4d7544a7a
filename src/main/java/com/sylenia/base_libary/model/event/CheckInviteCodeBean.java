/*
 * Holds the outcome flag and message text of an invite-code check.
 */
package com.sylenia.base_libary.model.event;

public class CheckInviteCodeBean {

    public boolean checkFlag;
    public String message;
}
