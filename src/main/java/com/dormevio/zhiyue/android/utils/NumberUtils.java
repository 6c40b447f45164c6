/*
 * Parses trimmed text as an int or a long and returns 0 for anything that fails. " 42 " gives 42,
 * while "4.2", an out-of-range value and null (whose trim() throws, caught as a RuntimeException)
 * all give 0.
 */
package com.dormevio.zhiyue.android.utils;

/**
 * Numbers from text; 0 when the text is no number.
 */
public class NumberUtils {
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
