/*
 * Builds a dialog from any layout, sized to 80% of the screen width and centred. The constructor
 * routes clicks from the listed view ids to its own onClick, which hands them, with the dialog, to
 * the single registered OnCenterItemClickListener.
 */
package io.dcloud.H5A3BA961.application.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import io.dcloud.H5A3BA961.R;

/**
 * Centred dialog showing the given layout. Clicks on the given ids go to the
 * OnCenterItemClickListener; the listener decides whether to dismiss.
 */
public class CenterDialog extends Dialog implements View.OnClickListener {

    private OnCenterItemClickListener listener;

    public CenterDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.Dialog);
        setContentView(layoutResID);
        for (int id : listenedItems) {
            // Each id must exist in the layout. Otherwise findViewById returns null and this call
            // throws.
            findViewById(id).setOnClickListener(this);
        }
        // 宽度为屏幕的80%，居中显示
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width comes from the screen, not the layout: on a screen 1080 px wide, 1080 × 0.8 gives
        // 864 px.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        lp.gravity = Gravity.CENTER;
        // The edited attributes take effect only once they are written back to the window.
        window.setAttributes(lp);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // Clicks before a listener is set are ignored. The dialog itself is passed so the
            // listener can dismiss it.
            listener.OnCenterItemClick(this, view);
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }
}
