/*
 * Each call computes a fresh digest, and md5Hex and digest return exactly what md5 returns.
 */
package cn.dralabex.studyhelper.xsapp.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 of a string's UTF-8 bytes as 32 lower-case hex characters; "" if the digest fails.
 */
public class Md5Utils2 {

    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null text throws inside the try block, so it also returns "".
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking keeps each byte in 0 to 255, so every byte gives two lower-case digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String md5Hex(String text) {
        return md5(text);
    }

    public static String digest(String text) {
        return md5(text);
    }
}
