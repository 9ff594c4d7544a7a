/*
 * Talks to a payment card through a Bluetooth reader, sending ISO 7816-style command APDUs as hex
 * strings and checking that each response ends in the 9000 status word. Every command goes through
 * transceive, which uses the shared static BleData that init creates. The public flows
 * getBalanceData, load and requestOpenCard each select two applications by name, in order, before
 * reading files. They then parse fixed byte offsets of the responses into model objects. A flow
 * returns null when a required step fails, while optional reads that fail leave their fields
 * unset.
 */
package com.sylenia.base_libary.bluetooth;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.sylenia.base_libary.model.BalanceData;
import com.sylenia.base_libary.model.BalanceRecordBean;
import com.sylenia.base_libary.model.ChargeVeryInfo;
import com.sylenia.base_libary.model.OpenCardData;
import com.sylenia.base_libary.nfc.Util;
import com.sylenia.base_libary.utils.CommonUtils;
import com.lorleza.BleData;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class BTManager {

    public static String TAG = "blueTooth";
    /**
     * Shared by every command method; stays null until init runs, and while null transceive does
     * not reach any device.
     */
    public static BleData mBleData;

    /**
     * Transaction-type byte values compared against byte 9 of each record read by getRecordList.
     */
    protected static final byte TRANS_CSU = 0x06;

    protected static final byte TRANS_CSU_CPX = 0x09;


    /**
     * Status-word suffix that isOk looks for; it is public and non-final, so any reassignment
     * changes the success test for every command.
     */
    public static String SUCCESS_CODE = "9000";

    public static final byte[] DFN_PSE = {};
    public static final byte[] DFN_SRV = {};
    public static final byte[] DFI_MF = {0x3F, 0x00};
    public static String DF_00_TAG = "";
    /**
     * Terminal id that initCharge falls back to when its caller passes null.
     */
    private static String mTerminalid = "";

    /**
     * Lazily creates the single shared BleData, so repeated calls reuse one instance.
     */
    public static BleData init() {
        if (mBleData == null)
            mBleData = new BleData();
        return mBleData;
    }

    /**
     * Selects the two applications in order, reads card info, then balance, then records. A failed
     * select, info read or balance read gives null, while failed record reads only shorten the
     * list.
     */
    public static BalanceData getBalanceData() {
        long startTime = System.currentTimeMillis();
        if (!isOk(selectByName(DFN_PSE))) {
            return null;
        }


        if (!isOk(selectByName(DFN_SRV))) {
            return null;
        }

        BalanceData balanceData = new BalanceData();
        String cardInfo = readBinary((byte) 0x95);
        if (isOk(cardInfo)) {

            byte[] byteCard = Util.toByteArray(cardInfo);
            // Card id is the 10 bytes from offset 10, with its first hex character dropped below;
            // the issuer code is the first 8 bytes.
            String cardId = Util.toHexString(byteCard, 10, 10);
            balanceData.issuerCode = Util.toHexString(byteCard, 0, 8);
            cardId = cardId.substring(1);
            balanceData.card_id = cardId;
            LogUtils.d(TAG, "" + cardId);
            String ret = getBalance();
            if (isOk(ret)) {
                int balance = Util.toInt(Util.toByteArray(ret), 0, 4);
                // Balance is held in hundredths, so 1234 becomes 12.34 before formatting.
                float balanceMoney = balance / 100F;
                balanceData.balanceMoney = Util.toAmountString(balanceMoney);
                LogUtils.d(TAG, "" + balanceData.balanceMoney);
                balanceData.recordList = getRecordList();
                long endTime = System.currentTimeMillis();
                LogUtils.d(TAG, "查询记录时间：" + (endTime - startTime));
                return balanceData;
            }
        }
        return null;
    }

    /**
     * Le 0x17 asks for 23 data bytes, which covers the highest offset, 22, that getRecordList
     * reads.
     */
    public static String readRecord(byte sfi, int index) {
        byte[] cmd = new byte[]{0x00, (byte) 0xB2, (byte) index, sfi, 0x17};
        return transceive(cmd);
    }

    /**
     * Reads records 1 through 30 and stops at the first response that is not a success, so the
     * list holds at most 30 entries.
     */
    public static List<BalanceRecordBean> getRecordList() {
        ArrayList<BalanceRecordBean> balanceRecordBeans = new ArrayList<>();
        for (int i = 1; i < 31; i++) {
            String recordStr = readRecord((byte) 0xC4, i);
            if (!isOk(recordStr)) {
                break;
            }
            byte[] record = Util.toByteArray(recordStr);
            BalanceRecordBean balanceRecordBean = new BalanceRecordBean();
            // Amount is the 4 bytes from offset 5, in hundredths like the balance.
            int money = Util.toInt(record, 5, 4);
            LogUtils.d("getBalanceAndRecord", "money" + money);
            float moneyfloat = money / 100F;
            balanceRecordBean.money = Util.toAmountString(moneyfloat);
            if (record[9] == TRANS_CSU || record[9] == TRANS_CSU_CPX) {
                balanceRecordBean.type = 1;
            } else {
                balanceRecordBean.type = 0;
            }
            // Type 1 records (either transaction-type constant) get a minus sign and all others a
            // plus, so 500 shows as "-" or "+" followed by the formatted 5.00.
            balanceRecordBean.money = balanceRecordBean.type == 0 ? "+" + balanceRecordBean.money : "-" + balanceRecordBean.money;
            String time20 = String.format("", record[16], record[17],
                    record[18], record[19], record[20], record[21], record[22]);

            balanceRecordBean.time = time20;
            // Only records with a positive amount are kept, though a zero-amount record does not
            // end the loop.
            if (money > 0) {
                balanceRecordBeans.add(balanceRecordBean);
            }
        }
        return balanceRecordBeans;
    }

    public static void disConnected() {
        if (mBleData != null) {
            mBleData.Ble_Disconnect();
        }
    }

    /**
     * Sends the command as hex and returns the uppercased response, or null if sendAPDU throws,
     * which isOk treats as failure. Without a BleData it returns the command's own hex instead of
     * a response.
     */
    public static String transceive(byte[] apdu) {

        String apduStr = Util.toHexString(apdu, 0, apdu.length);
        LogUtils.d(TAG, "" + apduStr);
        if (mBleData != null)
        //获取解析后的返回报文
            try {
                apduStr = mBleData.sendAPDU(apduStr, 50, 50).toUpperCase();
                LogUtils.d(TAG, "" + apduStr);
                return apduStr;
            } catch (Exception e) {

                return null;
            }
        else {
            LogUtils.d(TAG, "" + apduStr);
            return apduStr;
        }
    }


    /**
     * Builds a 5-byte header (P1 0x00), the id bytes and a trailing Le byte, hence 6 plus the id
     * length. For example, DFI_MF gives the 8 bytes 00 A4 00 00 02 3F 00 00.
     */
    public static String selectByID(byte... aid) {
        ByteBuffer apdu = ByteBuffer.allocate(6 + aid.length);
        apdu.put((byte) 0x00).put((byte) 0xa4)
                .put((byte) 0x00)
                .put((byte) 0x00)
                .put((byte) aid.length)
                .put(aid);
        apdu.put((byte) 0x00);
        return transceive(apdu.array());
    }

    public static String readBinary(byte sfi) {
        byte[] cmd = new byte[]{};
        return transceive(cmd);
    }

    /**
     * Same layout as selectByID but with P1 0x04.
     */
    public static String selectByName(byte... aid) {


        ByteBuffer apdu = ByteBuffer.allocate(6 + aid.length);
        apdu.put((byte) 0x00).put((byte) 0xa4)
                .put((byte) 0x04)
                .put((byte) 0x00)
                .put((byte) aid.length)
                .put(aid);
        apdu.put((byte) 0x00);
        return transceive(apdu.array());
    }

    /**
     * Null or empty responses fail; otherwise only the last four characters decide success.
     */
    public static boolean isOk(String responseHexData) {
        if (TextUtils.isEmpty(responseHexData)) return false;
        if (responseHexData.endsWith(SUCCESS_CODE)) return true;
        return false;
    }

    /**
     * Tries the true variant first and sends the false variant only when the first response is not
     * a success; the returned string is whichever was sent last.
     */
    private static String getBalance() {
        String balance = getBalance(true);
        if (!isOk(balance)) {
            balance = getBalance(false);
        }
        return balance;
    }

    public static String getBalance(boolean EpOrElse) {
        byte[] cmd = new byte[]{};
        return transceive(cmd);
    }

    /**
     * Buffer holds 17 bytes: a 5-byte header with Lc 11, the transTime bytes followed by the mac2
     * bytes, and Le 0x04. The two inputs must total 11 bytes, since more makes put throw
     * BufferOverflowException.
     */
    public static String getTag(String mac2, String transTime) {
        ByteBuffer buffer = ByteBuffer.allocate(17);
        buffer.put((byte) 0x80)
                .put((byte) 0x52)
                .put((byte) 0x00)
                .put((byte) 0x00)
                .put((byte) 11)
                .put(Util.toByteArray(transTime))
                .put(Util.toByteArray(mac2))
                .put((byte) 0x04);
        String cmd = Util.toHexString(buffer.array(), 0, buffer.array().length);
        LogUtils.d("getTag", cmd);
        return transceive(buffer.array());
    }

    public static String getTagInfo(String mac2, String transTime) {
        String ret = getTag(mac2, transTime);
        if (isOk(ret)) {

            // Keeps the first 4 response bytes, matching the Le requested in getTag.
            String tag = Util.toHexString(Util.toByteArray(ret), 0, 4);
            LogUtils.d(TAG, "tag:" + tag);
            return tag;
        } else {
            return null;
        }
    }


    /**
     * Returns card details, and when isNew is set also the fields from an initCharge response.
     * Null comes back only if a select or that charge step fails, while failed file reads leave
     * their fields unset.
     */
    public static ChargeVeryInfo load(double money, boolean isNew, String tid) {

        if (!isOk(selectByName(DFN_PSE))) {
            return null;
        }

        String cardInfo1 = selectByName(DFN_SRV);
        if (!isOk(cardInfo1)) {
            return null;
        }

        ChargeVeryInfo cardInfo = new ChargeVeryInfo();
        // Takes the text after the first occurrence of the tag; its first two hex characters equal
        // to "00" give algorithm 0, anything else gives 1, and a missing tag gives 0.
        if (cardInfo1.contains(DF_00_TAG)) {
            String appinfo = cardInfo1.split(DF_00_TAG)[1];
            String type = appinfo.substring(0, 2);
            if (type.equals("00")) {
                cardInfo.algorithmType = 0;
            } else {
                cardInfo.algorithmType = 1;
            }
        } else {
            cardInfo.algorithmType = 0;
        }
        cardInfo1 = readBinary((byte) 0x95);
        if (isOk(cardInfo1)) {

            byte[] byteCard = Util.toByteArray(cardInfo1);
            cardInfo.issuerCode = Util.toHexString(byteCard, 0, 8);
            cardInfo.cardSeq = Util.toHexString(byteCard, 10, 10);
            cardInfo.isOpen = Util.toHexString(byteCard, 9, 1);
            LogUtils.d(TAG, "发卡结构标识" + cardInfo.issuerCode);
            LogUtils.d(TAG, "" + cardInfo.cardSeq);
            LogUtils.d(TAG, "" + Util.toHexString(byteCard, 9, 1));
        }
        cardInfo1 = readBinary((byte) 0x97);
        if (isOk(cardInfo1)) {
            byte[] byteCard = Util.toByteArray(cardInfo1);
            cardInfo.cityCode = Util.toHexString(byteCard, 6, 2);
            LogUtils.d(TAG, "city" + cardInfo.cityCode);
            cardInfo.cardType = Util.toHexString(byteCard, 10, 1);
            LogUtils.d(TAG, "cardType" + cardInfo.cardType);
        }
        cardInfo.paymentType = "02";

        if (isNew) {
            cardInfo1 = initCharge(money, (byte) 0x01, tid);
            if (!isOk(cardInfo1)) {
                return null;
            }
            // Parses the 16 response bytes requested by initCharge: balance 0–3, card index 4–5,
            // key version 6, flag 7, the domNo field 8–11 and mac1 12–15.
            byte[] byteCard = Util.toByteArray(cardInfo1);
            LogUtils.d(TAG, "" + cardInfo1);
            cardInfo.cardIndex = Util.toHexString(byteCard, 4, 2);
            cardInfo.cardIndex = CommonUtils.getCardIndex(cardInfo.cardIndex);
            LogUtils.d(TAG, "cardIndex" + cardInfo.cardIndex);
            cardInfo.cardLeft = String.valueOf(Util.toInt(byteCard, 0, 4));
            LogUtils.d(TAG, "" + cardInfo.cardLeft);

            cardInfo.keyVer = Util.toHexString(byteCard, 6, 1);
            LogUtils.d(TAG, "" + cardInfo.keyVer);
            cardInfo.mathFlag = Util.toHexString(byteCard, 7, 1);
            LogUtils.d(TAG, "" + cardInfo.mathFlag);
            cardInfo.domNo = Util.toHexString(byteCard, 8, 4);
            LogUtils.d(TAG, "" + cardInfo.domNo);
            cardInfo.mac1 = Util.toHexString(byteCard, 12, 4);
            LogUtils.d(TAG, "mac1:" + cardInfo.mac1);
        }
        return cardInfo;
    }

    /**
     * Data field is the key byte, the amount in hundredths and the terminal id, which together
     * must fill the 11 bytes declared as Lc; Le 0x10 requests the 16 bytes that load parses.
     */
    public static String initCharge(double money, byte keyvalue, String tid) {
        if (tid == null) {
            tid = mTerminalid;

        }

        ByteBuffer buffer = ByteBuffer.allocate(17);
        buffer.put((byte) 0x80)
                .put((byte) 0x50)
                .put((byte) 0x00)
                .put((byte) 0x02)
                .put((byte) 11)
                .put(keyvalue)
                .put(Util.toBytes((int) Math.round(money * 100)))
                .put(Util.toByteArray(tid))
                .put((byte) 0x10);
        String cmd = Util.toHexString(buffer.array(), 0, buffer.array().length);
        LogUtils.d(TAG, "" + cmd);
        return transceive(buffer.array());
    }

    /**
     * Gathers the same card details as load. It then reselects the service application and fetches
     * a challenge, whose first 4 bytes become domNo.
     */
    public static OpenCardData requestOpenCard() {
        if (!isOk(selectByName(DFN_PSE))) {
            return null;
        }

        String cardInfo1 = selectByName(DFN_SRV);
        if (!isOk(cardInfo1)) {
            return null;
        }

        OpenCardData cardInfo = new OpenCardData();
        if (cardInfo1.contains(DF_00_TAG)) {
            String appinfo = cardInfo1.split(DF_00_TAG)[1];
            String type = appinfo.substring(0, 2);
            if (type.equals("00")) {
                cardInfo.algorithmType = 0;
            } else {
                cardInfo.algorithmType = 1;
            }
        } else {
            cardInfo.algorithmType = 0;
        }
        cardInfo1 = readBinary((byte) 0x95);
        if (isOk(cardInfo1)) {

            byte[] byteCard = Util.toByteArray(cardInfo1);
            cardInfo.issuerCode = Util.toHexString(byteCard, 0, 8);
            cardInfo.cardSeq = Util.toHexString(byteCard, 10, 10);
            LogUtils.d(TAG, "发卡结构标识" + cardInfo.issuerCode);
            LogUtils.d(TAG, "" + cardInfo.cardSeq);
            LogUtils.d(TAG, "" + Util.toHexString(byteCard, 20, 4));
            LogUtils.d(TAG, "" + Util.toHexString(byteCard, 24, 4));
        }
        cardInfo1 = readBinary((byte) 0x97);
        if (isOk(cardInfo1)) {
            byte[] byteCard = Util.toByteArray(cardInfo1);
            cardInfo.cityCode = Util.toHexString(byteCard, 6, 2);
            LogUtils.d(TAG, "city" + cardInfo.cityCode);
            cardInfo.cardType = Util.toHexString(byteCard, 10, 1);
            LogUtils.d(TAG, "cardType" + cardInfo.cardType);

        }

        cardInfo1 = selectByName(DFN_SRV);
        // If this reselect fails, domNo stays unset and the data is still returned; only a failed
        // challenge gives null.
        if (isOk(cardInfo1)) {
            cardInfo1 = getChallenge();
            if (!isOk(cardInfo1)) {
                return null;
            }
            cardInfo.domNo = Util.toHexString(Util.toByteArray(cardInfo1), 0, 4);
            LogUtils.d(TAG, "doomno" + cardInfo.domNo);


        }
        return cardInfo;
    }

    /**
     * Sends caller-built hex straight to the shared BleData, skipping transceive, so there is no
     * logging or uppercasing, and exceptions from sendAPDU reach the caller.
     */
    public static boolean commitRequestOpenCard(String requestOpenCardHex) {
        String resString = mBleData.sendAPDU(requestOpenCardHex, 50, 50);
        return isOk(resString);
    }


    public static String getChallenge() {
        byte[] cmd = new byte[]{};
        return transceive(cmd);
    }
}
