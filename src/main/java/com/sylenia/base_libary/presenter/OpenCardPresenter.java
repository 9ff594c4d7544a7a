/*
 * Drives card opening in two requests: requestOpenCard asks the server for card commands, and
 * commitResult reports the card-write outcome. Both pass the caller's map through ApiFactory and
 * RxUtils.handleMyResult into a BaseSubscriber bound to mView. Neither overrides onError, so
 * failures go only through BaseSubscriber.
 */
package com.sylenia.base_libary.presenter;

import com.sylenia.base_libary.base.BaseTsmResp;
import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.contract.OpenCardContract;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.ReQuestCardOpenBean;
import com.sylenia.base_libary.utils.RxUtils;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class OpenCardPresenter extends RxPresenter<OpenCardContract.View> implements OpenCardContract.Presenter {

    @Override
    public void requestOpenCard(Map<String, String> map) {
        Disposable disposable = ApiFactory
                .requestOpenCard(map)
                .compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<ReQuestCardOpenBean>(mView) {
                    @Override
                    public void onNext(ReQuestCardOpenBean reQuestCardOpenBean) {
                        mView.dismissLoadingDialog();
                        // A response without commandata goes to actionRequestError even though the
                        // call succeeded. The whole bean is passed along so the view can read its
                        // other fields.
                        if (reQuestCardOpenBean.commandata != null) {
                            mView.actionRequestSuccess(reQuestCardOpenBean);
                        } else {
                            mView.actionRequestError(reQuestCardOpenBean);
                        }
                    }
                });

        addSubscribe(disposable);

    }

    @Override
    public void commitResult(Map<String, String> map) {
        Disposable disposable = ApiFactory
                .commitResult(map)
                .compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<BaseTsmResp>(mView) {
                    @Override
                    public void onNext(BaseTsmResp resp) {
                        mView.dismissLoadingDialog();
                        // Success comes from the caller's writeCardStatus, not from the response:
                        // "00" gives true and any other value false, so the map must carry this
                        // key. resp.msg is passed either way.
                        String status = map.get("writeCardStatus");
                        mView.actionCommitSuccess(status.equals("00"), resp.msg);
                    }
                });

        addSubscribe(disposable);
    }
}
