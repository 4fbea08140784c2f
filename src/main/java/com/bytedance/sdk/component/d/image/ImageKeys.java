package com.bytedance.sdk.component.d.image;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ImageKeys {

    private ImageKeys() {
    }

    /**
     * The cache key of a path or url: its MD5 in hex, safe as a file name. Null for null.
     */
    public static String createKey(String path) {
        if (path == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(path.getBytes(StandardCharsets.UTF_8));
            StringBuilder key = new StringBuilder(digest.length * 2);
            // %02x keeps leading zeros and prints a byte unsigned, so the 16-byte MD5 always gives
            // 32 hex characters; byte 0x0a becomes "0a".
            for (byte b : digest) key.append(String.format("%02x", b));
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
