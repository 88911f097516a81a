package io.dcloud.H5A3BA961.application.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Named by DialogControl only as a return and listener type; nothing builds it.
 */
public class ContactDialog extends Dialog {

    public ContactDialog(Context context) {
        super(context);
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(ContactDialog dialog, View view);
    }
}
