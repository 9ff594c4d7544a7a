/*
 * Drives a single BLE link to a device that exchanges hex APDU strings through a framed protocol.
 * Ble_Connect opens the GATT connection. gattCallback then discovers services, enableNotifications
 * picks the read, write and notify characteristics of service FF10 and turns on notifications, and
 * isServicesDiscovered marks the link as usable once the notify descriptor is written. sendAPDU
 * frames a command with packFrames, writes it in 20-byte chunks through writeAndWait, and blocks in
 * waitForResponse until onCharacteristicChanged has rebuilt a reply with parseFrame into the shared
 * response field. The flags and buffers are shared without locking by the caller, worker threads,
 * timers and the Bluetooth callbacks, and every send assumes a live connection with discovered
 * services.
 */
package com.lorleza;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class BleData {

    /**
     * Set by Ble_Connect and nulled by Ble_Disconnect; every send method dereferences it, so none
     * of them may run before a connection has been started.
     */
    public BluetoothGatt mBluetoothGatt;
    /**
     * True while a scan from Ble_StartScanDevice runs; clearing it ends the scan at the next 20 ms
     * tick, and a running pairing check gives up when it sees the flag set.
     */
    public boolean isScanning = false;
    /**
     * Cleared once services are discovered and on any failure; only startPairingCheck sets it
     * true, when it receives "01", so after setup it holds the pairing result.
     */
    public boolean isConnecting = false;
    /**
     * Raised before each characteristic write and cleared by onCharacteristicWrite; writeAndWait
     * polls it to learn that the write was acknowledged.
     */
    public boolean isBleWrite = false;

    /**
     * Sticky timeout flag: once any wait or the pairing check times out, writeAndWait skips every
     * later write until Ble_Connect, Ble_Disconnect or Ble_StartScanDevice resets it.
     */
    public boolean isOuttime = false;
    /**
     * Turns true only after a successful discovery, once enableNotifications' descriptor write has
     * completed; the wait loops stop early when it turns false.
     */
    public boolean isServicesDiscovered = false; //是否建立连接


    /**
     * Filled by enableNotifications from the FF10 service; the send methods look up the write
     * characteristic through these two values.
     */
    private UUID writeServiceUuid;
    private UUID writeCharUuid;
    private UUID readServiceUuid;
    private UUID readCharUuid;
    private UUID notifyServiceUuid;
    private UUID notifyCharUuid;

    /**
     * Holds the latest complete reply rebuilt by parseFrame, or null while frames are still
     * arriving; sendAPDU clears it before writing so that an older reply is not returned.
     */
    private String response;
    /**
     * Collects the payload of a multi-frame reply across successive notifications.
     */
    private String assembledData;
    /**
     * Assigned only by Ble_Connect.
     */
    private Context context;
    /**
     * Set when gattCallback reports a failed connection or discovery; Ble_WriteData checks it
     * before sending a follow-up command.
     */
    public boolean isDisConnected = false;

    private static final String logTag = "ble_tag";

    public BleData() {

    }

    /**
     * These callbacks run on a thread chosen by the Bluetooth stack, not on the caller's thread,
     * so the send methods learn about progress by polling the shared flags.
     */
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.e(logTag, "onConnectionStateChange()");
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.e(logTag, "GATT_SUCCESS");
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Log.e(logTag, "连接成功");
                    // Services must be discovered before any characteristic can be looked up;
                    // onServicesDiscovered continues the setup.
                    gatt.discoverServices(); // 启动服务发现
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.e(logTag, "STATE_DISCONNECTED");
                    // A disconnect reported with a success status closes the handle and marks the
                    // link lost, as a failure does.
                    gatt.close();
                    isConnecting = false;
                    isServicesDiscovered = false;
                    isDisConnected = true;
                }
            } else {
                Log.e(logTag, "连接失败..." + "==" + status);
                // Any failure status closes the client and clears isServicesDiscovered, which ends
                // the polling loops in writeAndWait and waitForResponse at their next 100 ms
                // check.
                mBluetoothGatt.close();
                isConnecting = false;
                isServicesDiscovered = false;
                isDisConnected = true;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Log.e(logTag, "onServicesDiscovered()---建立连接");
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.e(logTag, "GATT_SUCCESS");
                isConnecting = false;
                // enableNotifications writes the notify descriptor; isServicesDiscovered is set
                // once that write completes (onDescriptorWrite), since the stack rejects a
                // characteristic write while it is pending.
                enableNotifications(gatt);
            } else {
                Log.e(logTag, "连接失败" + status);
                mBluetoothGatt.close();
                isConnecting = false;
                isServicesDiscovered = false;
                isDisConnected = true;
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            isServicesDiscovered = true;
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);

            // Each notification carries one frame; parseFrame returns the rebuilt payload only on
            // the last frame, so response stays null until then.
            String hex = bytesToHex(characteristic.getValue());
            Log.e(logTag, "CharacteristicChanged");
            response = parseFrame(hex);
            // A notification of exactly the bytes 01 00 starts the periodic pairing check.
            if (hex.equals("0100")) {
                startPairingCheck();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Log.e(logTag, "onCharacteristicWrite()  status=" + status);
            // Acknowledges the write whatever the status is, which releases writeAndWait.
            isBleWrite = false;
        }
    };


    /**
     * 开启子线程循环读取组件中的分包数据
     *
     * @param timeoutCount
     * @return data 返回读取到的合包，
     */
    private String waitForResponse(final int timeoutCount) {
        // timeoutCount counts 100 ms steps, so 10 waits about one second. The poll runs on a new
        // thread, but future.get() holds the caller's thread for the whole wait.
        try {
            FutureTask<String> future = new FutureTask<>(new Callable<String>() {
                public String call() throws InterruptedException {
                    Log.e(logTag, "wait receive....");
                    int sleepTime = 0;
                    // Stops when a reply arrives, when the count runs out or when the link drops;
                    // a dropped link returns the current response, usually null, without setting
                    // isOuttime.
                    while (response == null && sleepTime < timeoutCount && isServicesDiscovered) {
                        sleepTime++;
                        Thread.sleep(100);
                        Log.e(logTag, "receive sleeptime =" + String.valueOf(sleepTime * 100));
                    }
                    // Only a used-up count with no reply marks a timeout; the null response is
                    // then returned to the caller.
                    if (sleepTime >= timeoutCount && response == null) {
                        isOuttime = true;
                        Log.e(logTag, "error wait timeout!....");
                    }
                    return response;
                }
            });
            new Thread(future).start();
            return future.get();
        } catch (Exception e) {
            e.printStackTrace();
            // An interruption or any failure inside the poll is rethrown unchecked, so callers get
            // a RuntimeException rather than null.
            throw new RuntimeException("错误");
        }
    }


    /**
     * 数据写入BLE组件
     *
     * @param characteristic
     * @param value
     * @param timeoutCount
     * @return data 返回当前已收到的数据，如需要读等待则调用waitForResponse()方法
     */
    private String writeAndWait(final BluetoothGattCharacteristic characteristic, final byte[] value, final int timeoutCount) {
        // Blocks the caller like waitForResponse, polling isBleWrite every 100 ms until
        // onCharacteristicWrite clears it.
        try {
            FutureTask<String> future = new FutureTask<>(new Callable<String>() {
                public String call() throws InterruptedException {
                    // A lost link or an earlier timeout skips the write entirely and returns
                    // whatever response holds, with isOuttime left set.
                    if (!isServicesDiscovered || isOuttime) {
                        isOuttime = true;
                        return response;
                    }
                    isBleWrite = true;
                    characteristic.setValue(value);
                    // writeCharacteristic only queues the write; completion is reported through
                    // onCharacteristicWrite.
                    mBluetoothGatt.writeCharacteristic(characteristic);
                    int sleepTime = 0;
                    Log.e(logTag, "wait write...");
                    while (isBleWrite && sleepTime < timeoutCount && isServicesDiscovered) {
                        sleepTime++;
                        Thread.sleep(100);
                        Log.e(logTag, "wait sleeptime =" + String.valueOf(sleepTime * 100));
                    }
                    if (sleepTime >= timeoutCount && isBleWrite) {
                        isOuttime = true;
                        Log.e(logTag, "error wait timeout!....");
                    }
                    // Returns whatever reply happens to be stored; callers that need the answer
                    // call waitForResponse instead.
                    return response;
                }
            });
            new Thread(future).start();
            return future.get();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("错误");
        }
    }

    /**
     * method for converting the byte length of a hexadecimal string to a hexadecimal string
     *
     * @param hex
     * @return byte length as hexadecimal, left-padded with zeros to 4 digits
     */
    private String toLengthHex(String hex) {
        // Counts bytes, not characters: "00A4040000" has 10 hex characters, so 5 bytes, giving
        // "0005". Values that need more than four hex digits are returned unpadded.
        int length = hex.length();
        String lengthHex = Integer.toHexString(length / 2);
        switch (lengthHex.length()) {
            case 3:
                lengthHex = "0" + lengthHex;
                break;
            case 2:
                lengthHex = "00" + lengthHex;
                break;
            case 1:
                lengthHex = "000" + lengthHex;
                break;
        }
        return lengthHex;
    }

    private void startPairingCheck() {
        // The one-element array lets the anonymous task keep a tick count it can change.
        final int[] num = {0};
        final Timer timer = new Timer();
        // Ticks every 2 seconds, starting at once; java.util.Timer runs its tasks one after
        // another on one thread, so a slow exchange delays the next tick instead of overlapping
        // it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                num[0]++;
                Log.e(logTag, "检测配对");
                // Gives up if the link is gone or a timeout has already happened, because
                // writeAndWait would skip the write anyway.
                if (!isServicesDiscovered || isOuttime) {
                    Log.e(logTag, "........");
                    isOuttime = true;
                    isConnecting = false;
                    timer.cancel();
                    return;
                }

                // A new scan takes priority over pairing.
                if (isScanning) {
                    Log.e(logTag, "........");
                    isConnecting = false;
                    timer.cancel();
                    return;
                }

                // Sends the one-byte command 00 with one-second write and read limits; a reply of
                // exactly "01" counts as paired.
                String data = Ble_WriteData("00", 10, 10);

                if (data != null && data.equals("01")) {
                    isConnecting = true;
                    timer.cancel();
                    Log.e(logTag, "配对成功");
                } else {
                    isConnecting = false;
                }

                // After the 16th tick, about 30 seconds after the first, an unpaired check stops
                // and flags a timeout.
                if (num[0] > 15 && !isConnecting) {
                    Log.e(logTag, "配对超时");
                    isOuttime = true;
                    isConnecting = false;
                    timer.cancel();
                }
            }
        }, 0, 2000);
    }

    private void enableNotifications(BluetoothGatt gatt) {
        List<BluetoothGattService> gattServices = mBluetoothGatt.getServices();
        for (BluetoothGattService gattService : gattServices) {
            // Only service FF10, written in the standard Bluetooth base UUID, is searched, by
            // comparing the upper-cased string form.
            if (!gattService.getUuid().toString().toUpperCase().equals("0000FF10-0000-1000-8000-00805F9B34FB")) {
                continue;
            }
            List<BluetoothGattCharacteristic> gattCharacteristics = gattService

                    .getCharacteristics();
            // One characteristic can fill several roles at once, and when more than one has the
            // same property, the last one listed is the one kept.
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                int charaProp = gattCharacteristic.getProperties();
                Log.e(logTag, "charaProp=" + charaProp);
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                    readCharUuid = gattCharacteristic.getUuid();
                    readServiceUuid = gattService.getUuid();
                    Log.e(logTag, "read_chara=" + readCharUuid + "----read_service=" + readServiceUuid);
                }

                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                    writeCharUuid = gattCharacteristic.getUuid();
                    writeServiceUuid = gattService.getUuid();
                    Log.e(logTag, "write_chara1=" + writeCharUuid + "----write_service=" + writeServiceUuid);
                }

                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    notifyCharUuid = gattCharacteristic.getUuid();
                    notifyServiceUuid = gattService.getUuid();
                    Log.e(logTag, "notify_chara=" + notifyCharUuid + "----notify_service=" + notifyServiceUuid);
                }
            }
        }

        // Notifications need both the local enable and a write of ENABLE_NOTIFICATION_VALUE to the
        // standard client characteristic configuration descriptor 0x2902; without the descriptor
        // write the device sends nothing.
        if ((notifyCharUuid != null) && (notifyServiceUuid != null)) {
            mBluetoothGatt.setCharacteristicNotification(mBluetoothGatt.getService(notifyServiceUuid)
                    .getCharacteristic(notifyCharUuid), true);
            Log.e(logTag, "setCharacteristicNotification()");
            BluetoothGattDescriptor descriptor = mBluetoothGatt.getService(notifyServiceUuid).getCharacteristic(notifyCharUuid).getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);//指定特征被Notify
            gatt.writeDescriptor(descriptor);
        }
    }

    /**
     * method for packet data
     *
     * @param writedata
     * @return
     */
    private String packFrames(String writedata) {
        // Splits a hex command into frames of at most 20 bytes each. The first frame holds the
        // frame count digit, the fixed "002", a four-digit byte length and up to 32 hex
        // characters; each later frame holds the count digit, its index digit and up to 38 hex
        // characters.
        String info_data = "";
        String version = "002";
        int len = 0;
        if (writedata.length() <= 32) {
            len = 1;
        } else {
            // Frame count example: 100 hex characters leave 68 after the first frame, and 68 is
            // not a multiple of 38, so 68 / 38 + 2 = 3 frames.
            if ((writedata.length() - 32) % 38 == 0) {
                len = (writedata.length() - 32) / 38 + 1;
            } else {
                len = (writedata.length() - 32) / 38 + 2;
            }
        }
        int string_len = len;

        if (writedata.length() > 32) {
            // For that 100-character command the frames are "3", "002", "0032" plus characters 0
            // to 32, then "31" plus characters 32 to 70, then "32" plus characters 70 to 100. The
            // count and index stay single hex digits only while there are fewer than 16 frames.
            info_data = Integer.toHexString(string_len) + version + toLengthHex(writedata) + writedata.substring(0, 32);
            for (int i = 1; i < string_len - 1; ++i) {
                info_data += (Integer.toHexString(string_len) + Integer.toHexString(i) + writedata.substring(32 + (i - 1) * 38, 32 + i * 38));
            }
            info_data += (Integer.toHexString(string_len) + Integer.toHexString(string_len - 1) + writedata.substring(32 + (string_len - 2) * 38, writedata.length()));
        } else {
            // A short command becomes one frame with count 1; "00A4" becomes "10020002" followed
            // by "00A4".
            info_data = "1" + version + toLengthHex(writedata) + writedata;
        }
        return info_data;
    }

    private static final String HEX_CHARS = "0123456789abcdef";

    /**
     * method for convert byte[] to hexadecimal string
     *
     * @param buffer
     * @return
     */
    private static String bytesToHex(byte[] buffer) {
        // Always lower case, two characters per byte; masking after the shift removes the sign
        // extension, so byte 0xA5 becomes "a5".
        StringBuilder result = new StringBuilder(buffer.length * 2);
        for (byte value : buffer) {
            result.append(HEX_CHARS.charAt((value >> 4) & 0x0f));
            result.append(HEX_CHARS.charAt(value & 0x0f));
        }
        return result.toString();
    }

    /**
     * method for parsing data packet
     *
     * @param writedata
     * @return string
     */
    private String parseFrame(String writedata) {
        if (writedata == null) {
            return null;
        }
        // The first hex digit of a frame is the total frame count and the second is this frame's
        // index, in the same layout packFrames writes.
        String frameCount = writedata.substring(0, 1);
        String frameIndex = writedata.substring(1, 2);
        // A count of 0 marks a frame that carries no reply data.
        if (frameCount.equals("0")) {
            return null;
        }
        // A single-frame reply keeps its payload from character 8 when its second byte reads "12",
        // or from character 4 when it reads "E0"; any other value clears the buffer.
        if (frameCount.equals("1")) {
            if (writedata.substring(2, 4).equals("12")) {
                assembledData = writedata.substring(8, writedata.length());
            } else if (writedata.substring(2, 4).equalsIgnoreCase("E0")) {
                assembledData = writedata.substring(4, writedata.length());
            } else {
                assembledData = null;
            }
        } else {
            // Index 0 starts a new multi-frame reply after its 8-character header; later frames
            // drop their 2-character count and index and are appended.
            if (frameIndex.equals("0")) {
                assembledData = writedata.substring(8, writedata.length());
            } else {
                assembledData = assembledData + writedata.substring(2, writedata.length());
            }
        }
        // The reply is complete when count minus index is 1, which is the last frame: frames 30,
        // 31, 32 return only at the third, and a single frame with index 0 returns at once.
        int cur = Integer.parseInt(frameCount, 16) - Integer.parseInt(frameIndex, 16);
        if (cur == 1) {
            return assembledData;
        } else {
            return null;
        }
    }

    /************************************************************
     public Method
     *************************************************************/
    /**
     * Connect the specified bluetooth device if its name matches terminalsn
     *
     * @param mBleAdapter
     * @return boolean,result of connecting
     */
    public Boolean Ble_AuthConnect(BluetoothAdapter mBleAdapter, String address, String terminalsn) {
        // Returns true as soon as the connection is started; the link becomes usable only later,
        // when isServicesDiscovered turns true.
        try {
            if (address == null || mBleAdapter == null) {
                return false;
            }
            Log.e("ble_tag", address);
            // getRemoteDevice throws IllegalArgumentException for a malformed address, which maps
            // to false; a device with no cached name throws on getName and also returns false.
            BluetoothDevice device = mBleAdapter.getRemoteDevice(address);
            Log.e("ble_tag", device.toString());

            if (device == null) {
                return false;
            } else {
                if (device.getName().equals(terminalsn)) {
                    // Passes the stored context field, which only Ble_Connect assigns.
                    Ble_Connect(device, context);
                    return true;
                } else {
                    return false;
                }
            }
        } catch (IllegalArgumentException exception) {
            return false;
        } catch (Exception exception) {
            return false;
        }
    }

    public void Ble_Connect(BluetoothDevice device, Context ctx) {
        // Per-session state is reset before connecting so that replies and timeouts from an
        // earlier link do not carry over.
        context = ctx;
        assembledData = null;
        response = null;
        isOuttime = false;
        isDisConnected = false;
        // From Android M on, the transport is forced to LE so that the stack does not pick classic
        // Bluetooth for dual-mode devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // autoConnect is false, so the stack makes one direct attempt and reports the result
            // through gattCallback.
            mBluetoothGatt = device.connectGatt(ctx, false, gattCallback); //gattCallback中回调
        } else {
            //蓝牙连接模式
            mBluetoothGatt = device.connectGatt(ctx, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        }
    }

    public void Ble_Disconnect() {
        // The flags are cleared first, so any wait loop still polling on another thread exits at
        // its next check.
        assembledData = null;
        response = null;
        isScanning = false;
        isConnecting = false;
        isBleWrite = false;
        isOuttime = false;
        isServicesDiscovered = false;
        isDisConnected = false;
        if (mBluetoothGatt == null) {
            return;
        }
        // The client is disconnected and then closed; afterwards the field is null, so a later
        // send call throws NullPointerException.
        mBluetoothGatt.disconnect();
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    public void Ble_PowerOff(int timeoutCount) {
        // This command is written as it stands, already in frame form, without packFrames, and no
        // reply is awaited; timeoutCount only limits the write wait.
        String data = "1002E00000";
        BluetoothGattCharacteristic characteristic = mBluetoothGatt.getService(writeServiceUuid).getCharacteristic(writeCharUuid);
        writeAndWait(characteristic, HexUtil.hexToBytes(data), timeoutCount);
    }

    /**
     * 写入指令；readTimeoutCount为0时不等待读取，返回空字符串
     *
     * @param data
     * @param writeTimeoutCount
     * @param readTimeoutCount
     * @return
     */
    public String Ble_PrivateAPDU(String data, int writeTimeoutCount, int readTimeoutCount) {
        // Writes the hex data in a single characteristic write, with no packFrames framing and no
        // 20-byte split. response is not cleared first, so a reply already stored is returned at
        // once.
        BluetoothGattCharacteristic characteristic = mBluetoothGatt.getService(writeServiceUuid).getCharacteristic(writeCharUuid);
        writeAndWait(characteristic, HexUtil.hexToBytes(data), writeTimeoutCount);

        if (readTimeoutCount == 0) {
            return "";
        }

        return waitForResponse(readTimeoutCount);
    }


    /**
     * method for start scan bluetooth device and stop scan after cycle milliseconds
     *
     * @param bleAdapter
     * @param callback
     * @param cycle
     */
    public void Ble_StartScanDevice(final BluetoothAdapter bleAdapter, final BluetoothAdapter.LeScanCallback callback, int cycle) {
        // Uses the older startLeScan API; results reach the given callback until the timer below
        // stops the scan.
        bleAdapter.startLeScan(callback);
        isScanning = true;
        isOuttime = false;
        isDisConnected = false;
        final int[] num = {0};
        final Timer timer = new Timer();
        // Ticks are 20 ms apart, so cycle is turned into a tick count: a cycle of 5000 gives 250
        // ticks, about five seconds of scanning.
        final int maxCount = cycle / 20;
        Log.e("ble_tag", "num" + String.valueOf(maxCount));
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                num[0]++;
                // When isScanning is cleared elsewhere, the next tick stops the scan and cancels
                // the timer.
                if (isScanning) {
                    if (num[0] == maxCount) {
                        timer.cancel();
                        bleAdapter.stopLeScan(callback);
                        isScanning = false;
                        Log.e("ble_tag", "搜索结束");
                    }
                } else {
                    timer.cancel();
                    bleAdapter.stopLeScan(callback);
                    isScanning = false;
                    Log.e("ble_tag", "搜索结束");
                }
            }
        }, 0, 20);
    }

    /**
     * Method for stop scanning bluetooth device
     *
     * @param bleAdapter
     * @param callback
     */
    public void Ble_StopScanDevice(BluetoothAdapter bleAdapter, BluetoothAdapter.LeScanCallback callback) {
        // Clearing the flag also ends the timer from Ble_StartScanDevice at its next tick.
        isScanning = false;
        bleAdapter.stopLeScan(callback);
        Log.e("ble_tag", "stopScanDevice");
    }

    public String Ble_Version() {
        return "2.1.3";
    }


    /**
     * exchange APDU in SW1=61 and 6C
     *
     * @param writedata
     * @param writeTimeoutCount
     * @param readTimeoutCount
     * @return
     */
    public String Ble_WriteData(String writedata, int writeTimeoutCount, int readTimeoutCount) {
        // Follows up only when the reply is a bare 2-byte ISO 7816 status word (4 hex characters)
        // that asks for a second exchange.
        String data = sendAPDU(writedata, writeTimeoutCount, readTimeoutCount);
        if ((data == null) || (data.length() != 4)) {
            return data;
        }
        if ((data.substring(0, 2).equals("61")) && (data.length() == 4)) {
            // No follow-up is sent once the link has failed; the status word is returned as it
            // stands.
            if (isDisConnected) {
                return data;
            }
            // SW1 61 means more data is waiting: GET RESPONSE (00 C0 00 00) is sent with the
            // length from SW2, so the reply 6110 leads to 00C0000010.
            String cmd = "00C00000" + data.substring(2, 4);
            data = sendAPDU(cmd, writeTimeoutCount, readTimeoutCount);
        } else if (data.substring(0, 2).toUpperCase().equals("6C")) {
            if (isDisConnected) {
                return data;
            }
            // SW1 6C means the expected length was wrong: the original command is sent again with
            // its last byte replaced by SW2, so 00B0000000 with the reply 6C20 becomes 00B0000020.
            String cmd = writedata.substring(0, writedata.length() - 2) + data.substring(2, 4);
            data = sendAPDU(cmd, writeTimeoutCount, readTimeoutCount);
        }
        return data;
    }


    public String sendAPDU(String apdu, int writeTimeoutCount, int readTimeoutCount) {
        // Clearing both buffers first lets waitForResponse tell a new reply from an old one.
        assembledData = null;
        response = null;
        // The characteristic is looked up before the empty check, so even an empty command needs a
        // live connection.
        BluetoothGattCharacteristic characteristic = mBluetoothGatt.getService(writeServiceUuid).getCharacteristic(writeCharUuid);
        if (TextUtils.isEmpty(apdu)) return null;
        Log.e(logTag, "writeData: length=" + apdu.length());

        String data = packFrames(apdu);
        byte[] buffer = HexUtil.hexToBytes(data);
        // 每次最多写入20字节
        if (buffer.length > 20) {
            // Rounds the length up to whole 20-byte chunks: 56 bytes give 3 chunks of 20, 20 and
            // 16. Because packFrames makes every frame but the last exactly 20 bytes, the chunks
            // line up with frame boundaries.
            int count = (buffer.length % 20) != 0 ? (buffer.length / 20 + 1) : buffer.length / 20;
            byte[] temp;
            for (int i = 0; i < count; i++) {
                if (i == count - 1) {
                    temp = new byte[buffer.length - i * 20];
                    System.arraycopy(buffer, i * 20, temp, 0, buffer.length - i * 20);
                } else {
                    temp = new byte[20];
                    System.arraycopy(buffer, i * 20, temp, 0, 20);
                }
                // Each chunk waits for its write acknowledgment before the next one is sent, since
                // the stack accepts only one outstanding GATT write at a time.
                writeAndWait(characteristic, temp, writeTimeoutCount);
            }
        } else {
            writeAndWait(characteristic, buffer, writeTimeoutCount);
        }
        // Returns the rebuilt reply, or null after a timeout or a lost link.
        return waitForResponse(readTimeoutCount);
    }
}
