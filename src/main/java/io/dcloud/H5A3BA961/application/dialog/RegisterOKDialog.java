package io.dcloud.H5A3BA961.application.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Named by DialogControl only as a return and listener type; nothing builds it.
 */
public class RegisterOKDialog extends Dialog {

    public RegisterOKDialog(Context context) {
        super(context);
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(RegisterOKDialog dialog, View view);
    }
}
