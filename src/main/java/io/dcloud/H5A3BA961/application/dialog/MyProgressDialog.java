package io.dcloud.H5A3BA961.application.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.dcloud.H5A3BA961.R;

/**
 * Loading dialog: a spinning bar and a message, not closed by outside taps. dismiss may be called
 * from any thread; Dialog.dismiss posts itself to the thread that created the dialog.
 */
public class MyProgressDialog extends Dialog {

    private TextView tvMessage;

    public MyProgressDialog(Context context) {
        super(context, R.style.dialogCenter);
        setContentView(R.layout.layout_dialog_progress);
        tvMessage = (TextView) findViewById(R.id.tv_progress);
        ((ProgressBar) findViewById(R.id.pb_progressBar)).setIndeterminate(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Creates the dialog with the message and shows it.
     */
    public static MyProgressDialog show(Context context, String message) {
        MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}
