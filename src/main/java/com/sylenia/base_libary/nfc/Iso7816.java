/*
 * ISO 7816-4 / PBOC e-purse commands over IsoDep. Tag wraps an IsoDep, builds each command the
 * readers ask for and hands back a Response; Response splits a card reply into its data and the
 * two status bytes, 90 00 meaning success. A reply that cannot be had (tag lost, I/O error) comes
 * back as a Response with status 6F 00 and no data, so callers only test isOkey().
 */
package com.sylenia.base_libary.nfc;

import android.nfc.tech.IsoDep;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class Iso7816 {

    private Iso7816() {
    }

    public static final class Response {
        private static final byte[] ERROR = {0x6F, 0x00};

        /**
         * Reply without the status bytes.
         */
        public final byte[] data;
        private final byte sw1;
        private final byte sw2;

        public Response(byte[] raw) {
            if (raw == null || raw.length < 2) {
                raw = ERROR;
            }
            data = Arrays.copyOfRange(raw, 0, raw.length - 2);
            sw1 = raw[raw.length - 2];
            sw2 = raw[raw.length - 1];
        }

        public boolean isOkey() {
            return sw1 == (byte) 0x90 && sw2 == 0x00;
        }

        public byte[] getBytes() {
            return data;
        }

        public int size() {
            return data.length;
        }

        /**
         * The data as upper-case hex, without the status bytes.
         */
        @Override
        public String toString() {
            return Util.toHexString(data, 0, data.length);
        }
    }

    public static final class Tag {
        /**
         * Terminal id sent with INITIALIZE FOR LOAD when the caller has none yet (the first read of
         * a top-up, before the server names a terminal): six zero bytes.
         */
        private static final byte[] NO_TERMINAL = new byte[6];

        private final IsoDep nfcTag;

        public Tag(IsoDep tag) {
            nfcTag = tag;
        }

        /**
         * The tag's own id (UID) bytes.
         */
        public byte[] getID() {
            return nfcTag.getTag().getId();
        }

        /**
         * Connects unless already connected, so a tag left open by an earlier call can be reused.
         */
        public void connect() {
            try {
                if (!nfcTag.isConnected()) {
                    nfcTag.connect();
                }
            } catch (Exception e) {
            }
        }

        public void close() {
            try {
                nfcTag.close();
            } catch (Exception e) {
            }
        }

        public Response transceive(byte[] cmd) {
            try {
                return new Response(nfcTag.transceive(cmd));
            } catch (Exception e) {
                return new Response(null);
            }
        }

        /**
         * SELECT by DF name: 00 A4 04 00 Lc name 00.
         */
        public Response selectByName(byte... name) {
            ByteBuffer apdu = ByteBuffer.allocate(6 + name.length);
            apdu.put((byte) 0x00).put((byte) 0xA4).put((byte) 0x04).put((byte) 0x00)
                    .put((byte) name.length).put(name).put((byte) 0x00);
            return transceive(apdu.array());
        }

        /**
         * SELECT by file id: 00 A4 00 00 Lc id 00.
         */
        public Response selectByID(byte... id) {
            ByteBuffer apdu = ByteBuffer.allocate(6 + id.length);
            apdu.put((byte) 0x00).put((byte) 0xA4).put((byte) 0x00).put((byte) 0x00)
                    .put((byte) id.length).put(id).put((byte) 0x00);
            return transceive(apdu.array());
        }

        /**
         * READ BINARY of the current file: 00 B0 00 00 00.
         */
        public Response readBinary() {
            return transceive(new byte[]{0x00, (byte) 0xB0, 0x00, 0x00, 0x00});
        }

        /**
         * READ BINARY by short file id: 00 B0 P1 00 00 with P1 = 0x80 | SFI. The SFI may be given
         * plain (0x15, 21) or with the SFI bit already set ((byte) 0x95); both give P1 95.
         */
        public Response readBinary(int sfi) {
            return transceive(new byte[]{0x00, (byte) 0xB0, (byte) (0x80 | (sfi & 0x1F)), 0x00, 0x00});
        }

        /**
         * READ RECORD of every record from record 1 on: 00 B2 01 P2 00 with P2 = SFI << 3 | 5.
         */
        public Response readRecord(int sfi) {
            return transceive(new byte[]{0x00, (byte) 0xB2, 0x01, (byte) ((sfi << 3) | 0x05), 0x00});
        }

        /**
         * READ RECORD number index of a plain SFI (0x18): P2 = SFI << 3 | 4.
         */
        public Response readRecord(int sfi, int index) {
            return readRecord((byte) ((sfi << 3) | 0x04), index);
        }

        /**
         * READ RECORD number index with P2 given as it goes on the wire ((byte) 0xC4 is record
         * number mode of SFI 0x18): 00 B2 index P2 00.
         */
        public Response readRecord(byte p2, int index) {
            return transceive(new byte[]{0x00, (byte) 0xB2, (byte) index, p2, 0x00});
        }

        /**
         * GET BALANCE: 80 5C 00 02 04 for the e-purse (EP), 80 5C 00 01 04 for the e-deposit (ED).
         */
        public Response getBalance(boolean isEP) {
            return transceive(new byte[]{(byte) 0x80, 0x5C, 0x00, (byte) (isEP ? 0x02 : 0x01), 0x04});
        }

        /**
         * INITIALIZE FOR LOAD into the e-purse: 80 50 00 02 0B, key index (1), amount in fen (4),
         * terminal id (6), Le 10. money is in yuan; a null or empty terminal id sends six zero bytes.
         */
        public Response initCharge(double money, byte keyIndex, String terminalId) {
            byte[] terminal = NO_TERMINAL.clone();
            if (terminalId != null && terminalId.length() > 0) {
                byte[] t = Util.toByteArray(terminalId);
                int n = Math.min(t.length, terminal.length);
                System.arraycopy(t, t.length - n, terminal, terminal.length - n, n);
            }
            ByteBuffer apdu = ByteBuffer.allocate(17);
            apdu.put((byte) 0x80).put((byte) 0x50).put((byte) 0x00).put((byte) 0x02)
                    .put((byte) 0x0B)
                    .put(keyIndex)
                    .put(Util.toBytes((int) Math.round(money * 100)))
                    .put(terminal)
                    .put((byte) 0x10);
            return transceive(apdu.array());
        }

        /**
         * CREDIT FOR LOAD: 80 52 00 00 0B, transaction date and time (7, yyyyMMddHHmmss), MAC2 (4),
         * Le 04. The reply data is the TAC.
         */
        public Response getTag(String mac2, String transTime) {
            ByteBuffer apdu = ByteBuffer.allocate(17);
            apdu.put((byte) 0x80).put((byte) 0x52).put((byte) 0x00).put((byte) 0x00)
                    .put((byte) 0x0B)
                    .put(Util.toByteArray(transTime))
                    .put(Util.toByteArray(mac2))
                    .put((byte) 0x04);
            return transceive(apdu.array());
        }

        /**
         * GET CHALLENGE: 00 84 00 00 04.
         */
        public Response getChallenge() {
            return transceive(new byte[]{0x00, (byte) 0x84, 0x00, 0x00, 0x04});
        }

        /**
         * Sends a whole command given as hex, such as a script from the server.
         */
        public Response getCommonData(String hex) {
            return transceive(Util.toByteArray(hex));
        }

        /**
         * GET TRANSACTION PROVE of a load: 80 5A 00 02 02, online transaction sequence number (2),
         * Le 08. The reply data is MAC2 (4) then TAC (4).
         */
        public Response getTransactionProve(int seq) {
            return transceive(new byte[]{(byte) 0x80, 0x5A, 0x00, 0x02, 0x02,
                    (byte) (seq >> 8), (byte) seq, 0x08});
        }
    }
}
