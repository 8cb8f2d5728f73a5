/*
 * Hashes bytes with MD5 and gives 32 lower-case hex characters, each byte masked with 0xFF and
 * padded to two digits.
 */
package com.torvefen.engine.android;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    /** The MD5 of the bytes as lower-case hex. */
    public static String md5sum(byte[] data) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
