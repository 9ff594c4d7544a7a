/*
 * Builds signed request parameters for a payment API and checks tokens on incoming ones.
 * initReqParams fills a map with a trace id, app key, business type, the business content as JSON,
 * and an RSA signature over that JSON from sign. It then adds a token from getToken, which hashes
 * every other non-empty entry together with a secret. checkToken recomputes that token and
 * compares it, so both sides need the same key names and secret.
 */
package com.drareza.pay.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.EncryptUtils;
import com.drareza.pay.TSMPay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class SignUtils {
    private static final String ALGORITHM = "RSA";
    private static final String DEFAULT_CHARSET = "UTF-8";
    private static final String SIGN_ALGORITHMS = "SHA256WithRSA";
    private static final int MAX_ENCRYPT_BLOCK = 117;
    private static final String TAG = "SignUtils";
    /**
     * Signs the UTF-8 bytes of content with SHA256withRSA, using a PKCS#8 private key given as
     * Base64 text, and returns the signature as Base64. Any failure, such as a malformed key,
     * prints the stack trace and yields null.
     */
    public static String sign(String content, String priKey) {
        try {
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(
                    Base64.decode(priKey));
            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
            PrivateKey privateKey = keyf.generatePrivate(pkcs8EncodedKeySpec);
            Signature sign = Signature.getInstance(SIGN_ALGORITHMS);
            sign.initSign(privateKey);
            sign.update(content.getBytes(DEFAULT_CHARSET));
            byte[] signed = sign.sign();
            return Base64.encode(signed);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static String getTraceId() {
        // A random UUID's 36-character text minus its four hyphens leaves 32 hex digits.
        String traceId =UUID.randomUUID().toString();
        traceId = traceId.replace("-", "");
        return traceId;
    }

    public static HashMap<String, String> initReqParams(String bizType, HashMap bizContent) {

        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("trace_id", getTraceId());
        reqParams.put("app_key", TSMPay.APPKEY);
        reqParams.put("biz_type",bizType );
        reqParams.put("biz_content", JSON.toJSONString(bizContent));
        reqParams.put("sign_type", "RSA2");
        // The signature covers the same JSON text stored under biz_content. If sign fails, this
        // entry holds null and getToken skips it.
        reqParams.put("sign", SignUtils.sign(JSON.toJSONString(bizContent), TSMPay.TSM_RSA2_PRIVIATE_KEY));
        // The token is computed last so it covers all five entries above, including the signature.
        reqParams.put("token", getToken(reqParams, TSMPay.SDK_SECRET));
        return reqParams;
    }

    public static String getToken(Map<String, String> requestParams,String SDK_SECRET) {
        if (requestParams==null||requestParams.isEmpty()) {
            return  "";
        }
        String trace_id = requestParams.get("trace_id");
        // 第一步：过滤空值并按参数名排序
        Map<String, String> data = new TreeMap<String, String>();
        // Entries with a null or empty key or value are dropped, and the TreeMap orders the rest
        // by key in natural String order.
        for (Map.Entry<String, String> entry : requestParams.entrySet()) {
            if (entry.getKey()==null||entry.getKey().length()<=0||entry.getValue()==null||entry.getValue().length()<=0) {
                continue;
            }
            data.put(entry.getKey(), entry.getValue());
        }
        if (data.isEmpty()) {
            Log.e(trace_id,"{},Data empty:{}");
            return "";
        }
        // 第二步：把所有参数名和参数值串在一起
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> m : data.entrySet()) {
            // Example: {b=2, a=1, c=} with secret S gives a=1&b=2&secret=S, because c is empty and
            // the keys come out sorted.
            query.append(m.getKey()).append("=").append(m.getValue()).append("&");
        }
        query.append("secret=").append(SDK_SECRET);
        String tokenStr = query.toString();
        Log.e(trace_id,"{},xxxx tokenString:{} ");
        // 第三步：使用MD5加密
        String md5 = EncryptUtils.encryptMD5ToString(tokenStr);
        if (md5==null) {
            return "";
        }
        // The token is the MD5 hex string of the MD5 hex string of the joined text, so the text is
        // hashed twice.
        String token = EncryptUtils.encryptMD5ToString(md5);
        if (token==null) {
            return "";
        }
        return token;
    }


    /**
     * Removes the token entry from the caller's map before hashing, so the token is not part of
     * its own input and the passed map is changed. It rebuilds the joined text from the remaining
     * non-empty entries exactly as getToken does. trace_id is used only as the log tag.
     */
    @SuppressLint("NewApi")
    public static boolean checkToken(String trace_id,Map<String, String> requestParams,String SDK_SECRET) throws Exception {
        if (requestParams==null||requestParams.isEmpty()||!requestParams.containsKey("token")) {
            return false;
        }
        String token = requestParams.remove("token");
        // 第一步：过滤空值并按参数名排序
        Map<String, String> data = new TreeMap<String, String>();
        requestParams.forEach((k,v)->{
            if (k==null||k.length()<=0||v==null||v.length()<=0) {
                return ;
            }
            data.put(k, v);
        });
        if (data.isEmpty()) {
            Log.e(trace_id,"{},Data empty:{}");
            return false;
        }
        // 第二步：把所有参数名和参数值串在一起
        StringBuilder query = new StringBuilder();
        data.forEach((k,v)->{
            query.append(k).append("=").append(v).append("&");
        });
        query.append("secret=").append(SDK_SECRET);
        String tokenStr = query.toString();
        Log.e(trace_id,"{},xxxx tokenString:{}");
        // 第三步：使用MD5加密
        String md5 = EncryptUtils.encryptMD5ToString(tokenStr);
        if (md5==null) {
            return false;
        }
        String nowToken = EncryptUtils.encryptMD5ToString(md5);
        if (nowToken==null) {
            return false;
        }
        // Compared ignoring case, so upper- and lower-case hex forms of the same digest match.
        return nowToken.equalsIgnoreCase(token);
    }

}
