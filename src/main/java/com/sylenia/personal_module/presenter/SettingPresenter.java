/*
 * Backs the settings screen with four independent ApiFactory requests: update info, unread-message
 * state, an agreement by type, and log-off. Each reply is unwrapped by handleMyResult, subscribed
 * with a BaseSubscriber whose subscription is handed to addSubscribe, and delivered to the
 * matching view callback; three of them close the loading dialog first.
 */
package com.sylenia.personal_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.CommonAgreementBean;
import com.sylenia.base_libary.model.LogOffModule;
import com.sylenia.base_libary.model.MsgStateBean;
import com.sylenia.base_libary.model.UpdateBean;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.personal_module.contract.SettingContract;

public class SettingPresenter extends RxPresenter<SettingContract.View> implements SettingContract.Presenter {
    @Override
    public void getVersion() {
        addSubscribe(ApiFactory.getUpdateInfo()
                .compose(RxUtils.<UpdateBean>handleMyResult())
                .subscribeWith(new BaseSubscriber<UpdateBean>(mView) {
                    @Override
                    public void onNext(UpdateBean data) {
                        mView.dismissLoadingDialog();
                        mView.updateVersion(data);
                    }
                })
        );
    }

    @Override
    public void getUnReadMsg() {
        addSubscribe(ApiFactory.getUnReadMsg()
                .compose(RxUtils.<MsgStateBean>handleMyResult())
                .subscribeWith(new BaseSubscriber<MsgStateBean>(mView,false,false) {
                    @Override
                    public void onNext(MsgStateBean data) {
                        mView.actionSetUnReadMsg(data);
                    }
                })
        );
    }

    @Override
    public void getCommonAgreement(String type) {
        // Unlike the DepositPresenter version, this one uses the default subscriber and closes the
        // loading dialog before handing over the agreement.
        addSubscribe(ApiFactory.getCommonAgreement(type)
                .compose(RxUtils.<CommonAgreementBean>handleMyResult())
                .subscribeWith(new BaseSubscriber<CommonAgreementBean>(mView) {
                    @Override
                    public void onNext(CommonAgreementBean data) {
                        mView.dismissLoadingDialog();
                        mView.actionSetAgreement(data);
                    }
                }));
    }

    @Override
    public void logOff() {
        addSubscribe(ApiFactory.logOff()
                .compose(RxUtils.<LogOffModule>handleMyResult())
                .subscribeWith(new BaseSubscriber<LogOffModule>(mView) {
                    @Override
                    public void onNext(LogOffModule data) {
                        mView.dismissLoadingDialog();
                        // The view receives only the response's open flag, not the whole response.
                        mView.actionLogOff(data.open);
                    }
                }));
    }
}
