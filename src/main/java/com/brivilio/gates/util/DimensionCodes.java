package com.brivilio.gates.util;

/**
 * Dimension codes: integers in the range {@code 000000..999999}, rendered in the
 * 6-digit {@code ###-###} format (for example code {@code 123456} displays as
 * {@code "123-456"}). A code of {@link #NONE} (-1) means no code has been assigned.
 */
public final class DimensionCodes {

    /** Sentinel value used when no code has been assigned. */
    public static final int NONE = -1;

    /** The highest valid code: six 9s, {@code 999999}. */
    public static final int MAX = 999_999;

    private DimensionCodes() {
    }

    /** @return {@code true} when {@code code} is within the valid {@code 000000..999999} range. */
    public static boolean isValid(int code) {
        // NONE (-1) is below 0, so it is never valid.
        return code >= 0 && code <= MAX;
    }

    /**
     * Renders a numeric code as a 6-digit {@code ###-###} string.
     *
     * @param code the raw code, usually in {@code 0..999999} (but accepts {@link #NONE}
     *             and other out-of-range values, which are rendered as underscores)
     * @return e.g. {@code format(123456)} returns {@code "123-456"}; invalid or unset
     *         codes return {@code "___-___"}
     */
    public static String format(int code) {
        // Without this check NONE would render as "000--01", because Java division and remainder
        // keep the sign of a negative code.
        if (!isValid(code)) {
            return "___-___";
        }
        int high = code / 1_000; // three leading digits
        int low = code % 1_000;  // three trailing digits
        // Zero padding keeps six digits: code 7 gives high 0 and low 7, so "000-007".
        return String.format("%03d-%03d", high, low);
    }
}
