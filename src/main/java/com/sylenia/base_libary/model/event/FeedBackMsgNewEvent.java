/*
 * Event object that flags whether new feedback messages are waiting.
 */
package com.sylenia.base_libary.model.event;

public class FeedBackMsgNewEvent {
    public boolean hasNewFeedBack;

    public FeedBackMsgNewEvent(boolean hasNewFeedBack) {
        this.hasNewFeedBack = hasNewFeedBack;
    }

}
