/*
 * Turns Bluetooth adapter state broadcasts into BlueToothStateChangedEvent posts on the default
 * EventBus, so subscribers need no receiver of their own.
 */
package com.sylenia.base_libary.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylenia.base_libary.model.event.BlueToothStateChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts each Bluetooth adapter state change on EventBus as a BlueToothStateChangedEvent.
 */
public class BlueToothStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // A broadcast without the state extra is posted with BluetoothAdapter.ERROR.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            EventBus.getDefault().post(new BlueToothStateChangedEvent(state));
        }
    }
}
