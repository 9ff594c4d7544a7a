/*
 * Checked exception carrying a message and a status string; BaseSubscriber toasts its non-empty
 * msg.
 */
package com.sylenia.base_libary.http;

public class HttpStatusException extends Exception{

    public String msg;

    public  String status;

    public HttpStatusException(String msg, String status) {
        this.msg = msg;
        this.status = status;
    }
}
