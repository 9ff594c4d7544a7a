/*
 * Plain holder for a Bluetooth state integer, passed as an event object.
 */
package com.sylenia.base_libary.model.event;

public class BlueToothStateChangedEvent {

    public int state;

    public BlueToothStateChangedEvent(int state) {
        this.state = state;
    }
}
