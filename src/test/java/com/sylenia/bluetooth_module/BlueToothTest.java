package com.sylenia.bluetooth_module;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorleza.BleData;
import com.sylenia.base_libary.base.TwoButtonDialog;
import com.sylenia.base_libary.bluetooth.BTManager;
import com.sylenia.base_libary.model.NfcChargeVerficationBean;
import com.sylenia.bluetooth_module.ui.BlueToothOpenCardActivity;
import com.sylenia.pay_module.ui.SimChargeChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.BleReader;
import standin.Host;
import standin.StandInCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Bluetooth jobs on the LE reader stand-in (BleReader) with a StandInCard in it. */
@RunWith(RobolectricTestRunner.class)
public class BlueToothTest {
    private static final String SELECT_BLANK = "00A404000000";

    /** Bluetooth off at the start, switched on from the dialog, scan, connect, pair, card read, Bluetooth off. */
    @Test
    public void connectActivityPairsTheReaderAndReadsTheCard() {
        Host.reset();
        BleReader reader = start(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ARouter.getInstance().build("/module_bluetooth/bluetooth_connect_activity").navigation();
        FragmentActivity a = Host.next();
        tap(dialog(a, "充值SIM卡需要开启蓝牙功能，是否开启"));
        Switch bt = a.findViewById(R.id.switchBlueTooth);
        RecyclerView list = a.findViewById(R.id.recycle);
        Host.waitUntil(() -> list.getChildCount() == 1);
        assertTrue(bt.isChecked());
        assertEquals(Arrays.asList("SIM-READER-01", "未连接"), Host.texts(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Host.waitUntil(() -> Host.texts(list.getChildAt(0)).contains("已连接"));
        assertEquals("1002000100", reader.frames().get(0));  // the pairing check, answered 01
        dialog(a, "暂不支持对该卡的充值");
        assertEquals(Arrays.asList(SELECT_BLANK), reader.apdus());
        bt.performClick();
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, list.getVisibility());
        assertFalse(bt.isChecked());
        assertFalse(BTManager.mBleData.isServicesDiscovered);
    }

    /** Balance (FROM=SIM_BALANCE) ends where the card read ends: the unsupported-card dialog closes the screen. */
    @Test
    public void simBalanceEndsOnUnsupportedCard() {
        Host.reset();
        BleReader reader = start(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ARouter.getInstance().build("/module_bluetooth/bluetooth_connect_activity").withString("FROM", "SIM_BALANCE").navigation();
        FragmentActivity a = Host.next();
        RecyclerView list = a.findViewById(R.id.recycle);
        Host.waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Host.waitUntil(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TwoButtonDialog));
        tap(dialog(a, "暂不支持对该卡的充值"));
        assertTrue(a.isFinishing());
        assertEquals(Arrays.asList(SELECT_BLANK), reader.apdus());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The top-up reads the card first; the failed read ends the screen with the code's toast. */
    @Test
    public void chargeEndsWhenTheCardReadFails() {
        Host.reset();
        BleReader reader = paired();
        ARouter.getInstance().build("/module_bluetooth/bluetooth_charge_activity")
                .withDouble("MONEY", 10).withString("ORDER_ID", "O1").navigation();
        FragmentActivity a = Host.next();
        assertEquals(Arrays.asList("获取数据异常，请稍后重试"), Host.texts(ShadowToast.getLatestToast().getView()));
        assertTrue(a.isFinishing());
        assertEquals(Arrays.asList(SELECT_BLANK), reader.apdus());
    }

    /** Open card reads the card; with no card data nothing is sent and the screen stays. */
    @Test
    public void openCardStaysWhenTheCardReadFails() {
        Host.reset();
        BleReader reader = paired();
        FragmentActivity a = Host.start(new Intent(RuntimeEnvironment.getApplication(), BlueToothOpenCardActivity.class)
                .putExtra("ORDER_ID", "O1"));
        Host.waitUntil(() -> true);
        assertTrue(Host.texts(a.getWindow().getDecorView()).contains("开卡申请"));
        assertFalse(a.isFinishing());
        assertEquals(Arrays.asList(SELECT_BLANK), reader.apdus());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Verification shows the order, reads the card and, with no card data, asks to leave. */
    @Test
    public void verificationEndsOnUnsupportedCardData() {
        Host.reset();
        BleReader reader = paired();
        NfcChargeVerficationBean bean = new NfcChargeVerficationBean();
        bean.orderNo = "O1";
        bean.cardSeq = "01000000000000001234";
        bean.cardLeft = "5000";
        bean.chargeMoney = "10.0";
        bean.transTime = "20260101120000";
        ARouter.getInstance().build("/module_bluetooth/bluetooth_charge_verify").withParcelable("BEAN", bean).navigation();
        FragmentActivity a = Host.next();
        List<String> texts = Host.texts(a.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("1000000000000001234", "50.0元", "10.0元")));
        tap(dialog(a, "不支持的卡数据，请稍后贴卡重试"));
        assertTrue(a.isFinishing());
        assertEquals(Arrays.asList(SELECT_BLANK), reader.apdus());
    }

    /** BleData packs a command longer than 16 bytes into a first frame of 16 and later frames of 19 bytes. */
    @Test
    public void longApduIsPackedIntoFrames() {
        Host.reset();
        BleReader reader = paired();
        String select = "00A404000E315041592E5359532E444446303100";  // SELECT 1PAY.SYS.DDF01, 20 bytes
        BTManager.mBleData.sendAPDU(select, 50, 50);
        List<String> frames = reader.frames();
        assertEquals(Arrays.asList("20020014" + select.substring(0, 32), "21" + select.substring(32)),
                frames.subList(frames.size() - 2, frames.size()));
        assertEquals(select, reader.apdus().get(0));
    }

    /** BleData rebuilds a reply that comes in several frames. */
    @Test
    public void multiFrameReplyIsReassembled() {
        Host.reset();
        StandInCard card = new StandInCard("1234", 5000, true);
        for (int i = 0; i < 3; i++) {
            card.addRecord(2, 1000 + i, "000000000001", "2026010112000" + i);
        }
        BleReader reader = paired(start(true, card));
        String readAll = "00B201C500";  // the three 23-byte records and 9000: 71 bytes, 4 frames
        String reply = BTManager.mBleData.sendAPDU(readAll, 50, 50);
        byte[] expected = card.transceive(new byte[]{0x00, (byte) 0xB2, 0x01, (byte) 0xC5, 0x00});
        assertEquals(71, expected.length);
        assertEquals(hex(expected), reply.toUpperCase());
        assertEquals(Arrays.asList(readAll), reader.apdus());
    }

    /** The amount screen opened without the card's data says so and closes. */
    @Test
    public void simChargeChooseWithoutCardDataCloses() {
        Host.reset();
        Activity choose = Host.start(new Intent(RuntimeEnvironment.getApplication(), SimChargeChooseActivity.class));
        Host.waitUntil(() -> "数据异常".equals(Host.toast()));
        assertTrue(choose.isFinishing());
    }

    /** A reader that drops the link (success status) leaves it marked lost, so no send waits on it. */
    @Test
    public void droppedLinkIsMarkedLost() {
        Host.reset();
        BleReader reader = paired();
        reader.leave();
        Host.waitUntil(() -> BTManager.mBleData.isDisConnected);
        assertFalse(BTManager.mBleData.isServicesDiscovered);
    }

    // ---- helpers ----

    /** No link left from an earlier test, Bluetooth on or off, and a reader with a card in range. */
    private static BleReader start(boolean bluetoothOn) {
        return start(bluetoothOn, new StandInCard("1000000000000001234", 5000, true));
    }

    private static BleReader start(boolean bluetoothOn, StandInCard card) {
        BTManager.disConnected();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(bluetoothOn ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF);
        return BleReader.place("SIM-READER-01", "00:11:22:33:44:55", card);
    }

    private static BleReader paired() {
        return paired(start(true));
    }

    /** A reader connected and paired through BleData, as the connect screen leaves it for the screens after it. */
    private static BleReader paired(BleReader reader) {
        BleData ble = BTManager.init();
        ble.Ble_Connect(reader.device(), RuntimeEnvironment.getApplication());
        Host.waitUntil(() -> ble.isConnecting);
        return reader;
    }

    private static TwoButtonDialog dialog(FragmentActivity a, String content) {
        Host.waitUntil(() -> true);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof TwoButtonDialog && Host.texts(f.getView()).contains(content)) return (TwoButtonDialog) f;
        }
        throw new AssertionError("no dialog \"" + content + "\" in " + a.getSupportFragmentManager().getFragments());
    }

    private static void tap(TwoButtonDialog d) {
        d.getView().findViewById(R.id.tv_confirm).performClick();
        Host.waitUntil(() -> true);
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }
}
