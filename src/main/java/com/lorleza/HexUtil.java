package com.lorleza;

/**
 * Hex text to bytes for the APDU frames of BleData.
 */
public class HexUtil {

    /**
     * Two hex digits per byte, upper or lower case; spaces are ignored. For example "00A4" gives
     * {0x00, (byte) 0xA4}.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        String s = hex.replace(" ", "");
        if (s.length() % 2 != 0) {
            s = "0" + s;
        }
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
