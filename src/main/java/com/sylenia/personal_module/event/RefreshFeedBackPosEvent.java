/*
 * Carries a single list position, set at construction and publicly mutable.
 */
package com.sylenia.personal_module.event;

public class RefreshFeedBackPosEvent {
    public int pos;

    public RefreshFeedBackPosEvent(int pos) {
        this.pos = pos;
    }
}
