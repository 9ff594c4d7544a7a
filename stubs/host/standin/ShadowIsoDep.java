/*
 * Stands in for the NFC radio between the phone and a transit card: a Robolectric shadow of
 * android.nfc.tech.IsoDep whose transceive() hands each APDU to the current StandInCard (setCard).
 * With no card set, or for a tag of another card than the one set, transceive throws
 * TagLostException as a card taken off the reader does. connect, close and isConnected come from
 * Robolectric's own IsoDep and BasicTagTechnology shadows (this class extends them); getTag is
 * IsoDep's own. newTag builds the android.nfc.Tag a test puts in an intent under
 * NfcAdapter.EXTRA_TAG, so that IsoDep.get(tag) gives a shadowed IsoDep. Register it in
 * robolectric.properties (shadows=standin.ShadowIsoDep).
 */
package standin;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Arrays;

@Implements(IsoDep.class)
public class ShadowIsoDep extends org.robolectric.shadows.ShadowIsoDep {

    private static volatile StandInCard card;

    @RealObject
    private IsoDep isoDep;

    /** The card on the reader; null takes it away. */
    public static void setCard(StandInCard standInCard) {
        card = standInCard;
    }

    public static StandInCard getCard() {
        return card;
    }

    /** A tag with the IsoDep technology and the given card's UID as its id. */
    public static Tag newTag(StandInCard standInCard) {
        return Tag.createMockTag(standInCard.getUid(), new int[]{TagTechnology.ISO_DEP},
                new Bundle[]{new Bundle()}, 0L);
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws TagLostException {
        StandInCard current = card;
        if (current == null || !Arrays.equals(current.getUid(), isoDep.getTag().getId())) {
            throw new TagLostException("Tag was lost.");
        }
        return current.transceive(data);
    }
}
