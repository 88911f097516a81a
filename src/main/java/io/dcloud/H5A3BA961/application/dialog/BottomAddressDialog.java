package io.dcloud.H5A3BA961.application.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Address dialog. Only declared as a field type (AuthenticationActivity picks addresses with an
 * options picker instead).
 */
public class BottomAddressDialog extends Dialog {

    public BottomAddressDialog(Context context) {
        super(context);
    }
}
