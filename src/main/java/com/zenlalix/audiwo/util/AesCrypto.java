/*
 * Decrypts hex-encoded AES ciphertext in CBC mode with PKCS5 padding. The key is the MD5 digest of
 * the key string's UTF-8 bytes, and the IV is the iv string's UTF-8 bytes, which must total 16 for
 * Cipher.init to accept them. The plaintext bytes become a String in the platform default charset.
 */
package com.zenlalix.audiwo.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    public static String decrypt(String hex, String key, String iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException { //解密过程
        SecretKeySpec secretKey = getKey(key);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); //使用CBC模式，需要一个向量iv，可增加加密算法的强度
        cipher.init(Cipher.DECRYPT_MODE, secretKey, getIv(iv));
        byte[] decrypted = cipher.doFinal(hexToBytes(hex));
        return new String(decrypted);
    }

    public static byte[] hexToBytes(String str) {
        // Each pair of hex characters makes one byte, so an odd-length string drops its last
        // character. Example: "0aff" gives {10, -1}, because parseInt returns 255 and the byte
        // cast wraps it. A non-hex character throws NumberFormatException.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0, L = bytes.length; i < L; i++)
            bytes[i] = (byte) Integer.parseInt(str.substring(i * 2, (i + 1) * 2), 16);
        return bytes;
    }

    public static AlgorithmParameterSpec getIv(String iv) {            //初始化向量

        AlgorithmParameterSpec ivParameterSpec = null;
        try {
            // UTF-8 is always available on the platform, so the empty catch does not run in
            // practice.
            ivParameterSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return ivParameterSpec;
    }

    public static SecretKeySpec getKey(String key) {
        try {

            //获取字符串的MD5加密后byte数组
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return new SecretKeySpec(keyBytes, "AES");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Null is reached only when UTF-8 or MD5 is unavailable, and in that case Cipher.init in
        // decrypt throws.
        return null;
    }
}
