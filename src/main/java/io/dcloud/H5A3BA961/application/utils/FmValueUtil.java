package io.dcloud.H5A3BA961.application.utils;

/**
 * Empty checks for form values.
 */
public class FmValueUtil {

    /** True when the text is null or has no characters. */
    public static boolean isStrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isStrNotEmpty(String str) {
        return !isStrEmpty(str);
    }
}
