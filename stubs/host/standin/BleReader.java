/*
 * Stands in for the Bluetooth LE card reader the app pairs with (com.lorleza.BleData talks to it),
 * with a transit card (StandInCard) in it. place() puts one in range: a named device that the LE
 * scan of standin.ShadowBluetoothAdapter reports. When the app calls connectGatt, Robolectric's
 * ShadowBluetoothDevice hands the new BluetoothGatt to the reader, which offers service FF10 with
 * a write characteristic and a notify characteristic (with its 0x2902 descriptor) through
 * Robolectric's ShadowBluetoothGatt, and connects from its own thread (the radio). Robolectric's
 * ShadowBluetoothGatt acknowledges each write (onCharacteristicWrite); the reader sees the written
 * bytes there. Once the app has turned notifications on, the reader sends the frame 01 00 (ready
 * to pair). It reassembles the written frames into one command: the one-byte command 00 is the
 * pairing check, answered 01; any other command is an APDU for the card. Frames (at most 20
 * bytes, first byte: frame count in the high 4 bits, frame index in the low 4 bits):
 *   command, first frame: count|0, 02, length (2 bytes), up to 16 bytes of the command
 *   answer, first frame:  count|0, 12, length (2 bytes), up to 16 bytes of the answer
 *   later frames:         count|index, up to 19 bytes
 * Answers go back as notifications of the notify characteristic, one frame each.
 */
package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

public final class BleReader {
    public static final UUID SERVICE = UUID.fromString("0000FF10-0000-1000-8000-00805F9B34FB");
    public static final UUID WRITE = UUID.fromString("0000FF11-0000-1000-8000-00805F9B34FB");
    public static final UUID NOTIFY = UUID.fromString("0000FF12-0000-1000-8000-00805F9B34FB");
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    private static volatile BleReader inRange;

    private final String name;
    private final StandInCard card;
    private final BluetoothDevice device;
    private final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "ble-reader");
        t.setDaemon(true);
        return t;
    });
    private final List<String> frames = Collections.synchronizedList(new ArrayList<>());
    private final List<String> apdus = Collections.synchronizedList(new ArrayList<>());
    private final ByteArrayOutputStream command = new ByteArrayOutputStream();
    private volatile Link link;

    private BleReader(String name, String address, StandInCard card) {
        this.name = name;
        this.card = card;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::attach);
    }

    /** Puts a reader with the given name, address and card in range (in place of any earlier one). */
    public static BleReader place(String name, String address, StandInCard card) {
        inRange = new BleReader(name, address, card);
        return inRange;
    }

    /** The reader in range, or null. */
    public static BleReader inRange() {
        return inRange;
    }

    public BluetoothDevice device() {
        return device;
    }

    /** Advertising data: flags and the complete local name. */
    byte[] advertisement() {
        byte[] n = name.getBytes();
        byte[] ad = new byte[5 + n.length];
        ad[0] = 2;
        ad[1] = 0x01;
        ad[2] = 0x06;
        ad[3] = (byte) (n.length + 1);
        ad[4] = 0x09;
        System.arraycopy(n, 0, ad, 5, n.length);
        return ad;
    }

    /** The frames the app wrote, in hex, in order. */
    public List<String> frames() {
        synchronized (frames) {
            return new ArrayList<>(frames);
        }
    }

    /** The APDUs passed to the card, in hex, in order. */
    public List<String> apdus() {
        synchronized (apdus) {
            return new ArrayList<>(apdus);
        }
    }

    private void attach(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        link = new Link(shadow.getGattCallback(), gatt, notify);
        shadow.setGattCallback(link);
        // A link comes up a little after connectGatt returns.
        radio.schedule(gatt::connect, 100, TimeUnit.MILLISECONDS);
    }

    /** The reader goes out of range: the stack reports the link down, with a success status. */
    public void leave() {
        radio.execute(() -> link.app.onConnectionStateChange(link.gatt, BluetoothGatt.GATT_SUCCESS,
                BluetoothProfile.STATE_DISCONNECTED));
    }

    /** Sits between Robolectric's BluetoothGatt and the app's callback: the reader's end of the link. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;
        private final BluetoothGatt gatt;
        private final BluetoothGattCharacteristic notify;

        Link(BluetoothGattCallback app, BluetoothGatt gatt, BluetoothGattCharacteristic notify) {
            this.app = app;
            this.gatt = gatt;
            this.notify = notify;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
            if (descriptor.getUuid().equals(CCC)
                    && Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                radio.schedule(() -> send(new byte[]{0x01, 0x00}), 50, TimeUnit.MILLISECONDS);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] frame = characteristic.getValue().clone();
            app.onCharacteristicWrite(g, characteristic, status);
            radio.execute(() -> received(frame));
        }

        private void received(byte[] frame) {
            frames.add(StandInCard.toHex(frame, 0, frame.length));
            int count = (frame[0] >> 4) & 0x0F;
            int index = frame[0] & 0x0F;
            if (index == 0) {
                command.reset();
                if (frame.length < 4 || frame[1] != 0x02) {
                    return;
                }
                command.write(frame, 4, frame.length - 4);
            } else {
                command.write(frame, 1, frame.length - 1);
            }
            if (index == count - 1) {
                byte[] c = command.toByteArray();
                byte[] answer;
                if (c.length == 1 && c[0] == 0x00) {
                    answer = new byte[]{0x01};
                } else {
                    apdus.add(StandInCard.toHex(c, 0, c.length));
                    answer = card.transceive(c);
                }
                reply(answer);
            }
        }

        private void reply(byte[] answer) {
            int count = answer.length <= 16 ? 1 : 1 + (answer.length - 16 + 18) / 19;
            int n = Math.min(16, answer.length);
            byte[] first = new byte[4 + n];
            first[0] = (byte) (count << 4);
            first[1] = 0x12;
            first[2] = (byte) (answer.length >> 8);
            first[3] = (byte) answer.length;
            System.arraycopy(answer, 0, first, 4, n);
            send(first);
            for (int i = 1, off = 16; i < count; i++, off += 19) {
                int len = Math.min(19, answer.length - off);
                byte[] next = new byte[1 + len];
                next[0] = (byte) ((count << 4) | i);
                System.arraycopy(answer, off, next, 1, len);
                send(next);
            }
        }

        private void send(byte[] frame) {
            notify.setValue(frame);
            app.onCharacteristicChanged(gatt, notify, frame);
        }
    }
}
