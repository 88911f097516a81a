/*
 * Offers a bottom popup with take-photo, pick-from-gallery and cancel entries, and launches the
 * matching system activity to get an image. The constructor inflates the popup layout and measures
 * it once. That measured height sizes the window and sets the distance of the 400 ms slide-in in
 * show() and the slide-out in PicPopupWindow.dismiss(). Clicking any entry first dismisses the
 * popup, then starts either the camera (a file URI below Android N, a FileProvider content URI
 * from N on) or the gallery with startActivityForResult. Results return to the caller's activity
 * with request code 1 for a photo or 2 for a gallery pick.
 */
package io.dcloud.H5A3BA961.application.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.dcloud.H5A3BA961.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 获取相机，相册图片的工具类
 *
 */

public abstract class PictureGetter {

    private final String TAG = getClass().getSimpleName();

    /**
     * Request code sent with both camera intents, so the activity's result callback sees 1 for a
     * captured photo.
     */
    private final int REQUEST_CODE_TAKE_PIC = 1;

    private final int REQUEST_CODE_PICK_PIC = 2;

    // 外部存储上拍照图片的保存路径
    public static final String imageFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/filename.jpg";

    public static final String SAVEDIR = Environment.getExternalStorageDirectory().getPath() + "/carMajordomo/image/cache";

    private TextView btn_take_photo, btn_pick_photo, btn_cancel;

    private Activity mActivity;

    private String mTempImageName;

    private File fileTemp;

    private View popView;

    private PopupWindow popWindow;

    /**
     * Read once by init(), so changing it afterwards has no effect on the popup.
     */
    private boolean hideTakePhoto;

    public PictureGetter(Activity activity) {
        mActivity = activity;
        init();
    }

    /**
     * hideTakePhoto true hides the take-photo button.
     */
    public PictureGetter(Activity activity, boolean hideTakePhoto) {
        mActivity = activity;
        // hideTakePhoto must be set before init() reads it.
        this.hideTakePhoto = hideTakePhoto;
        init();
    }

    private void init() {

        popView = LayoutInflater.from(mActivity).inflate(R.layout.pop_dialog,
                null);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popView.setLayoutParams(lp);

        popWindow = new PicPopupWindow(mActivity);
        popWindow.setContentView(popView);

        btn_take_photo = (TextView) popView.findViewById(R.id.btn_take_photo);
        if (hideTakePhoto) {
            btn_take_photo.setVisibility(View.GONE);
        }
        // Measured after the take-photo entry may have been hidden, so the height leaves it out.
        // measure(0, 0) passes UNSPECIFIED specs, letting the content report its natural height.
        popView.measure(0, 0);

        btn_pick_photo = (TextView) popView.findViewById(R.id.btn_pick_photo);

        btn_cancel = (TextView) popView.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(itemsOnClick);

        btn_pick_photo.setOnClickListener(itemsOnClick);

        btn_take_photo.setOnClickListener(itemsOnClick);

        // 设置弹出窗体的宽和高
        popWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // The same measured height also sets how far both slide animations travel.
        popWindow.setHeight(popView.getMeasuredHeight());

        popWindow.setFocusable(true);

        // 设置弹出窗体的背景
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        popWindow.setFocusable(true);// 设置PopupWindow可获得焦点
        // Together with the background drawable set above, this lets taps outside the window
        // dismiss it.
        popWindow.setOutsideTouchable(true);// 设置PopupWindow外部可触摸

    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {

            // Dismissal starts first, but PicPopupWindow delays the real dismiss until its 400 ms
            // animation ends. The camera or gallery can therefore open while the popup is still
            // sliding out. Cancel only reaches this line.
            popWindow.dismiss();

            switch (v.getId()) {


                case R.id.btn_take_photo:

                    // Below Android N a plain file URI is handed to the camera. From N on, such
                    // URIs are refused across apps, so goTakephoto7() shares the file through
                    // FileProvider instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        goTakePic();
                        Log.d("", "onCreate: 当前版本是6.0以下");
                    } else {
                        Log.d("", "onCreate: 当前版本是6.0以上");
                        goTakephoto7();
                    }
                    break;
                case R.id.btn_pick_photo:

                    goPickPic();
                    break;

                default:
                    break;
            }


        }

    };

    /**
     * 弹出窗口
     */
    public void show() {

        popWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0,
                0);
        popWindow.update();

        // Starts one measured height below its final place and slides up to 0 over 400 ms.
        TranslateAnimation enterAnimation = new TranslateAnimation(0.0f, 0.0f, popView.getMeasuredHeight(), 0.0f);
        enterAnimation.setDuration(400);
        popView.startAnimation(enterAnimation);
    }


    /**
     * 跳转到相册
     */
    public void goPickPic() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, REQUEST_CODE_PICK_PIC);

    }

    /**
     * 调用系统照相,且保存原始图片
     * <p>
     * 兼容7.0以上
     */
    public void goTakephoto7() {

        // Both camera paths target the same imageFilePath, so each new photo replaces the previous
        // one.
        File file = new File(imageFilePath);

        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();

        // The authority string must match a FileProvider declared in the manifest, or
        // getUriForFile throws IllegalArgumentException.
        Uri imageUri = FileProvider.getUriForFile(mActivity, "io.dcloud.H5A3BA961.application.fileprovider", file);

        // 授予相机读取该Uri的权限
        Intent intent = new Intent();
        // Grants the receiving camera app read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        mActivity.startActivityForResult(intent, REQUEST_CODE_TAKE_PIC);//启动拍照

    }

    /**
     * 调用系统照相,且保存原始图片
     * <p>
     * 兼容7.0以下
     */
    public void goTakePic() {

        File temp = new File(imageFilePath);
        Uri imageFileUri = Uri.fromFile(temp); // 获取文件的Uri


        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri); // 告诉相机拍摄完毕输出图片到指定的Uri
        mActivity.startActivityForResult(intent, REQUEST_CODE_TAKE_PIC);//启动拍照

    }

    /**
     * 得到图片名称
     */
    public static String getImageName() {
        // The name holds month, day, 12-hour hour, minutes and seconds, with no year and no AM/PM
        // marker.
        return getDate("MMddhhmmss") + ".jpg";
    }

    /**
     * 以指定的格式格式化日期，返回字符串
     */
    public static String getDate(String format) {
        // Uses the default locale, and builds a new formatter on every call.
        SimpleDateFormat formatBuilder = new SimpleDateFormat(format);
        return formatBuilder.format(new Date());
    }

    /**
     * Each subclass must implement this to receive a result string.
     */
    public abstract void onSuccess(String result);

    /**
     * Overrides dismiss() so that closing plays a slide-down animation first.
     */
    class PicPopupWindow extends PopupWindow {

        public PicPopupWindow(Context mContext) {
            super(mContext);
        }

        @Override
        public void dismiss() {
            TranslateAnimation outAnimation = new TranslateAnimation(0.0f,
                    0.0f, 0.0f, popView.getMeasuredHeight());
            outAnimation.setDuration(400);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Calls PopupWindow's own dismiss. Calling this.dismiss() here would start
                    // another animation instead of closing the window.
                    PicPopupWindow.super.dismiss();
                }
            });

            popView.startAnimation(outAnimation);
        }
    }
}
