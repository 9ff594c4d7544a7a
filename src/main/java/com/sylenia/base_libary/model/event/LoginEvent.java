/*
 * Event object whose single public flag carries the login state change.
 */
package com.sylenia.base_libary.model.event;

public class LoginEvent {
    public LoginEvent(boolean isLogin){
        this.isLogin = isLogin;
    }
    public boolean isLogin;
}
