/*
 * Wraps the server calls of an NFC recharge flow: pre-check, MAC2 fetch, order-status sync, result
 * commit and refund. Each method sends the caller's map through ApiFactory and
 * RxUtils.handleMyResult into a BaseSubscriber bound to mView, then hands the disposable to
 * addSubscribe. Success callbacks dismiss the loading dialog before reporting. Error overrides
 * call super.onError first and then give the view a failure signal specific to that method, so the
 * view can tell which step failed.
 */
package com.sylenia.base_libary.presenter;

import android.text.TextUtils;

import com.sylenia.base_libary.base.BaseTsmResp;
import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.contract.NfcChargeContract;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.HttpStatusException;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.Mac2Bean;
import com.sylenia.base_libary.utils.RxUtils;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class NfcChargePresenter extends RxPresenter<NfcChargeContract.View> implements NfcChargeContract.Presenter {
    /**
     * Only success is reported here. Errors go entirely to BaseSubscriber's onError, so the view
     * learns of a failed refund only through that base handling.
     */
    @Override
    public void applyRefund(Map<String, String> map) {
        Disposable disposable = ApiFactory
                .applyRefund(map)
                .compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object data) {
                        mView.dismissLoadingDialog();
                        mView.actionApplyRefund();
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void chargePreCheck(Map<String, String> map) {
        Disposable disposable = ApiFactory
                .rechargePreCheck(map)
                .compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<String>(mView) {
                    @Override
                    public void onNext(String orderStatus) {
                        mView.dismissLoadingDialog();
                        mView.actionPreCheckedSuccess(orderStatus);
                    }

                    // Prefers the server's message: an HttpStatusException with a non-empty msg
                    // passes that text on. An empty msg, or any other throwable, falls back to the
                    // fixed network-error text.
                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so BaseSubscriber's shared error handling still
                        // happens before the view-specific callback.
                        super.onError(e);
                        if (e instanceof HttpStatusException) {
                            HttpStatusException ex = (HttpStatusException) e;
                            if (!TextUtils.isEmpty(ex.msg)) {
                                mView.actionPreCheckedError(ex.msg);
                            } else {
                                mView.actionPreCheckedError("网络异常");
                            }
                        } else {
                            mView.actionPreCheckedError("网络异常");
                        }
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void getMac2(Map<String, String> map) {
        Disposable disposable = ApiFactory
                .getMac2Data(map)
                .compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<Mac2Bean>(mView) {
                    @Override
                    public void onNext(Mac2Bean mac2Bean) {
                        mView.dismissLoadingDialog();
                        mView.actionSetMac2Bean(mac2Bean);
                    }

                    // A failed MAC2 fetch gets its own callback with no detail, separate from
                    // whatever super.onError does.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.actionGetMac2Failed();
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void syncOrderStatus(Map<String, String> map) {
        // The view receives true on success and false on any error, so one callback covers both
        // outcomes of the sync.
        Disposable disposable = ApiFactory
                .syncOrderStatus(map)
                .compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object data) {
                        mView.dismissLoadingDialog();
                        mView.actionSyncOrderStatus(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.actionSyncOrderStatus(false);
                    }
                });
        addSubscribe(disposable);

    }

    @Override
    public void commitResult(Map<String, String> map) {
        Disposable disposable = ApiFactory
                .rechargeCommit(map)
                .compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<BaseTsmResp>(mView) {
                    @Override
                    public void onNext(BaseTsmResp resp) {
                        mView.dismissLoadingDialog();
                        // Only code "0000" counts as success; any other code, like an error,
                        // reports null, so the view must treat a null tac as failure. On success
                        // the tac comes from the caller's own map, not from the response, e.g. a
                        // map holding tac "ABCD" yields "ABCD".
                        if (resp.code.equals("0000")) {
                            mView.actionCommitResult(map.get("tac"));
                        } else {
                            mView.actionCommitResult(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.actionCommitResult(null);
                    }
                });
        addSubscribe(disposable);

    }
}
