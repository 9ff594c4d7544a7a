/*
 * Talks to the card's payment application over ISO 7816 commands. It prepares charging, prepares
 * card opening, commits opening data, fetches transaction proofs, and reads the balance with the
 * history. Each entry flow first selects the payment directory and then the service application
 * DFN_SRV, and returns null if either selection fails. load and requestOpenCard parse the same
 * header data: the algorithm type from the selection response, the issuer code and card sequence
 * from one file, and the city and card type from another. getBalanceAndRecord combines the card
 * number, a balance read with a fallback, and up to 30 history records.
 */
package com.sylenia.base_libary.nfc;

import com.blankj.utilcode.util.LogUtils;
import com.sylenia.base_libary.model.BalanceData;
import com.sylenia.base_libary.model.BalanceRecordBean;
import com.sylenia.base_libary.model.ChargeVeryInfo;
import com.sylenia.base_libary.model.OpenCardData;
import com.sylenia.base_libary.nfc.Iso7816.Response;
import com.sylenia.base_libary.nfc.Iso7816.Tag;
import com.sylenia.base_libary.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class Charge extends PbocCard {

    /**
     * Service application name, selected after the payment directory in every flow here.
     */
    private static final byte[] DFN_SRV = {(byte) 0xA0, 0x00, 0x00, 0x06,
            0x32, 0x01, 0x01, 0x05};
    /**
     * Marker searched for in the selection response text; the two characters right after it choose
     * algorithmType.
     */
    public static String DF_00_TAG = "DF0001";

    protected Charge(Tag tag) {
        super(tag);
    }


    /**
     * Asks the card for the proof of transaction seq and returns the 4 response bytes from offset
     * 4 as hex, or null on an error status.
     */
    public static String getTransactionProve(Tag tag, int seq) {

        Response mac2 = tag.getTransactionProve(seq);
        LogUtils.d("miyao", "getTransactionProve" + mac2);
        if (mac2.isOkey()) {
            return Util.toHexString(mac2.data, 4, 4);
        }
        return null;
    }

    /**
     * @param tag         tagInfo
     * @param amount      金额
     * @param init        是否初始化
     * @param terminalId  确认充值和确认开卡返回的信息
     * @return
     */
    public static ChargeVeryInfo load(Tag tag, double amount, boolean init, String terminalId) {
        // Step 1: select main directory-1PAY.SYS.DDF01
        if (!tag.selectByName(DFN_PSE).isOkey()) {
            return null;
        }

        // The selection response is kept because its text is searched for the algorithm marker
        // below.
        Response root = tag.selectByName(DFN_SRV);
        LogUtils.d("miyao", root.toString());
        if (!root.isOkey()) {
            return null;
        }

        ChargeVeryInfo info = new ChargeVeryInfo();

        String root00 = root.toString();
        if (root00.contains(DF_00_TAG)) {
            // Takes the two characters after the first marker. For "...DF000101..." the second
            // split part starts with "01", which gives algorithmType 1. "00" and "02" give 0, and
            // any other value leaves algorithmType as it was.
            String algorithm = root00.split(DF_00_TAG)[1].substring(0, 2);
            if (algorithm.equals("00")) {
                info.algorithmType = 0;
            } else if (algorithm.equals("01")) {
                info.algorithmType = 1;
            } else if (algorithm.equals("02")) {
                info.algorithmType = 0;
            }
        } else {
            info.algorithmType = 0;
        }


        // These file reads run whether or not init is set; a failed read leaves its fields unset
        // and does not end the call.
        Response info1 = tag.readBinary((byte) 0x95);
        LogUtils.d("miyao", "15文件" + info1);
        //读取15文件
        if (info1.isOkey()) {
            //发卡机构标识
            info.issuerCode = Util.toHexString(info1.data, 0, 8);
            //应用序列号
            info.cardSeq = Util.toHexString(info1.data, 10, 10);
            // The byte at offset 9 is kept as the enable flag; it sits between the 8-byte issuer
            // code at offset 0 and the 10-byte sequence at offset 10.
            info.isOpen = Util.toHexString(info1.data, 9, 1);
            LogUtils.d("miyao", "发卡结构标识" + info.issuerCode);
            LogUtils.d("miyao", "应用序列号" + info.cardSeq);
            LogUtils.d("miyao", "启用标识:" + Util.toHexString(info1.data, 9, 1));
        }

        //读取17文件
        Response cityInfo = tag.readBinary((byte) 0x97);
        // City code comes from bytes 6–7 of this file, and card type from byte 10.
        if (cityInfo.isOkey()) {
            //城市 16 进制
            info.cityCode = Util.toHexString(cityInfo.data, 6, 2);
            LogUtils.d("miyao", "city" + info.cityCode);
            info.cardType = Util.toHexString(cityInfo.data, 10, 1);
            LogUtils.d("miyao", "cardType" + info.cardType);
        }
        // Payment type is the same fixed value for every charge preparation.
        info.paymentType = "02";
        //初始化
        if (init) {
            // Charge initialisation with the amount and terminal id; an error status here makes
            // the whole call return null, unlike the optional reads above.
            Response rsp2 = tag.initCharge(amount, (byte) 0x01, terminalId);
            if (!rsp2.isOkey()) {
                LogUtils.d("miyao", "初始化" + rsp2.toString());
                return null;
            }
            LogUtils.d("miyao", "初始化" + rsp2.toString());
            //卡序列号
            info.cardIndex = Util.toHexString(rsp2.data, 4, 2);
            // The 2-byte hex index from offsets 4–5 goes through CommonUtils.getCardIndex before
            // it is stored.
            info.cardIndex = CommonUtils.getCardIndex(info.cardIndex);
            LogUtils.d("miyao", "cardIndex" + info.cardIndex);
            // The balance from bytes 0–3 is stored as Util.toInt's integer and is not divided by
            // 100, unlike in getBalanceAndRecord.
            info.cardLeft = String.valueOf(Util.toInt(rsp2.data, 0, 4));
            LogUtils.d("miyao", "余额" + info.cardLeft);
            //密钥版本号
            info.keyVer = Util.toHexString(rsp2.data, 6, 1);
            LogUtils.d("miyao", "秘钥版本号" + info.keyVer);
            //算法标识
            info.mathFlag = Util.toHexString(rsp2.data, 7, 1);
            LogUtils.d("miyao", "算法标识" + info.mathFlag);
            //随机数
            info.domNo = Util.toHexString(rsp2.data, 8, 4);
            LogUtils.d("miyao", "随机数" + info.domNo);

            // Rest of the init response, all as hex: key version at 6, algorithm flag at 7, random
            // number at 8–11 and mac1 at 12–15.
            info.mac1 = Util.toHexString(rsp2.data, 12, 4);
            LogUtils.d("miyao", "mac1:" + info.mac1);
        }

        // Without init, the object holds only the selection and file data.
        return info;
    }


    /**
     * Sends the caller's commit data through getCommonData and reports only whether the card
     * returned a success status.
     */
    public static boolean commitOpenCard(Tag tag, String commitData) {
        Response response = tag.getCommonData(commitData);
        LogUtils.d("miyao", "commit:" + response);
        return response.isOkey();

    }

    /**
     * Prepares card opening: the same selection, algorithm and file parsing as load, then a card
     * challenge in place of charge initialisation.
     */
    public static OpenCardData requestOpenCard(Tag tag) {
        // Step 1: select main directory-1PAY.SYS.DDF01
        if (!tag.selectByName(DFN_PSE).isOkey()) {
            return null;
        }

        Response root = tag.selectByName(DFN_SRV);
        LogUtils.d("miyao", root.toString());
        if (!root.isOkey()) {
            return null;
        }

        OpenCardData info = new OpenCardData();

        String root00 = root.toString();
        if (root00.contains(DF_00_TAG)) {
            String algorithm = root00.split(DF_00_TAG)[1].substring(0, 2);
            if (algorithm.equals("00")) {
                info.algorithmType = 0;
            } else if (algorithm.equals("01")) {
                info.algorithmType = 1;
            } else if (algorithm.equals("02")) {
                info.algorithmType = 0;
            }
        } else {
            info.algorithmType = 0;
        }


        // Only the issuer code and sequence are kept from this file; the bytes at offsets 20 and
        // 24 are only logged.
        Response info1 = tag.readBinary((byte) 0x95);
        LogUtils.d("miyao", "15文件" + info1);
        //读取15文件
        if (info1.isOkey()) {
            //发卡机构标识
            info.issuerCode = Util.toHexString(info1.data, 0, 8);
            //应用序列号
            info.cardSeq = Util.toHexString(info1.data, 10, 10);
            LogUtils.d("miyao", "发卡结构标识" + info.issuerCode);
            LogUtils.d("miyao", "应用序列号" + info.cardSeq);
            LogUtils.d("miyao", "啓用日期" + Util.toHexString(info1.data, 20, 4));
            LogUtils.d("miyao", "有效日期" + Util.toHexString(info1.data, 24, 4));
        }

        //读取17文件
        Response cityInfo = tag.readBinary((byte) 0x97);
        if (cityInfo.isOkey()) {
            //城市 16 进制
            info.cityCode = Util.toHexString(cityInfo.data, 6, 2);
            LogUtils.d("miyao", "city" + info.cityCode);
            info.cardType = Util.toHexString(cityInfo.data, 10, 1);
            LogUtils.d("miyao", "cardType" + info.cardType);
        }
        // The service application is selected again before the challenge; if that selection fails,
        // the data is returned without domNo.
        Response random;
        //开卡
        if (tag.selectByName(DFN_SRV).isOkey()) {
            // A failed challenge makes the whole call return null, whereas a failed re-selection
            // does not.
            random = tag.getChallenge();
            if (!random.isOkey()) {
                return null;
            }
            // The first 4 bytes of the challenge become domNo.
            info.domNo = Util.toHexString(random.data, 0, 4);
            LogUtils.d("miyao", "doomno" + info.domNo);
        }

        return info;
    }


    /**
     * Returns null only when a selection fails; after both selections succeed a BalanceData is
     * always returned, with fields left unset where a read failed.
     */
    public static BalanceData getBalanceAndRecord(Tag tag) {
        BalanceData data = null;
        // Step 1: select main directory-1PAY.SYS.DDF01
        Response root = tag.selectByName(DFN_PSE);
        LogUtils.d("getBalanceAndRecord", "root:" + root.toString());
        if (!root.isOkey()) {
            return null;
        }
        Response DF01 = tag.selectByName(DFN_SRV);
        //定位电子钱包
        LogUtils.d("getBalanceAndRecord", "电子钱包:" + DF01.toString());
        if (!DF01.isOkey()) {
            return null;
        } else {

            data = new BalanceData();
            Response response = tag.readBinary((byte) 0x95);
            if (response.isOkey()) {
                //卡号
                data.card_id = Util.toHexString(response.data, 10, 10);
                // Drops the first character of the hex card number.
                data.card_id = data.card_id.substring(1, data.card_id.length());
                data.issuerCode = Util.toHexString(response.data, 0, 8);
                LogUtils.d("getBalanceAndRecord", "交通卡卡号:" + data.card_id);
            }
            //余额或者普通圈存
            Response reloadBalanceCloud = getBalance(tag);
            // The balance comes back in cents: 2550 becomes 25.5 before Util.toAmountString
            // formats it.
            if (reloadBalanceCloud.isOkey()) {
                int reBalance = Util.toInt(reloadBalanceCloud.data, 0, 4);
                data.balanceMoney = Util.toAmountString(reBalance / 100.0f);
                LogUtils.d("getBalanceAndRecord", "余额交通卡" + data.balanceMoney);
            }

            // History is read after the balance, from the same selected application.
            data.recordList = getRecordList(tag);

        }
        return data;
    }

    /**
     * Reads records 1 to 30 in order and stops at the first error status, returning what it has
     * collected. An empty list means the first read failed or no record had a positive amount.
     */
    public static List<BalanceRecordBean> getRecordList(Tag tag) {
        List<BalanceRecordBean> recordBeanList = new ArrayList<>();
        Response record;
        for (int i = 1; i < 31; i++) {
            record = tag.readRecord((byte) 0xC4, i);
            LogUtils.d("getBalanceAndRecord", "记录" + record.toString());
            if (!record.isOkey()) {
                return recordBeanList;
            } else {
                byte[] data = record.data;
                //钱
                BalanceRecordBean bean = new BalanceRecordBean();
                // Amount in cents at bytes 5–8, so 1000 gives 10.0 before formatting; bytes 0–1
                // hold the record index.
                int money = Util.toInt(data, 5, 4);
                LogUtils.d("getBalanceAndRecord", "money" + money);
                bean.cardIndex = Util.toHexString(data, 0, 2);
                bean.money = Util.toAmountString(money / 100.0f);
                //0 是充值 1是消费
                if (data[9] == 6 || data[9] == 9) {
                    bean.type = 1;
                } else {
                    bean.type = 0;
                }
                // Type 0 gets a plus sign and type 1 a minus, so a type-1 record of 1000 cents
                // shows as "-" followed by the formatted 10.0. The time then prints bytes 16–22 as
                // two hex digits each, so a byte 0x15 shows as 15.
                bean.money = (bean.type == 0 ? "+" : "-") + bean.money;
                //09消费补扣 06消费
                bean.time = String.format("%02X%02X-%02X-%02X %02X:%02X:%02X", data[16],
                        data[17], data[18], data[19], data[20], data[21], data[22]);
                // Records with a zero or negative amount are read but not listed, and they do not
                // stop the loop.
                if (money > 0) {
                    recordBeanList.add(bean);
                }
            }
        }
        return recordBeanList;

    }

    /**
     * 先取 getBalance(true)，失败再取 getBalance(false)
     *
     * @param tag
     * @return
     */
    private static Response getBalance(Tag tag) {
        // When both reads fail, the fallback's response is returned, so the caller sees the second
        // error status.
        Response b = tag.getBalance(true);
        if (!b.isOkey()) {
            b = tag.getBalance(false);
        }
        return b;
    }

}
