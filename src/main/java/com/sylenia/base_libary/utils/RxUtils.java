/*
 * Provides Rx transformers that move work to the io scheduler and unwrap BaseResp server replies
 * into their Data payload. A reply with Status "000000" becomes a one-item stream. "111111" opens
 * the login route and logs out through BusHelper before failing, and any other status fails with
 * an HttpStatusException carrying the reply's Message and Status. handleMyResult does this for
 * Flowable and handleResult for Observable.
 */
package com.sylenia.base_libary.utils;

import com.sylenia.base_libary.base.BaseResp;
import com.sylenia.base_libary.http.HttpStatusException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    public static <T> FlowableTransformer<T,T> rxFlSchedulerHelper(){
        // Subscription work runs on io, and items are delivered on the Android main thread.
        return (flowable)-> flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public static <T> FlowableTransformer<BaseResp<T>,T> handleMyResult(){
        return new FlowableTransformer<BaseResp<T>, T>() {
            @Override
            public Flowable<T> apply(Flowable<BaseResp<T>> upstream) {
                return upstream.flatMap(new Function<BaseResp<T>, Flowable<T>>() {
                    @Override
                    public Flowable<T> apply(BaseResp<T> tBaseResp) throws Exception {
                        if ("000000".equals(tBaseResp.Status)) {
                            if (tBaseResp.Data != null) {
                                return createFlowableData(tBaseResp.Data);
                            } else {
                                // When Data is null, a bare Object is emitted as T, so success
                                // still produces one item instead of an empty stream.
                                return createFlowableData(RxUtils.cast(new Object()));//返回一个被“擦除”为泛型T的Object
                            }
                        } else if ("111111".equals(tBaseResp.Status)) {
                            // Navigation and logout happen first, then the same error below is
                            // returned, so subscribers still receive onError.
                            ARouterUtils.navigation("/module_login/login");
                            BusHelper.logout();
                        }
                        return Flowable.error(new HttpStatusException(tBaseResp.Message, tBaseResp.Status));
                    }
                });
            }
        };
    }

    public static <T> ObservableTransformer<BaseResp<T>, T> handleResult() {   //compose判断结果
        return observable -> observable.flatMap(httpResult -> {
            // Unlike the Flowable version, this calls equals on Status, so a null Status throws
            // inside flatMap and reaches the subscriber as that exception instead of an
            // HttpStatusException.
            if (httpResult.Status.equals("000000")) {
                if (httpResult.Data != null) {
                    return createData(httpResult.Data);
                } else {
                    return createData(RxUtils.cast(new Object()));//返回一个被“擦除”为泛型T的Object
                }
            } else if (httpResult.Status.equals("111111")) {
                ARouterUtils.navigation("/module_login/login");
                BusHelper.logout();
            }
            return Observable.error(new HttpStatusException(httpResult.Message, httpResult.Status));
        });
    }

    private static <T> Observable<T> createData(T data) {
        // On subscription, emits the single value and then completes.
        return Observable.create(emitter -> {
            try {
                emitter.onNext(data);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    public static <T> Flowable<T> createFlowableData(T data){
        return Flowable.create(new FlowableOnSubscribe<T>(){
            @Override
            public void subscribe(FlowableEmitter<T> e) throws Exception {
                try {
                    e.onNext(data);
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        },BackpressureStrategy.BUFFER);
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object aObject) { return (T) aObject; }
}
