package com.sylenia.base_libary.nfc;

import android.content.res.Resources;

import com.sylenia.base_libary.nfc.Iso7816.Response;
import com.sylenia.base_libary.nfc.Iso7816.Tag;

import java.util.ArrayList;

/**
 * Fallback reader for PBOC e-purse cards whose application PbocCard.load does not know by name:
 * selects the MF and the e-purse DF by file id, then reads the basic data file, the balance and
 * the transaction log.
 */
final class HardReader extends PbocCard {

    private HardReader(Tag tag, Resources resource) {
        super(tag);
        name = "PBOC";
    }

    /**
     * Returns null if the MF or the e-purse DF cannot be selected.
     */
    static HardReader load(Tag tag, Resources resource) {
        // Step 1: select MF 3F00, then the e-purse DF 1001
        if (!tag.selectByID(DFI_MF).isOkey()) {
            return null;
        }
        if (!tag.selectByID(DFI_EP).isOkey()) {
            return null;
        }
        // Step 2: card number and dates (file 0x15)
        Response info = tag.readBinary(SFI_EXTRA);
        // Step 3: remaining money
        Response cash = tag.getBalance(true);
        // Step 4: transaction log (SFI 0x18)
        ArrayList<byte[]> logs = readLog(tag, SFI_LOG);

        HardReader card = new HardReader(tag, resource);
        card.parseBalance(cash);
        // Type 0: the 10-byte application serial at offset 10, as Charge reads it.
        card.parseInfo(info, 0, false);
        card.parseLog(logs);
        return card;
    }
}
