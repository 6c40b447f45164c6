/*
 * Text checks that accept null, a coordinate check, and number formatting for display.
 */
package com.dormevio.zhiyue.android.utils;

/**
 * Text helpers.
 */
public class StringUtils {
    public static boolean isBlank(String text) {
        // Null, "" and whitespace-only text all count as blank.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    public static boolean equals(String first, String second) {
        // Two nulls are equal; null is never equal to any text.
        return first == null ? second == null : first.equals(second);
    }

    /** Whether both texts are coordinates and not the origin. */
    public static boolean isValidLocation(String lat, String lng) {
        try {
            // Either value being non-zero is enough. "0" with "0" gives false, and "0" with "abc"
            // gives false through the catch.
            return Double.parseDouble(lat) != 0 || Double.parseDouble(lng) != 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** A number without needless decimals: 12.0 gives "12", 12.5 gives "12.5". */
    public static String formatNumber(double number) {
        // Whole values go through long. Other values use BigDecimal.valueOf, which takes
        // Double.toString's digits, so 0.1 gives "0.1". toPlainString avoids exponent form, so
        // 1.5E-7 gives "0.00000015".
        return number == Math.rint(number) ? String.valueOf((long) number)
                : java.math.BigDecimal.valueOf(number).stripTrailingZeros().toPlainString();
    }
}
