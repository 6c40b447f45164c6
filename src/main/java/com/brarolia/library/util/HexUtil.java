package com.brarolia.library.util;

/**
 * Byte helpers of the lock SDK. {@link #toHex(byte[])} turns bytes of manufacturer data into the
 * lock's cipher id text: plain upper-case hex, two digits a byte.
 */
public class HexUtil {

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte value : bytes) {
            // The 0xff mask reads a byte as 0..255, so -1 prints as "FF". An empty array gives an
            // empty string.
            builder.append(String.format("%02X", value & 0xff));
        }
        return builder.toString();
    }
}
