/*
 * Reads and prepares a card application with ISO 7816 commands sent through a Tag. load,
 * requestOpenCard and getBalanceAndRecord first select DFN_PSE and then DFN_SRV, and return null
 * if the first selection fails. load gathers issuer, city and card-type data and can optionally
 * run a charge initialisation. requestOpenCard gathers the same identity data plus a card
 * challenge, and getBalanceAndRecord reads the card number, balance and transaction records.
 * getTransactionProve and commitOpenCard each send one command without selecting anything first.
 */
package com.drareza.adpu_manager.nfc;

import android.util.Log;

import com.drareza.adpu_manager.module.BalanceData;
import com.drareza.adpu_manager.module.BalanceRecordBean;
import com.drareza.adpu_manager.module.ChargeVeryInfo;
import com.drareza.adpu_manager.module.OpenCardData;
import com.sylenia.base_libary.nfc.Iso7816.Response;
import com.sylenia.base_libary.nfc.Iso7816.Tag;
import com.sylenia.base_libary.nfc.PbocCard;
import com.sylenia.base_libary.nfc.Util;
import com.sylenia.base_libary.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class Charge extends PbocCard {

    public static String TAG = "APDU";

    /**
     * Marker searched for in the application-selection response; the two characters after its
     * first occurrence choose the algorithm type.
     */
    public static String DF_00_TAG = "DF0001";


    protected Charge(Tag t) {
        super(t);
    }

    /**
     * 交易凭证获取，返回数据第4字节起的4字节
     */
    public static String getTransactionProve(Tag t, int seq) {
        Response response = t.getTransactionProve(seq);
        Log.d(TAG, "getTransactionProve" + response);
        if (response.isOkey()) {
            return Util.toHexString(response.data, 4, 4);
        } else {
            return null;
        }
    }



    /**
     * Application name selected after DFN_PSE by every selecting method in this class.
     */
    private static final byte[] DFN_SRV =
            {(byte) 0xa0, 0x00, 0x00, 0x06, 0x32, 0x01, 0x01, 0x05};


    /**
     * Returns null if either selection fails, or if initCharge is set and the initialisation
     * fails. A failed 0x95 or 0x97 read leaves those fields null but the holder is still returned.
     * With initCharge false, cardIndex, cardLeft, keyVer, mathFlag, domNo and mac1 stay null.
     */
    public static ChargeVeryInfo load(Tag t, double payAmount, boolean initCharge, String terminalId) {
        boolean ok = t.selectByName(DFN_PSE).isOkey();
        if (!ok)
            return null;
        Response response = t.selectByName(DFN_SRV);
        Log.d(TAG, response.toString());
        ChargeVeryInfo cardInfoBean = null;
        if (response.isOkey()) {
            cardInfoBean = new ChargeVeryInfo();
            String responseTag = response.toString();//返回的数据
            // Takes the text after the first DF0001 and reads two characters. Code 01 gives
            // algorithm type 1, while 00, 02, any other code or a missing marker all leave 0,
            // because the int field starts at 0.
            if (responseTag.contains(DF_00_TAG)) {
                String b = responseTag.split(DF_00_TAG)[1];
                String code = b.substring(0, 2);
                if (code.equals("00"))
                    cardInfoBean.algorithmType = 0;
                else if (code.equals("01"))
                    cardInfoBean.algorithmType = 1;
                else if (code.equals("02"))
                    cardInfoBean.algorithmType = 0;
            } else
                cardInfoBean.algorithmType = 0;

            Response iss = t.readBinary((byte) 0x95);
            Log.d(TAG, "15文件" + iss);
            if (iss.isOkey()) {
                // issuerCode is bytes 0-7 as 16 hex characters, isOpen is byte 9, and cardSeq is
                // bytes 10-19 as 20 hex characters.
                cardInfoBean.issuerCode = Util.toHexString(iss.data, 0, 8);
                cardInfoBean.cardSeq = Util.toHexString(iss.data, 10, 10);
                cardInfoBean.isOpen = Util.toHexString(iss.data, 9, 1);
                Log.d(TAG, "发卡结构标识" + cardInfoBean.issuerCode);
                Log.d(TAG, "应用序列号" + cardInfoBean.cardSeq);
                Log.d(TAG, "启用标识:" + Util.toHexString(iss.data, 9, 1));
            }
            Response city = t.readBinary((byte) 0x97);
            if (city.isOkey()) {
                // cityCode is bytes 6-7 as 4 hex characters, and cardType is byte 10.
                cardInfoBean.cityCode = Util.toHexString(city.data, 6, 2);
                Log.d(TAG, "city" + cardInfoBean.cityCode);
                cardInfoBean.cardType = Util.toHexString(city.data, 10, 1);
                Log.d(TAG, "cardType" + cardInfoBean.cardType);
            }
            cardInfoBean.paymentType = "02";

            if (initCharge) {
                // payAmount, the byte 0x01 and terminalId go to the initialisation command; its
                // reply is parsed below at fixed offsets.
                Response charge = t.initCharge(payAmount, (byte) 0x01, terminalId);
                if (!charge.isOkey()) {
                    Log.d(TAG, "初始化" + charge.toString());
                    return null;
                }
                Log.d(TAG, "初始化" + charge.toString());
                // Bytes 4-5 are turned into hex and then rewritten by CommonUtils.getCardIndex.
                cardInfoBean.cardIndex = Util.toHexString(charge.data, 4, 2);
                cardInfoBean.cardIndex = CommonUtils.getCardIndex(cardInfoBean.cardIndex);
                Log.d(TAG, "cardIndex" + cardInfoBean.cardIndex);
                // The integer in bytes 0-3 is kept as a decimal string and is not divided by 100
                // as in getBalanceAndRecord, so a raw 1234 stays "1234".
                cardInfoBean.cardLeft = String.valueOf(Util.toInt(charge.data, 0, 4));
                Log.d(TAG, "余额" + cardInfoBean.cardLeft);
                // The offsets continue after the balance and index: key version is byte 6,
                // algorithm flag byte 7, random number bytes 8-11 and MAC1 bytes 12-15, each as
                // hex.
                cardInfoBean.keyVer = Util.toHexString(charge.data, 6, 1);
                Log.d(TAG, "秘钥版本号" + cardInfoBean.keyVer);
                cardInfoBean.mathFlag = Util.toHexString(charge.data, 7, 1);
                Log.d(TAG, "算法标识" + cardInfoBean.mathFlag);
                cardInfoBean.domNo = Util.toHexString(charge.data, 8, 4);
                Log.d(TAG, "随机数" + cardInfoBean.domNo);
                cardInfoBean.mac1 = Util.toHexString(charge.data, 12, 4);
                Log.d(TAG, "mac1:" + cardInfoBean.mac1);

            }
        }
        return cardInfoBean;
    }

    /**
     * True only when the card answers the command built from commitData with success.
     */
    public static boolean commitOpenCard(Tag t, String commitData) {
        Response response = t.getCommonData(commitData);
        Log.d(TAG, "commit:" + response);
        return response.isOkey();
    }

    /**
     * Uses the same selection and null rules as load. It returns null if the challenge command
     * fails, but if the second application selection fails the holder comes back with domNo left
     * null.
     */
    public static OpenCardData requestOpenCard(Tag t) {
        boolean ok = t.selectByName(DFN_PSE).isOkey();
        if (!ok)
            return null;
        Response response = t.selectByName(DFN_SRV);
        Log.d(TAG, response.toString());
        OpenCardData cardInfoBean = null;
        if (response.isOkey()) {
            cardInfoBean = new OpenCardData();
            String responseTag = response.toString();//返回的数据
            if (responseTag.contains(DF_00_TAG)) {
                String b = responseTag.split(DF_00_TAG)[1];
                String code = b.substring(0, 2);
                if (code.equals("00"))
                    cardInfoBean.algorithmType = 0;
                else if (code.equals("01"))
                    cardInfoBean.algorithmType = 1;
                else if (code.equals("02"))
                    cardInfoBean.algorithmType = 0;
            } else
                cardInfoBean.algorithmType = 0;

            // The start and valid dates (bytes 20-23 and 24-27) are only logged; OpenCardData's
            // date fields are not set here.
            Response iss = t.readBinary((byte) 0x95);
            Log.d(TAG, "15文件" + iss);
            if (iss.isOkey()) {
                cardInfoBean.issuerCode = Util.toHexString(iss.data, 0, 8);
                cardInfoBean.cardSeq = Util.toHexString(iss.data, 10, 10);
                Log.d(TAG, "发卡结构标识" + cardInfoBean.issuerCode);
                Log.d(TAG, "应用序列号" + cardInfoBean.cardSeq);
                Log.d(TAG, "啓用日期" + Util.toHexString(iss.data, 20, 4));
                Log.d(TAG, "有效日期" + Util.toHexString(iss.data, 24, 4));
            }
            Response city = t.readBinary((byte) 0x97);
            if (city.isOkey()) {
                cardInfoBean.cityCode = Util.toHexString(city.data, 6, 2);
                Log.d(TAG, "city" + cardInfoBean.cityCode);
                cardInfoBean.cardType = Util.toHexString(city.data, 10, 1);
                Log.d(TAG, "cardType" + cardInfoBean.cardType);
            }
            // The application is selected again before getChallenge, and domNo takes the first 4
            // bytes of the challenge reply.
            ok = t.selectByName(DFN_SRV).isOkey();
            if (ok) {
                Response challenge = t.getChallenge();
                if (challenge.isOkey()) {
                    cardInfoBean.domNo = Util.toHexString(challenge.data, 0, 4);
                    Log.d(TAG, "doomno" + cardInfoBean.domNo);
                } else
                    return null;
            }
        }
        return cardInfoBean;
    }


    /**
     * Returns null only when one of the two selections fails; after that, each failed read just
     * leaves its own field null.
     */
    public static BalanceData getBalanceAndRecord(Tag tag) {
        Response response = tag.selectByName(DFN_PSE);
        Log.d(TAG, "root:" + response.toString());
        if (!response.isOkey()) return null;
        response = tag.selectByName(DFN_SRV);
        Log.d(TAG, "电子钱包:" + response.toString());
        BalanceData balanceData = null;
        if (response.isOkey()) {
            balanceData = new BalanceData();
            Response manifest = tag.readBinary((byte) 0x95);
            if (manifest.isOkey()) {
                // Bytes 10-19 give 20 hex characters, and substring(1) drops the first, leaving a
                // 19-character card number.
                balanceData.card_id = Util.toHexString(manifest.data, 10, 10);
                balanceData.card_id = balanceData.card_id.substring(1);
                balanceData.issuerCode = Util.toHexString(manifest.data, 0, 8);
                Log.d(TAG, "交通卡卡号:" + balanceData.card_id);
            }

            Response bnc = getBalance(tag);
            if (bnc.isOkey()) {
                // The balance is held in hundredths, so a raw 1234 becomes 12.34 before
                // formatting.
                float cardLeft = Util.toInt(bnc.data, 0, 4) / 100f;
                balanceData.balanceMoney = Util.toAmountString(cardLeft);
                Log.d(TAG, "余额交通卡" + balanceData.balanceMoney);
            }
            balanceData.recordList = getRecordList(tag);
        }
        return balanceData;
    }


    /**
     * Reads records 1 to 30 of record file 0xC4 and stops at the first failed read, so a card
     * holding 5 records yields at most 5 entries.
     */
    public static List<BalanceRecordBean> getRecordList(Tag tag) {
        int index = 1;
        List<BalanceRecordBean> list = new ArrayList<>();
        while (index < 31) {
            Response response = tag.readRecord((byte) 0xC4, index);
            Log.d(TAG, "记录" + response.toString());
            if (response.isOkey()) {
                byte[] balcord = response.data;
                BalanceRecordBean balanceRecordBean = new BalanceRecordBean();
                // The amount is bytes 5-8 in hundredths; records with an amount of 0 or less are
                // read but left out of the list.
                int money = Util.toInt(balcord, 5, 4);
                Log.d(TAG, "money" + money);

                // cardIndex is bytes 0-1 as four hex characters.
                balanceRecordBean.cardIndex = Util.toHexString(balcord, 0, 2);
                balanceRecordBean.money = Util.toAmountString(money/100f);
                int type = balcord[9];
                // A kind byte (byte 9) of 0x06 or 0x09 sets type 1 with a minus sign, and any
                // other value sets type 0 with a plus sign; a raw 250 of kind 0x06 gives "-"
                // before the formatted 2.5.
                balanceRecordBean.type = (type == 0x06 || type == 0x09) ? 1 : 0;
                String sign = balanceRecordBean.type == 0 ? "+" : "-";
                balanceRecordBean.money = sign + balanceRecordBean.money;
                // Bytes 16-22 are printed as two hex digits each in a yyyy-MM-dd HH:mm:ss layout,
                // so BCD-stored values show as their decimal digits.
                balanceRecordBean.time = String.format("%02X%02X-%02X-%02X %02X:%02X:%02X", balcord[16], balcord[17], balcord[18], balcord[19], balcord[20], balcord[21], balcord[22]);
                if (money > 0){
                    list.add(balanceRecordBean);
                }
                // index also advances past skipped zero-amount records, so the loop ends after at
                // most 30 reads.
                index++;
            } else {
                break;
            }
        }
        return list;
    }

    /**
     * Tries getBalance(true) and, if that fails, getBalance(false); the second response is
     * returned whether or not it succeeds.
     */
    private static Response getBalance(Tag tag) {
        Response bnc = tag.getBalance(true);
        if (!bnc.isOkey())
            bnc = tag.getBalance(false);
        return bnc;
    }

}
