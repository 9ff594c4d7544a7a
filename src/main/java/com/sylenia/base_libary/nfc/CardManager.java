/*
 * Static entry point that turns a discovered NFC tag Parcelable into an IsoDep connection and
 * hands it to PbocCard for reading card data, balance, opening or charging. The methods that take
 * a fresh tag cast the Parcelable to an Android Tag and return null when the tag offers no IsoDep.
 * requestOpenCard, charge and getTransactionProve store their IsoDep in a shared static field.
 * commitRequestOpenCard and getTag reuse that stored connection, so they must follow one of those
 * calls on the same card.
 */
package com.sylenia.base_libary.nfc;

import android.content.IntentFilter;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Parcelable;
import android.util.Log;

import com.sylenia.base_libary.model.BalanceData;
import com.sylenia.base_libary.model.ChargeVeryInfo;
import com.sylenia.base_libary.model.OpenCardData;

/**
 * Reader通用接口
 */

public final class CardManager {
    /**
     * Separator that buildResult puts between result sections.
     */
    private static final String SP = "<br />------------------------------</b><br />";
    /**
     * One tech list per inner array: IsoDep, NfcV and NfcF; together with FILTERS it has the shape
     * of the tech-list and intent-filter arguments that Android's NfcAdapter foreground dispatch
     * takes.
     */
    public static String[][] TECHLISTS;
    /**
     * A single filter for ACTION_TECH_DISCOVERED that accepts any MIME type.
     */
    public static IntentFilter[] FILTERS;

    static {
        try {
            TECHLISTS = new String[][]{
                    new String[]{IsoDep.class.getName()},
                    new String[]{NfcV.class.getName()},
                    new String[]{NfcF.class.getName()}};
            FILTERS = new IntentFilter[]{new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED, "*/*")};
        } catch (Exception e) {
        }
    }

    /**
     * Joins the non-null sections in the order info1, info3, info4, info2, putting SP before each
     * one after the first; a null info1 gives null whatever the rest hold. Example: ("A", null,
     * "C", "D") gives A + SP + C + SP + D.
     */
    public static String buildResult(String info1, String info2, String info3, String info4) {
        if (info1 == null) {
            return null;
        }

        StringBuilder result = new StringBuilder();
        result.append(info1);
        if (info3 != null) {
            result.append(SP).append(info3);
        }
        if (info4 != null) {
            result.append(SP).append(info4);
        }
        if (info2 != null) {
            result.append(SP).append(info2);
        }

        return result.toString();
    }

    /**
     * Reads card info through a local IsoDep and leaves the shared mIsoDep untouched.
     */
    public static BalanceData getInfoData(Parcelable p) {
        IsoDep d = IsoDep.get((Tag) p);
        if (d != null) {
            return PbocCard.getInfoData(d);
        } else {
            return null;
        }
    }

    /**
     * Connection kept between calls: requestOpenCard, charge and getTransactionProve write it, and
     * commitRequestOpenCard and getTag read it. Each writing call replaces it, and it becomes null
     * when the new tag has no IsoDep.
     */
    private static IsoDep mIsoDep;

    /**
     * Sends the commit data over the IsoDep saved by the last requestOpenCard, charge or
     * getTransactionProve call; returns false when none is stored.
     */
    public static boolean commitRequestOpenCard(Parcelable p, String commit) {
        if (mIsoDep != null) {
            return PbocCard.commitOpenCard(mIsoDep, commit);
        } else {
            return false;
        }
    }

    /**
     * First step of card opening: stores the IsoDep so that a later commitRequestOpenCard reaches
     * the same card.
     */
    public static OpenCardData requestOpenCard(Parcelable p) {
        mIsoDep = IsoDep.get((Tag) p);
        if (mIsoDep != null) {
            return PbocCard.requestOpenCard(mIsoDep);
        } else {
            return null;
        }
    }

    /**
     * Full balance load through PbocCard with the given resources, over a local IsoDep.
     */
    public static BalanceData load(Parcelable p, Resources r) {
        IsoDep d = IsoDep.get((Tag) p);
        Log.d("NFCTAG","ffff");
        if (d != null) {
            return PbocCard.load(d, r);
        } else {
            return null;
        }
    }



    /**
     * Stores the IsoDep before charging so that a later getTag can reuse it; returns null for a
     * tag without IsoDep.
     */
    public static ChargeVeryInfo charge(Parcelable p, double amount, boolean init, String terminalId) {
        mIsoDep = IsoDep.get((Tag) p);
        if (mIsoDep != null) {
            return PbocCard.chargeVery(mIsoDep, amount, init, terminalId);
        } else {
            return null;
        }
    }

    /**
     * Also overwrites the shared mIsoDep with this tag's connection, then asks PbocCard for the
     * proof of transaction seq.
     */
    public static String getTransactionProve(Parcelable p, int seq) {
        mIsoDep = IsoDep.get((Tag) p);
        if (mIsoDep != null) {
            return PbocCard.getTransactionProve(mIsoDep, seq);
        } else {
            return null;
        }
    }

    /**
     * Balance text from PbocCard over a local IsoDep; null when the tag has no IsoDep.
     */
    public static String getBalance(Parcelable p) {
        IsoDep d = IsoDep.get((Tag) p);
        if (d != null) {
            return PbocCard.getBalance(d);

        } else {
            return null;
        }
    }

    /**
     * Uses the mIsoDep stored by an earlier charge, open or proof call, so it must run after one
     * of them; returns null if none is stored.
     */
    public static String getTag(Parcelable p, String mac2, String transTime) {
        if (mIsoDep != null) {
            return PbocCard.getTag(mIsoDep,mac2,transTime);
        } else {
            return null;
        }
    }
}
