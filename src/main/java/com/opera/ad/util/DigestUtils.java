/*
 * Hashes a string's UTF-8 bytes with a named MessageDigest algorithm and renders the result as
 * hexadecimal text. Null comes back for empty input or whenever hashing fails.
 */
package com.opera.ad.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class DigestUtils {

    /**
     * Any exception, such as an unknown algorithm name, is swallowed and leaves the result null.
     */
    private static byte[] getDigest(final String input, final String algorithm) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }

        byte[] result = null;

        try {
            final byte[] data = input.getBytes("UTF-8");
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.reset();
            messageDigest.update(data);
            result = messageDigest.digest();
        } catch (Exception ex) {
        }

        return result;
    }

    public static String digestHex(final String input, final String algorithm, final boolean toUpper) {
        final byte[] digest = getDigest(input, algorithm);
        if (null == digest) {
            return null;
        }

        // Two hex characters per byte, so a 16-byte digest gives a 32-character string.
        StringBuilder result = new StringBuilder(digest.length * 2);

        final int size = digest.length;
        for (int index = 0; index < size; index++) {
            final byte next = digest[index];
            // Masking before the shift discards sign extension. For example, byte 0xAB (-85) gives
            // hi 10 and lo 11, which Character.forDigit turns into the lowercase "ab", or "AB"
            // when toUpper is set.
            final int hi = (next & 0xF0) >> 4;
            final int lo = (next & 0x0F);

            char chiChar = Character.forDigit(hi, 16);
            char loChar = Character.forDigit(lo, 16);

            if (toUpper) {
                chiChar = Character.toUpperCase(chiChar);
                loChar = Character.toUpperCase(loChar);
            }

            result.append(chiChar);
            result.append(loChar);
        }

        return result.toString();
    }

}
