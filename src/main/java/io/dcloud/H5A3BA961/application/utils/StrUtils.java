package io.dcloud.H5A3BA961.application.utils;

/**
 * Null-or-empty checks for strings: FmValueUtil's check, under the names other callers use.
 */
public class StrUtils {

    /** True when the text is null or has no characters. */
    public static boolean isNull(String str) {
        return FmValueUtil.isStrEmpty(str);
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }
}
