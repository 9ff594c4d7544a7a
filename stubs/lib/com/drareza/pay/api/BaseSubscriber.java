// Stand-in for the payment SDK's BaseSubscriber (com.drareza.pay.api): receives an SDK request's answer.
package com.drareza.pay.api;

public class BaseSubscriber<T> {
    public void onNext(T result) {
    }
}
