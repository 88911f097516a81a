package io.dcloud.H5A3BA961.application.utils;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

import io.dcloud.H5A3BA961.R;

/**
 * Long snackbars whose background colour shows the kind of message.
 */
public class SnackbarUtil {

    public static final int Info = 1;
    public static final int Alert = 2;
    public static final int Warning = 3;

    /**
     * A long snackbar on view; type Info is green, Alert red, Warning yellow, others keep the
     * default background. The caller shows it.
     */
    public static Snackbar LongSnackbar(View view, String message, int type) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        int color;
        switch (type) {
            case Info:
                color = R.color.main_green;
                break;
            case Alert:
                color = R.color.red;
                break;
            case Warning:
                color = R.color.main_yellow_;
                break;
            default:
                return snackbar;
        }
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(view.getContext(), color));
        return snackbar;
    }
}
