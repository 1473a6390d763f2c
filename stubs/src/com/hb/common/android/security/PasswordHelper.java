package com.hb.common.android.security;

import java.security.MessageDigest;

/**
 * Stand-in for the maker's common Android library (its digest helper), which can't be had here.
 */
public class PasswordHelper {

    /**
     * 16位MD5：32位十六进制MD5的中间16位(第9到24位)
     */
    public static String getPassword16(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.substring(8, 24);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
