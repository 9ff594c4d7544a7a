/*
 * Plain holder naming the order whose charge failed, passed as an event.
 */
package com.sylenia.base_libary.model.event;

public class ChargeFailedEvent {
    public String orderId;

    public ChargeFailedEvent(String orderId) {
        this.orderId = orderId;
    }
}
