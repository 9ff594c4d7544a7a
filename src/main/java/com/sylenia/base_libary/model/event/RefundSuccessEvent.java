/*
 * Plain holder naming the order whose refund succeeded, passed as an event.
 */
package com.sylenia.base_libary.model.event;

public class RefundSuccessEvent {
    public String orderId;

    public RefundSuccessEvent(String orderId) {
        this.orderId = orderId;
    }
}
