/*
 * Reads a transit card of this scheme. It selects the payment directory and then the service
 * application, and returns null if either selection fails. It then reads a binary file, the
 * balance and the transaction log, and parses all three into a new card object.
 */
package com.sylenia.base_libary.nfc;

import android.content.res.Resources;

import com.blankj.utilcode.util.LogUtils;
import com.sylenia.base_libary.nfc.Iso7816.Response;
import com.sylenia.base_libary.nfc.Iso7816.Tag;

import java.util.ArrayList;

final class ChanganTong extends PbocCard {

    private static final byte[] DFN_SRV = {(byte) 0xA0, 0x00, 0x00, 0x00, 0x03, (byte) 0x86,
            (byte) 0x98, 0x07, 0x01};

    private ChanganTong(Tag tag, Resources resource) {
        super(tag);
        name ="name";
    }

    static final ChanganTong load(Tag tag, Resources resource) {
        // Step 1: select main directory-1PAY.SYS.DDF01
        Response rsp = tag.selectByName(DFN_PSE);
        if (!rsp.isOkey()) {
            return null;
        }
        // Step 2: select traffic card
        rsp = tag.selectByName(DFN_SRV);
        if (!rsp.isOkey()) {
            return null;
        }
        // Step 3: read card number and expire date
        rsp = tag.readBinary(21);
        LogUtils.d("response1",tag.readBinary(1).toString());
        LogUtils.d("readBinary",tag.readBinary().toString());

        // Step 4: remaining money
        Response balance = tag.getBalance(true);
        // Step 5: get log
        ArrayList<byte[]> logs = readLog(tag, 0x18);

        // Parsing starts only after every card command has run, so the card object is built from
        // responses that were already read.
        ChanganTong card = new ChanganTong(tag, resource);
        card.parseBalance(balance);
        card.parseInfo(rsp, 0x04, false);
        card.parseLog(logs);
        return card;
    }
}
