package io.dcloud.H5A3BA961.application.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import io.dcloud.H5A3BA961.R;

/**
 * Full-width menu dialog at the bottom of the screen showing the given layout. Clicks on the given
 * ids go to the OnBottomMenuItemClickListener; the listener decides whether to dismiss.
 */
public class BottomMenuAlertDialog extends Dialog implements View.OnClickListener {

    private OnBottomMenuItemClickListener listener;

    public BottomMenuAlertDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.Dialog);
        setContentView(layoutResID);
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }
        // Set after setContentView: a floating window's layout is reset to wrap_content there.
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
    }

    public void setOnBottomMenuItemClickListener(OnBottomMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onBottomMenuItemClick(this, view);
        }
    }

    public interface OnBottomMenuItemClickListener {
        void onBottomMenuItemClick(BottomMenuAlertDialog dialog, View view);
    }
}
