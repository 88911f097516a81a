/*
 * Shows a centered dialog with a progress bar and a percent label for a download, which the user
 * cannot dismiss. onCreate inflates the layout, looks up both views and sizes the window.
 * setCurrent then updates both views, so it must only be called after the dialog is shown and
 * onCreate has run.
 */
package io.dcloud.H5A3BA961.application.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.dcloud.H5A3BA961.R;

/**
 * <p>功能描述：  显示下载进度条的对话框 </p>
 */

public class CenterProgressDialog extends Dialog {

    private TextView tv_progress;
    private ProgressBar pb_progressBar;
    /**
     * Kept so initWindow can read the screen size.
     */
    private Context context;

    public CenterProgressDialog(Context context) {
        super(context, R.style.dialogCenter);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_progress);

        tv_progress = (TextView) findViewById(R.id.tv_progress);
        pb_progressBar = (ProgressBar) findViewById(R.id.pb_progressBar);

        initWindow();
    }

    /**
     * 初始化对话框窗口的大小和位置
     */
    private void initWindow() {
        int screenHeight = 0;
        int screenWidth = 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        //获取对话框所在的窗体
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        // set width,height by screen size and gravity
        lp.width = (int) (screenWidth * 0.8f);
        lp.height = (int) (screenHeight * 0.15f);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        // The back key and outside touches cannot close it; it closes only when code calls dismiss
        // or cancel.
        setCancelable(false);
    }


    public void setCurrent(int progress) {
        // A value of 100 or more shows the finished label. The bar gets the raw value either way,
        // and ProgressBar clamps it to its range.
        if (progress >= 100) {
            tv_progress.setText("下载完成..." + progress + "%");
        } else {
            tv_progress.setText("正在下载中，请稍后..." + progress + "%");
        }
        // 更新进度
        pb_progressBar.setProgress(progress);
    }
}
