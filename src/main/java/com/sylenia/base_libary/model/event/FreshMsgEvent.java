/*
 * Event object carrying the one message position to be refreshed.
 */
package com.sylenia.base_libary.model.event;

public class FreshMsgEvent {
    public int pos;

    public FreshMsgEvent(int pos) {
        this.pos = pos;
    }
}
