package com.selnolin.newstar.utils.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a call: DES/ECB/PKCS5Padding of "appid|ts|uid" with the first 8 bytes of appsecret
 * (padded with '0'), as Base64 without line breaks.
 */
public class DESEncryUtil {

    public static String en(long ts, String appid, String appsecret, String uid) throws Exception {
        byte[] secret = appsecret.getBytes(StandardCharsets.UTF_8);
        byte[] key = Arrays.copyOf(secret, 8);
        for (int i = secret.length; i < 8; i++) {
            key[i] = '0';
        }
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
        byte[] out = cipher.doFinal((appid + "|" + ts + "|" + uid).getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
