package io.dcloud.H5A3BA961.application.utils;

/**
 * Null-or-empty checks for strings.
 */
public class StrUtils {

    /** True when the text is null or has no characters. */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }
}
