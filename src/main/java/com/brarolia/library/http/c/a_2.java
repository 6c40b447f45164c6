package com.brarolia.library.http.c;

/**
 * Byte helpers of the lock SDK. {@link #b(byte[])} turns bytes of manufacturer data into the
 * lock's cipher id text: plain upper-case hex, two digits a byte.
 */
public class a_2 {

    public static String b(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte value : bytes) {
            builder.append(String.format("%02X", value & 0xff));
        }
        return builder.toString();
    }
}
