/*
 * Reads, charges and opens a smart card over IsoDep through static entry points that wrap the tag
 * in an Iso7816.Tag, connect it, hand it to Charge, ChargeV2, ChanganTong or HardReader, and close
 * it. The static mTag is shared between calls: requestOpenCard creates and connects it and leaves
 * it open so that commitOpenCard can use and close it, while chargeVery and getTransactionProve
 * reuse it as long as the same card is presented. Card instances built by the reader classes fill
 * serl, mCash and mRecordList through parseInfo, parseBalance and parseLog, and toData copies those
 * three fields into a BalanceData.
 */
package com.sylenia.base_libary.nfc;

import android.content.res.Resources;
import android.nfc.tech.IsoDep;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.sylenia.base_libary.model.BalanceData;
import com.sylenia.base_libary.model.BalanceRecordBean;
import com.sylenia.base_libary.model.ChargeVeryInfo;
import com.sylenia.base_libary.model.OpenCardData;

import java.util.ArrayList;
import java.util.Arrays;

public class PbocCard {

    protected static final int SFI_EXTRA = 0x15;
    /**
     * SFI_LOG works out to 0x18 (0x15 + 3).
     */
    protected static final int SFI_LOG   = SFI_EXTRA + 3;
    /**
     * Caps both the initial list capacity and the number of per-record reads in readLog.
     */
    protected static final int MAX_LOG   = 10;
    protected static final byte TRANS_CHARGE  = 0x02;
    /**
     * TRANS_CSU and TRANS_CSU_CPX carry the same values, 0x06 and 0x09, that parseLog tests at
     * offset 9 to mark a record as spending.
     */
    protected static final byte TRANS_CSU     = 0x06;
    protected static final byte TRANS_CSU_CPX = 0x09;
    protected static final byte[] DFI_MF  = {0x3F, 0x00};
    protected static final byte[] DF_00   = {(byte)0xDF, 0x00};
    protected static final byte[] DFI_EP  = {0x10, 0x01};
    protected static final byte[] DFN_PSE = {0x32, 0x50, 0x41, 0x59, 0x2E, 0x53, 0x59, 0x53, 0x2E, 0x44, 0x44, 0x46, 0x30, 0x31};
    protected static final byte[] DFN_PXX = {0x50};

    protected String id;
    protected String name;
    protected String serl;
    protected String version;
    protected String date;
    protected String cash;
    protected String log;
    protected String count;
    private ArrayList<BalanceRecordBean> mRecordList;
    private String mCash;
    private int mId;


    /**
     * Does not create or connect a tag and ignores isoDep, so mTag must already be set and
     * connected by an earlier static call; the shared tag is closed afterwards.
     */
    public static String getTag(IsoDep isoDep, String mac2, String transTime) {
        String tagInfo = ChargeV2.getTagInfo(mTag, mac2, transTime);
        mTag.close();
        return tagInfo;
    }
    private static Iso7816.Tag mTag;

    /**
     * mTag is created when null or when isoDep belongs to another card, so later calls for the same
     * card keep using the wrapped tag, until requestOpenCard replaces it.
     */
    public static String getTransactionProve(IsoDep isoDep, int seq) {
        if (mTag == null || !Arrays.equals(mTag.getID(), isoDep.getTag().getId())) {
            mTag = new Iso7816.Tag(isoDep);
        }
        mTag.connect();
        String lastTransactionProve = Charge.getTransactionProve(mTag, seq);
        mTag.close();
        return lastTransactionProve;
    }


    public static ChargeVeryInfo chargeVery(IsoDep isoDep, double rmbMoney, boolean init, String terminalId) {
        if (mTag == null || !Arrays.equals(mTag.getID(), isoDep.getTag().getId())) {
            mTag = new Iso7816.Tag(isoDep);
        }
        mTag.connect();
        ChargeVeryInfo chargeVeryInfo = Charge.load(mTag, rmbMoney, init, terminalId);
        Log.i("ansen", "当前card:" + chargeVeryInfo);

        // The tag is closed only when the load returns null; on success it stays connected for the
        // calls that follow.
        if (chargeVeryInfo == null) {
            mTag.close();
        }

        return chargeVeryInfo;
    }

    public static String getBalance(IsoDep isoDep) {
        Iso7816.Tag tag = new Iso7816.Tag(isoDep);
        tag.connect();
        String balanceInfo = ChargeV2.getBalanceInfo(tag);
        tag.close();
        return balanceInfo;
    }

    public static BalanceData getInfoData(IsoDep isoDep) {
        Iso7816.Tag tag = new Iso7816.Tag(isoDep);
        tag.connect();
        BalanceData data = Charge.getBalanceAndRecord(tag);
        tag.close();
        return data;
    }

    public static boolean commitOpenCard(IsoDep isoDep, String commitData) {
        boolean isSuc = Charge.commitOpenCard(mTag, commitData);
        mTag.close();
        return isSuc;
    }

    /**
     * Always replaces mTag and leaves it connected; commitOpenCard relies on this and closes it.
     */
    public static OpenCardData requestOpenCard(IsoDep isoDep) {
        mTag = new Iso7816.Tag(isoDep);
        mTag.connect();
        return Charge.requestOpenCard(mTag);
    }

    public static BalanceData load(IsoDep isoDep, Resources r) {
        Iso7816.Tag tag = new Iso7816.Tag(isoDep);
        tag.connect();
        // ChanganTong is tried first and HardReader only when it returns null; if both return null
        // the method returns null.
        PbocCard card = ChanganTong.load(tag, r);
        if (card == null) {
            card = HardReader.load(tag, r);
        }

        Log.i("ansen", "当前card:" + card);
        tag.close();
        return card != null ? card.toData() : null;
    }

    protected PbocCard(Iso7816.Tag tag) {
        this.id = tag.getID().toString();
    }

    protected void parseInfo(Iso7816.Response resp, int type, boolean all) {
        // Needs an OK status and at least 0x1E (30) bytes, because the date reads up to offset
        // 0x1B; otherwise all four info fields are cleared.
        if (!resp.isOkey() || resp.size() < 0x1E) {
            count = date = version = serl = null;
            return;
        }

        byte[] d = resp.getBytes();
        if (type >= 0x01 && type <= 0x0A) {
            // Types 1 to 10 take 8 bytes from offset 12, giving 16 hex digits; other types take 10
            // bytes from offset 10, giving 20 digits, and drop the first digit, leaving 19.
            serl = Util.toHexString(d, 0x0C, 0x08);

        } else {
            serl = Util.toHexString(d, 0x0A, 0x0A);
            serl = serl.substring(1);
        }


        // A zero byte means no version. The byte is signed, so values from 0x80 come out as
        // negative decimals.
        version = d[0x09] != 0x00 ? String.valueOf(d[0x09]) : null;
        // Prints the bytes as hex, so BCD bytes 20 15 01 01 give "2015.01.01" for each half of the
        // range.
        date = String.format("%02X%02X.%02X.%02X - %02X%02X.%02X.%02X", d[0x14], d[0x15], d[0x16], d[0x17], d[0x18], d[0x19], d[0x1A], d[0x1B]);
        count = null;
    }

    protected static boolean addLog(Iso7816.Response resp, ArrayList<byte[]> list) {
        if (!resp.isOkey()) {
            return false;
        }

        byte[] d = resp.getBytes();
        // Splits the data into 23-byte records. A 50-byte response gives end 27, so i takes 0 and
        // 23, yielding two records and dropping the last 4 bytes; fewer than 23 bytes returns
        // false.
        int end = d.length - 23;
        if (end < 0) {
            return false;
        }
        for (int i = 0; i <= end; i += 23) {
            byte[] copyOfRange = Arrays.copyOfRange(d, i, i + 23);
            LogUtils.d("logs", Util.toHexString(copyOfRange, 0, copyOfRange.length));
            list.add(copyOfRange);
        }
        return true;
    }

    protected static ArrayList<byte[]> readLog(Iso7816.Tag tag, int sfi) {
        ArrayList<byte[]> list = new ArrayList<>(MAX_LOG);
        Iso7816.Response resp = tag.readRecord(sfi);
        LogUtils.d("logs", "logs" + resp);
        // When one read of the SFI succeeds, every record comes from that single response.
        // Otherwise records 1 to MAX_LOG are read one by one, stopping at the first that fails or
        // holds fewer than 23 bytes.
        if (resp.isOkey()) {
            addLog(resp, list);
        } else {
            for (int n = 0x01; n <= MAX_LOG; n += 1) {
                resp = tag.readRecord(sfi, n);
                if (!addLog(resp, list)) {
                    break;
                }
            }
        }
        return list;
    }

    protected void parseLog(ArrayList<byte[]>... logs) {
        StringBuilder sb = new StringBuilder();
        // The list is rebuilt on every call, so only the logs passed in the latest call reach
        // toData.
        mRecordList = new ArrayList<>();
        mRecordList.clear();
        for (ArrayList<byte[]> log : logs) {
            if (log == null) {
                continue;
            }

            // A separator goes in only between lists and only after some text has already been
            // written.
            if (sb.length() > 0) {
                sb.append("<br />--------------");
            }
            for (byte[] d : log) {
                // Bytes 5 to 8 hold the amount in cents, big-endian; records with zero or negative
                // amounts are skipped as empty.
                int amount = Util.toInt(d, 0x05, 0x04);
                if (amount <= 0) {
                    continue;
                }

                BalanceRecordBean bean = new BalanceRecordBean();
                bean.time = String.format("%02X%02X-%02X-%02X %02X:%02X:%02X", d[0x10], d[0x11], d[0x12], d[0x13], d[0x14], d[0x15], d[0x16]);
                // Type 1 (spend, shown with "-") is for byte 9 equal to 0x06 or 0x09; anything
                // else is type 0 with "+". For example, 1250 cents of type 1 gives "-12.5元".
                bean.type = d[0x09] == 0x06 || d[9] == 0x09 ? 1 : 0;
                bean.money = (bean.type == 0 ? "+" : "-") + amount / 100f + "元";
                mRecordList.add(bean);

                char sign = d[0x09] == 0x06 || d[9] == 0x09 ? '-' : '+';

                int overdraft = Util.toInt(d, 0x02, 0x03);
                // Overwritten for each record, so after the loop it holds the value from the last
                // record kept.
                this.mId = Util.toInt(d, 0x0A, 0x06);
                sb.append(sign).append(Util.toAmountString(amount / 100f));
                sb.append("id").append(mId);

                // The three-byte value at offset 2 is shown only when positive.
                if (overdraft > 0) {
                    sb.append(" [o:").append(Util.toAmountString(overdraft / 100f)).append(']');
                }
                sb.append(" [").append(Util.toHexString(d, 0x0A, 0x06)).append(']');
            }
        }
        this.log = sb.toString();
    }

    protected void parseBalance(Iso7816.Response resp) {
        // Needs at least four bytes, read as a big-endian signed amount in cents.
        if (!resp.isOkey() || resp.size() < 0x04) {
            cash = null;
            return;
        }

        LogUtils.d("balance", resp.getBytes());

        int amount = Util.toInt(resp.getBytes(), 0, 0x04);
        // Values outside ±100000 have their top bit flipped. For example, bytes 80 00 03 E8 read
        // as -2147482648, and subtracting 0x80000000 gives 1000, shown as "10.00".
        if (amount > 100000 || amount < -100000) {
            amount -= 0x80000000;
        }

        mCash = cash;
        // The formatted amount goes to mCash, which is the field toData returns.
        mCash = Util.toAmountString(amount / 100f);
    }

    protected String formatInfo(Resources r) {
        // serl is required; each optional field that is present is appended after an HTML line
        // break.
        if (serl == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("serl").append(' ').append(serl);
        if (version != null) {
            sb.append("<br />").append("version").append(' ').append(version);
        }
        if (date != null) {
            sb.append("<br />").append("DATE").append(' ').append(date);
        }
        if (count != null) {
            sb.append("<br />").append("use").append(' ').append(count).append("Time(s)");
        }
        return sb.toString();
    }

    protected String formatLog(Resources r) {
        if (log == null || log.length() < 0x01) {
            return null;
        }
        return "<b>" + "log" + "</b><small>" + log + "</small>";
    }

    protected String formatBalance(Resources r) {
        if (cash == null || cash.length() < 0x01) {
            return null;
        }
        return "<b>" + "余额" + "<font color=\"teal\"> " + cash + " " + "cny" + "</font></b>";
    }

    protected String toString(Resources r) {
        String info = formatInfo(r);
        String log = formatLog(r);
        String balance = formatBalance(r);
        return CardManager.buildResult(name, info, balance, log);
    }

    protected BalanceData toData() {
        BalanceData data = new BalanceData();
        data.balanceMoney = mCash;
        data.recordList = mRecordList;
        data.card_id = serl;
        return data;
    }
}
