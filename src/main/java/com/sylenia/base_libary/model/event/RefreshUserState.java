/*
 * Event object wrapping a UserInfo instance so listeners can refresh the user state.
 */
package com.sylenia.base_libary.model.event;

import com.sylenia.base_libary.model.UserInfo;

public class RefreshUserState {
    public RefreshUserState(UserInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    public UserInfo mUserInfo;
}
