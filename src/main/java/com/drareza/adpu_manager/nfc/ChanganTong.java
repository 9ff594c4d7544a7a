/*
 * Recognises a card by selecting the payment environment and then the one fixed application name
 * in DFN_SRV. It then builds a PbocCard from a binary file read, the balance and the transaction
 * log. The constructor is private, so load is the only way to get an instance, and load returns
 * null when either selection fails.
 */
package com.drareza.adpu_manager.nfc;

import android.content.res.Resources;

import com.sylenia.base_libary.nfc.Iso7816.Response;
import com.sylenia.base_libary.nfc.Iso7816.Tag;
import com.sylenia.base_libary.nfc.PbocCard;

import java.util.ArrayList;

final class ChanganTong extends PbocCard
{
    private static final byte[] DFN_SRV = {(byte) 0xA0,0x00, 0x00, 0x00, 0x03, (byte) 0x86, (byte) 0x98, 0x07, 0x01};

    private ChanganTong(Tag t, Resources res)
    {
        super(t);
        this.name = "name";
    }

    static final ChanganTong load(Tag t, Resources res)
    {
        if (!t.selectByName(DFN_PSE).isOkey())
            return null;
        if (!t.selectByName(DFN_SRV).isOkey())
            return null;
        Response cardNo = t.readBinary(21);
        t.readBinary(1);
        t.readBinary();
        Response balance = t.getBalance(true);
        // Reads up to 24 log entries through PbocCard's readLog, and the parse calls below turn
        // the raw responses into card fields.
        ArrayList log = readLog(t, 24);

        ChanganTong card = new ChanganTong(t, res);
        card.parseBalance(balance);
        card.parseInfo(cardNo, 4, false);
        card.parseLog(log);
        return card;
    }
}
