/*
 * Provides MD5 hex digests and DES encryption and decryption of strings, with ciphertext carried
 * as lowercase hex text. encryptString and decryptString build their key with createKey and use
 * the same "DES" transformation, so text made by encryptString can be read back by decryptString
 * with the same key string. toHexString and toByteArray do the hex conversion in each direction,
 * and MD5 does its own hex formatting.
 */
package com.belvono.robot.utils;

import com.sun.crypto.provider.SunJCE;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具
 */
public class EncryptUtil {

    /**
     * MD5加密
     */
    public static String MD5(String data) {
        // If the MD5 algorithm is not available, the stack trace is printed and "" is returned.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Skipping update for empty input still yields the digest of zero bytes.
            if(!data.isEmpty()) {
                md.update(data.getBytes(StandardCharsets.UTF_8));
            }
            byte b[] = md.digest();
            StringBuffer buf = new StringBuffer();
            for (int offset = 0; offset < b.length; offset++) {
                int i = b[offset];
                // Turns the signed byte into 0..255 and pads it to two digits, e.g. -1 gives 255,
                // "ff", and 10 gives "0a".
                if (i < 0) i += 256;
                if (i < 16) buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解密
     *
     * @param key 解密密钥
     * @param cryptData 要解密的十六进制字符串
     * @return String 返回解密后的字符串
     */
    public static String decryptString(String key, String cryptData)
            throws Exception {
        // addProvider does nothing and returns -1 when the provider is already installed, so
        // repeated calls add no duplicates.
        Security.addProvider(new SunJCE());
        Key k = createKey(key);
        Cipher c = Cipher.getInstance("DES"); // 创建密码器
        c.init(Cipher.DECRYPT_MODE, k);
        // The hex text is turned back into raw bytes before decryption, and the plaintext is
        // decoded as UTF-8.
        byte[] cipherByte = c.doFinal(toByteArray(cryptData));
        return (new String(cipherByte, StandardCharsets.UTF_8));
    }

    /**
     * 加密
     *
     * @param key 加密密钥
     * @param data 要加密的字符串
     * @return 十六进制形式的密文
     * @throws Exception
     */
    public static String encryptString(String key, String data)
            throws Exception {
        Security.addProvider(new SunJCE());
        Key k = createKey(key);
        Cipher c = Cipher.getInstance("DES");
        c.init(Cipher.ENCRYPT_MODE, k);
        return toHexString(c.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static Key createKey(String keyString) {
        // Uses the platform default charset, unlike the UTF-8 used for the data.
        byte[] bytes = keyString.getBytes();
        byte[] keyBytes = new byte[8];

        // Copies at most 8 bytes: "abc" gives a, b, c and five zero bytes, and a longer key is cut
        // to its first 8 bytes.
        for (int i = 0; i < bytes.length && i < keyBytes.length; i++) {
            keyBytes[i] = bytes[i];
        }
        return new SecretKeySpec(keyBytes, "DES");
    }

    private static byte[] toByteArray(String hexString) {
        byte[] bytes = hexString.getBytes();
        // Two hex characters make one byte, e.g. "0aff" gives {0x0a, (byte) 0xff}.
        byte[] result = new byte[bytes.length / 2]; // 组成的各是两个字节
        for (int i = 0; i < bytes.length; i += 2) {
            String valueString = new String(bytes, i, 2);
            // parseInt accepts upper and lower case digits; values above 127 wrap to negative
            // bytes when cast.
            result[i / 2] = (byte) (Integer.parseInt(valueString, 16));
        }
        return result;
    }

    private static String toHexString(byte[] ba) {
        final char[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f' };

        char[] ca = new char[ba.length * 2];
        int j = 0;

        for (byte x : ba) {
            // Writes the high nibble first, then the low one, e.g. (byte) 0xAB gives 'a', 'b'.
            ca[j++] = digits[(x & 0xf0) >>> 4];
            ca[j++] = digits[x & 0x0f];
        }
        return new String(ca);
    }
}
