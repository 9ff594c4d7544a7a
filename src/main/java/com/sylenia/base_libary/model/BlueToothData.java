/*
 * Bluetooth device entry with a connection state; equals compares only address, so entries that
 * share an address count as equal.
 */
package com.sylenia.base_libary.model;

public class BlueToothData {
    public String name;
    public String address;
    public int connectState = 0;//0未连接  1连接

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BlueToothData) {
            return address.equals(((BlueToothData) obj).address);
        }
        return false;
    }
}
