/*
 * Dialog base that stretches its window to the full screen width and lets the height follow the
 * content. Every constructor calls init after the superclass constructor, so the window already
 * exists when init reads and rewrites its layout attributes. Subclasses get the same sizing.
 */
package io.dcloud.H5A3BA961.application.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.WindowManager;

public class CommonDialog extends Dialog {

    public CommonDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public CommonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    protected CommonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    public void init(){

        // The attributes are edited on this object, and the setAttributes call below is what
        // pushes the new width and height back to the window.
        WindowManager.LayoutParams layoutParams=getWindow().getAttributes();

        layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(layoutParams);
    }
}
