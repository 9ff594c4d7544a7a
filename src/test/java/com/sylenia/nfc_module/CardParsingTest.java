package com.sylenia.nfc_module;

import com.sylenia.base_libary.model.BalanceData;
import com.sylenia.base_libary.model.BalanceRecordBean;
import com.sylenia.base_libary.model.ChargeVeryInfo;
import com.sylenia.base_libary.nfc.CardManager;
import com.sylenia.base_libary.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Host;
import standin.ShadowIsoDep;
import standin.StandInCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The card-reading rules the NFC jobs rest on, read by the app from the stand-in card. */
@RunWith(RobolectricTestRunner.class)
public class CardParsingTest {

    /** Balance: 4 bytes in fen, none when no read gives it; records: amount bytes 5-8, byte 9 06/09 spend ("-") else "+", time bytes 16-22, zero amounts left out. */
    @Test
    public void balanceAndRecords() {
        Host.reset();
        StandInCard card = new StandInCard("03104000000000001234", 100001, true);
        card.addRecord(2, 5000, "000000010001", "20261130180000");
        card.addRecord(0x09, 150, "000000010002", "20261201073015");
        card.addRecord(6, 0, "000000010002", "20261201073500");
        card.addRecord(6, 200, "000000010003", "20261201083000");
        ShadowIsoDep.setCard(card);
        BalanceData data = CardManager.getInfoData(ShadowIsoDep.newTag(card));
        assertEquals("1000.01", data.balanceMoney);
        List<String> records = new ArrayList<>();
        for (BalanceRecordBean r : data.recordList) records.add(r.type + " " + r.money + " " + r.time);
        assertEquals(Arrays.asList("1 -2.00 2026-12-01 08:30:00", "1 -1.50 2026-12-01 07:30:15",
                "0 +50.00 2026-11-30 18:00:00"), records);
        StandInCard noBalance = new StandInCard("03104000000000005678", 100, true) {
            @Override
            public synchronized byte[] transceive(byte[] apdu) {
                return apdu[1] == 0x5C ? new byte[]{0x6A, (byte) 0x86} : super.transceive(apdu);
            }
        };
        ShadowIsoDep.setCard(noBalance);
        assertNull(CardManager.getBalance(ShadowIsoDep.newTag(noBalance)));
    }

    /**
     * Card number: the 20-digit serial of file 0x15 (cardSeq), shown without its first digit (card_id);
     * index: the online sequence number, hex read as 4 decimal digits ("9999" past them).
     */
    @Test
    public void cardNumberAndIndex() {
        Host.reset();
        StandInCard card = new StandInCard("03104000000000001234", 1234, false);
        ShadowIsoDep.setCard(card);
        ChargeVeryInfo info = CardManager.charge(ShadowIsoDep.newTag(card), 50.0, true, "000000010001");
        assertEquals(Arrays.asList("03104000000000001234", "0000", "1234", "00", "0001", "01"),
                Arrays.asList(info.cardSeq, info.cardIndex, info.cardLeft, info.isOpen, info.cityCode, info.cardType));
        assertEquals("3104000000000001234", CardManager.getInfoData(ShadowIsoDep.newTag(card)).card_id);
        assertEquals(Arrays.asList("0026", "9999"),
                Arrays.asList(CommonUtils.getCardIndex("001A"), CommonUtils.getCardIndex("FFFF")));
    }
}
