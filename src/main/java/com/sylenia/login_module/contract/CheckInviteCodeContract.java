/*
 * Pairs a view and presenter for invite-code checking: the result of the presenter's
 * checkInviteCode comes back to the view through actionCheckSuccess.
 */
package com.sylenia.login_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.event.CheckInviteCodeBean;

public interface CheckInviteCodeContract {

    interface View extends BaseView{
        void actionCheckSuccess(CheckInviteCodeBean checkInviteCodeBean);
    }

    interface Presenter extends BasePresenter<View> {
        void checkInviteCode(String inviteCode);
    }
}
