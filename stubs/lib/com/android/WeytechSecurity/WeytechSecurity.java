// Stand-in for the Weytech security SDK (com.android.WeytechSecurity): one EC P-256 key pair per password, made
// on first use and kept in SharedPreferences; the public key is Base64 (no wrap) of its X.509 encoding, the P10
// is Base64 of a DER PKCS#10 request (subject CN=dn, signed with SHA256withECDSA), and signatures are
// SHA256withECDSA in DER.
package com.android.WeytechSecurity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WeytechSecurity {
    private final Map<String, KeyPair> keys = new HashMap<>();
    private static final byte[] OID_CN = {0x06, 0x03, 0x55, 0x04, 0x03};
    private static final byte[] OID_ECDSA_SHA256 = {0x06, 0x08, 0x2A, (byte) 0x86, 0x48, (byte) 0xCE, 0x3D, 0x04, 0x03, 0x02};

    private final SharedPreferences prefs;

    public WeytechSecurity(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("weytech_security", Context.MODE_PRIVATE);
    }

    /** A certificate request for dn and the password's key. A PKCS#10 request has no validity, so it is not used. */
    public String weytechGenerateP10(String dn, String password, Date validity) throws Exception {
        KeyPair keyPair = keyPair(password);
        byte[] name = der(0x30, der(0x31, der(0x30, OID_CN, der(0x0C, (dn == null ? "" : dn).getBytes(StandardCharsets.UTF_8)))));
        byte[] info = der(0x30, new byte[]{0x02, 0x01, 0x00}, name, keyPair.getPublic().getEncoded(), new byte[]{(byte) 0xA0, 0x00});
        byte[] signature = sign(info, keyPair);
        byte[] bitString = new byte[signature.length + 1];
        System.arraycopy(signature, 0, bitString, 1, signature.length);
        byte[] request = der(0x30, info, der(0x30, OID_ECDSA_SHA256), der(0x03, bitString));
        return Base64.encodeToString(request, Base64.NO_WRAP);
    }

    public String weytechGetPublicKey(String password) throws Exception {
        return Base64.encodeToString(keyPair(password).getPublic().getEncoded(), Base64.NO_WRAP);
    }

    public byte[] weytechSignMessage(byte[] message, String password) throws Exception {
        return sign(message, keyPair(password));
    }

    private static byte[] sign(byte[] data, KeyPair keyPair) throws Exception {
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(keyPair.getPrivate());
        signature.update(data);
        return signature.sign();
    }

    /** The password's key pair: from memory, else from storage, else a new one that is stored. */
    private KeyPair keyPair(String password) throws Exception {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        String alias = Base64.encodeToString(sha.digest((password == null ? "" : password).getBytes(StandardCharsets.UTF_8)),
                Base64.NO_WRAP | Base64.URL_SAFE);
        synchronized (keys) {
            KeyPair keyPair = keys.get(alias);
            if (keyPair != null) return keyPair;
            String stored = prefs.getString(alias, null);
            if (stored != null) {
                String[] parts = stored.split(":");
                KeyFactory factory = KeyFactory.getInstance("EC");
                keyPair = new KeyPair(
                        factory.generatePublic(new X509EncodedKeySpec(Base64.decode(parts[1], Base64.NO_WRAP))),
                        factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(parts[0], Base64.NO_WRAP))));
            } else {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec("secp256r1"));
                keyPair = generator.generateKeyPair();
                prefs.edit().putString(alias, Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.NO_WRAP)
                        + ":" + Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP)).commit();
            }
            keys.put(alias, keyPair);
            return keyPair;
        }
    }

    /** One DER element: tag, length, then the parts' bytes. */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) body.write(part, 0, part.length);
        int length = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (length < 0x80) {
            out.write(length);
        } else if (length < 0x100) {
            out.write(0x81);
            out.write(length);
        } else {
            out.write(0x82);
            out.write(length >> 8);
            out.write(length & 0xFF);
        }
        byte[] bytes = body.toByteArray();
        out.write(bytes, 0, bytes.length);
        return out.toByteArray();
    }
}
