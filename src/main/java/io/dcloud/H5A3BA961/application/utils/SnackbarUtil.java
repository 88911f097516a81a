package io.dcloud.H5A3BA961.application.utils;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

import io.dcloud.H5A3BA961.R;

/**
 * Long snackbars whose background colour shows the kind of message.
 */
public class SnackbarUtil {

    private static final int Alert = 2;

    /**
     * A long snackbar on view; type Alert (the only one the app uses) is red, others keep the
     * default background. The caller shows it.
     */
    public static Snackbar LongSnackbar(View view, String message, int type) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        if (type == Alert) {
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.red));
        }
        return snackbar;
    }
}
