/*
 * Reads the balance, the history and a tag value from a card whose purse is reached by selecting
 * the file MF2, as an alternative to Charge's named-application flow. getBalanceAndRecord selects
 * the payment directory, reads the card number, then selects MF2 by id and reads the balance and
 * history there. getBalanceInfo first tries the file that is already selected and selects MF2 only
 * when that fails. Amounts are card integers in cents divided by 100.
 */
package com.sylenia.base_libary.nfc;

import com.blankj.utilcode.util.LogUtils;
import com.sylenia.base_libary.model.BalanceData;
import com.sylenia.base_libary.model.BalanceRecordBean;
import com.sylenia.base_libary.nfc.Iso7816.Response;
import com.sylenia.base_libary.nfc.Iso7816.Tag;

import java.util.ArrayList;
import java.util.List;

public class ChargeV2 extends PbocCard {

    protected ChargeV2(Tag tag) {
        super(tag);
    }

    public static byte[] MF = {(byte) 0x3F, 0x00};
    public static byte[] MF2= {(byte) 0x3F, 0x01};

    /**
     * Sends mac2 and the transaction time through tag.getTag and returns the first 4 response
     * bytes as hex, or null on an error status.
     */
    public static String getTagInfo(Tag tag, String mac2, String transTime) {
        Response response = tag.getTag(mac2, transTime);
       LogUtils.d("getTag",response.toString());
        if(response.isOkey()){
            //逻辑卡号
            return Util.toHexString(response.data,0,4);
        }else{
            return null;
        }
    }
    /**
     * 先取余额，失败时选择MF2后再取一次
     * @param tag
     * @return
     */
    public static String getBalanceInfo(Tag tag) {
        Response cloudBalance = getBalance(tag);
        //普通圈存
        if (cloudBalance.isOkey()) {
            // Cents to units: 1999 becomes 19.99 before formatting.
            int reBalance = Util.toInt(cloudBalance.data, 0, 4);
            return Util.toAmountString(reBalance / 100.0f);
        } else {
            LogUtils.d("balance",cloudBalance.toString());
            // If the first balance read fails, MF2 is selected and the balance is read again; a
            // failed retry gives null.
            if (tag.selectByID(MF2).isOkey()) {
                cloudBalance = getBalance(tag);
                if (!cloudBalance.isOkey()) {
                    return null;
                }
                int reBalance = Util.toInt(cloudBalance.data, 0, 4);
                return Util.toAmountString(reBalance / 100.0f);
            } else {
                LogUtils.d("balance",cloudBalance.toString());
                return null;
            }

        }
    }
    /**
     * 先取 getBalance(true)，失败再取 getBalance(false)
     *
     * @param tag
     * @return
     */
    private static Response getBalance(Tag tag) {
        // When both reads fail, the second response is returned so the caller sees its error
        // status.
        Response b = tag.getBalance(true);
        if (!b.isOkey()) {
            b = tag.getBalance(false);
        }
        return b;
    }
    /**
     * Same record loop and parsing as Charge.getRecordList, but it reads another record file and
     * does not set cardIndex. It stops at the first error status and skips records whose amount is
     * not positive.
     */
    public static List<BalanceRecordBean> getRecordList(Tag tag) {
        List<BalanceRecordBean> recordBeanList = new ArrayList<>();
        Response record;
        for (int i = 1; i < 31; i++) {
            record = tag.readRecord((byte) 0XD4, i);
            LogUtils.d("getBalanceAndRecord","记录"+record.toString());
            if (!record.isOkey()) {
                return recordBeanList;
            } else {
                byte[] data = record.data;
                //钱
                BalanceRecordBean bean = new BalanceRecordBean();
                int money = Util.toInt(data, 5, 4);
                LogUtils.d("getBalanceAndRecord","money"+money);
                bean.money = Util.toAmountString(money / 100.0f);
                //0 是充值 1是消费
                if (data[9] == 6 || data[9] == 9) {
                    bean.type = 1;
                } else {
                    bean.type = 0;
                }
                bean.money = (bean.type == 0 ? "+" : "-") + bean.money;
                //09消费补扣 06消费
                bean.time = String.format("%02X%02X-%02X-%02X %02X:%02X:%02X", data[16],
                        data[17], data[18], data[19], data[20], data[21], data[22]);
                if (money > 0) {
                    recordBeanList.add(bean);
                }
            }
        }
        return recordBeanList;

    }

    /**
     * DF01
     * @param tag
     * @return
     */
    public static BalanceData getBalanceAndRecord(Tag tag) {
        // Once the directory selection succeeds, a BalanceData is always returned, even when the
        // MF2 selection fails and the balance and records stay unset.
        BalanceData data=null;
        // Step 1: select main directory-1PAY.SYS.DDF01
        Response root = tag.selectByName(DFN_PSE);
        if (!root.isOkey()) {
            return null;
        }
        data = new BalanceData();
        // The card number comes from bytes 8–15 of this file, read before MF2 is selected.
        Response response = tag.readBinary((byte) 0x15);
        if (response.isOkey()) {
           //借记贷卡号
            data.card_id = Util.toHexString(response.data, 8, 8);
            LogUtils.d("getBalanceAndRecord", "卡号" +data.card_id);
        }
        // step2, select MF2, get balance
        if (tag.selectByID(MF2).isOkey()) {
            // The balance and history are read only after a successful MF2 selection.
            Response reloadBalanceCloud = getBalance(tag);
            if (reloadBalanceCloud.isOkey()) {
                int reBalance = Util.toInt(reloadBalanceCloud.data, 0, 4);
                data.balanceMoney = Util.toAmountString(reBalance / 100.0f);
                LogUtils.d("getBalanceAndRecord", "余额" + data.balanceMoney);
            }
            data.recordList = getRecordList(tag);
        }
        return data;
    }
}
