/*
 * Plain holder naming the order whose charge succeeded, passed as an event.
 */
package com.sylenia.base_libary.model.event;

public class ChargeSuccessEvent {
    public String orderId;

    public ChargeSuccessEvent(String orderId) {
        this.orderId = orderId;
    }
}
