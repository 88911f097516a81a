package io.dcloud.H5A3BA961.application.utils;

import java.util.regex.Pattern;

/**
 * Format checks for user input.
 */
public class Validator {

    /** An 11-digit mainland China mobile number: 1, then 3-9, then nine digits. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
