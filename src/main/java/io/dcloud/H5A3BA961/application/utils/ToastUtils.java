/*
 * Shows a message briefly through Toast.makeText with LENGTH_SHORT.
 */
package io.dcloud.H5A3BA961.application.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast messages.
 */
public class ToastUtils {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
