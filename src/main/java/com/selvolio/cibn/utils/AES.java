package com.selvolio.cibn.utils;

import java.security.MessageDigest;

/**
 * Cache file names for downloaded images: a hex digest of the URL (same URL, same name).
 */
public class AES {

    public static String encode(String str) {
        try {
            // 16 digest bytes at two hex digits each give a 32-character name.
            byte[] d = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d)
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            // The fallback has at most 8 hex digits, so distinct URLs can share a name.
            return Integer.toHexString(str.hashCode());
        }
    }
}
