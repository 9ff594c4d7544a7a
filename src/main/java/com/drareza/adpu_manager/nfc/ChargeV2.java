/*
 * Reads the balance and transaction records from a card whose wallet is reached by selecting file
 * ID MF2 rather than an application name. getBalanceAndRecord selects the payment environment,
 * reads the card number, selects MF2, and then reads the balance and up to 30 records.
 * getBalanceInfo reads the balance from whatever is currently selected and retries once after
 * selecting MF2. getTagInfo sends one command built from mac2 and transTime and returns part of
 * the reply.
 */
package com.drareza.adpu_manager.nfc;

import android.util.Log;

import com.drareza.adpu_manager.module.BalanceData;
import com.drareza.adpu_manager.module.BalanceRecordBean;
import com.sylenia.base_libary.nfc.Iso7816.Response;
import com.sylenia.base_libary.nfc.Iso7816.Tag;
import com.sylenia.base_libary.nfc.PbocCard;
import com.sylenia.base_libary.nfc.Util;

import java.util.ArrayList;
import java.util.List;

public class ChargeV2 extends PbocCard {

    public static String TAG = "APDU";


    protected ChargeV2(Tag tag) {
        super(tag);
    }

    public static byte[] MF = {0x3F, 0x00};

    /**
     * File ID selected before the balance and record reads in getBalanceInfo and
     * getBalanceAndRecord.
     */
    public static byte[] MF2 = {0x3F, 0x01};


    /**
     * 读取标签数据，返回前4字节
     */
    public static String getTagInfo(Tag tag, String mac2, String transTime) {
        Response response = tag.getTag(mac2, transTime);
        Log.d(TAG, response.toString());
        if (response.isOkey())
            return Util.toHexString(response.data, 0, 4);
        else {
            return null;
        }
    }

    /**
     * If the first balance read fails, selects MF2 and reads again; null when that read fails too.
     */
    public static String getBalanceInfo(Tag tag) {
        Response bnc = getBalance(tag);
        if (bnc.isOkey()) {
            // The balance is in hundredths, so a raw 1234 becomes 12.34 before formatting.
            float cardLeft = Util.toInt(bnc.data, 0, 4) / 100f;
            return Util.toAmountString(cardLeft);
        } else {
            Log.d("balance", bnc.toString());
            boolean b = tag.selectByID(MF2).isOkey();
            if (b) {
                bnc = getBalance(tag);
                if (!bnc.isOkey()) {
                    return null;
                }
                float cardLeft = Util.toInt(bnc.data, 0, 4) / 100f;
                return Util.toAmountString(cardLeft);
            } else {
                Log.d("balance", bnc.toString());
                return null;
            }
        }
    }

    /**
     * Retries with getBalance(false) when getBalance(true) fails, and returns the last response.
     */
    private static Response getBalance(Tag tag) {
        Response bnc = tag.getBalance(true);
        if (!bnc.isOkey())
            bnc = tag.getBalance(false);
        return bnc;
    }

    /**
     * Follows the same loop as Charge.getRecordList but over record file 0xD4 and without
     * cardIndex. It reads records 1 to 30, stops at the first failed read and drops amounts of 0
     * or less. A kind byte of 0x06 or 0x09 gives type 1 with a minus sign.
     */
    public static List<BalanceRecordBean> getRecordList(Tag tag) {
        int index = 1;
        List<BalanceRecordBean> list = new ArrayList<>();
        while (index < 31) {
            Response response = tag.readRecord((byte) 0xD4, index);
            Log.d(TAG, "记录" + response.toString());
            if (response.isOkey()) {
                byte[] balcord = response.data;
                BalanceRecordBean balanceRecordBean = new BalanceRecordBean();
                int money = Util.toInt(balcord, 5, 4);
                Log.d(TAG, "money" + money);

                balanceRecordBean.money = Util.toAmountString(money/100f);
                int type = balcord[9];
                balanceRecordBean.type = (type == 0x06 || type == 0x09) ? 1 : 0;
                String sign = balanceRecordBean.type == 0 ? "+" : "-";
                balanceRecordBean.money = sign + balanceRecordBean.money;
                balanceRecordBean.time = String.format("%02X%02X-%02X-%02X %02X:%02X:%02X", balcord[16], balcord[17], balcord[18], balcord[19], balcord[20], balcord[21], balcord[22]);
                if (money > 0){
                    list.add(balanceRecordBean);
                }
                index++;
            } else {
                break;
            }
        }
        return list;
    }

    /**
     * Returns null only when the environment selection fails; unlike Charge, no application name
     * is selected.
     */
    public static BalanceData getBalanceAndRecord(Tag tag) {
        BalanceData balanceData=null;
        boolean ok = tag.selectByName(DFN_PSE).isOkey();
        if (!ok){
            return null;
        }
        balanceData=new BalanceData();
        Response manifest = tag.readBinary((byte) 0x15);
        if (manifest.isOkey()) {
            // card_id is bytes 8-15 of the file read with 0x15, as 16 hex characters, with nothing
            // dropped.
            balanceData.card_id = Util.toHexString(manifest.data, 8, 8);
            Log.d(TAG, "卡号" + balanceData.card_id);
        }
        // If the MF2 selection fails, balanceMoney and recordList stay null but the holder with
        // card_id is still returned.
        ok = tag.selectByID(MF2).isOkey();
        if (ok) {
            Response bnc = getBalance(tag);
            if (bnc.isOkey()) {
                float cardLeft = Util.toInt(bnc.data, 0, 4) / 100f;
                balanceData.balanceMoney = Util.toAmountString(cardLeft);
                Log.d(TAG, "余额" + balanceData.balanceMoney);
            }
            balanceData.recordList = getRecordList(tag);
        }

        return balanceData;
    }


}
