package io.dcloud.H5A3BA961.application.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Named by DialogControl only as a return and listener type; nothing builds it.
 */
public class OkDialog extends Dialog {

    public OkDialog(Context context) {
        super(context);
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(OkDialog dialog, View view);
    }
}
