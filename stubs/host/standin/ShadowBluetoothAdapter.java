/*
 * Stands in for the phone's Bluetooth stack behind BluetoothAdapter: a Robolectric shadow (it
 * extends Robolectric's own) whose enable() and disable() send the system's ACTION_STATE_CHANGED
 * broadcasts (TURNING_ON then ON, TURNING_OFF then OFF), and whose LE scan reports the reader in
 * range (BleReader.place) to the scan callback on the main thread, as the stack does. Register it
 * in robolectric.properties (shadows=standin.ShadowBluetoothAdapter).
 */
package standin;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

@Implements(BluetoothAdapter.class)
public class ShadowBluetoothAdapter extends org.robolectric.shadows.ShadowBluetoothAdapter {

    @Implementation
    @Override
    protected boolean enable() {
        if (!isEnabled()) {
            broadcast(BluetoothAdapter.STATE_TURNING_ON, BluetoothAdapter.STATE_OFF);
            super.enable();
            broadcast(BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_TURNING_ON);
        }
        return true;
    }

    @Implementation
    @Override
    protected boolean disable() {
        if (isEnabled()) {
            broadcast(BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_ON);
            super.disable();
            broadcast(BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_TURNING_OFF);
        }
        return true;
    }

    @Implementation
    @Override
    protected boolean startLeScan(UUID[] serviceUuids, BluetoothAdapter.LeScanCallback callback) {
        boolean started = super.startLeScan(serviceUuids, callback);
        BleReader reader = BleReader.inRange();
        if (started && reader != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (getLeScanCallbacks().contains(callback)) {
                    callback.onLeScan(reader.device(), -60, reader.advertisement());
                }
            });
        }
        return started;
    }

    private static void broadcast(int state, int previous) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, state)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, previous));
    }
}
