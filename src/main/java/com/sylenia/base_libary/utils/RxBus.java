/*
 * Provides one process-wide event bus: post pushes any object into a serialized PublishProcessor,
 * and subscribers pick events by class.
 */
package com.sylenia.base_libary.utils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxBus {

    private RxBus() {

    }

    public static RxBus getDefault() {
        return RxBusHolder.sInstance;
    }

    private static class RxBusHolder {
        /**
         * The holder class delays creation until getDefault is first called.
         */
        private static final RxBus sInstance = new RxBus();
    }

    /**
     * A subscriber receives only events posted after it subscribes; toSerialized lets post be
     * called from several threads.
     */
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    public void post(Object obj) {
        bus.onNext(obj);
    }

    public <T> Flowable<T> toFlowable(Class<T> tClass) {
        return bus.ofType(tClass);
    }

    public <T> Disposable toDefaultFlowable(Class<T> tClass, Consumer<T> next) {
        // Subscribes on the io scheduler and delivers on the main thread; disposing the returned
        // Disposable ends the subscription.
        return bus.ofType(tClass).compose(RxUtils.rxFlSchedulerHelper()).subscribe(next);
    }
}
