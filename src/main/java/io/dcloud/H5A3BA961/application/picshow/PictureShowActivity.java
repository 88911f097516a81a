/*
 * Shows one image full-screen and closes when a ZoomBus event arrives. onCreate records the screen
 * size in dp, reads the Intent extras and registers with the default EventBus. editType 1 loads
 * imageUrl through Glide; any other value shows the decoded local file. Registration in onCreate
 * is paired with unregistration in onDestroy, so the event only reaches this screen while it is
 * alive.
 */
package io.dcloud.H5A3BA961.application.picshow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.dcloud.H5A3BA961.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PictureShowActivity extends Activity  {
    /**
     * Static and overwritten on every onCreate; holds width in dp, e.g. 1080 px at density 3.0
     * becomes 360.
     */
    public static int screenWidth;      //屏幕宽度
    public static int screenHeight;     //屏幕高度

    private ImageView imageView;
    int editType;
    String imagefilepath;
    String imageUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int screenWidthPX = dm.widthPixels;   //px为单位
        int screenHeightPX = dm.heightPixels;
        float density = dm.density;
        int densityDpi = dm.densityDpi;
        screenWidth = (int) (screenWidthPX / density);  //dp为单位
        screenHeight = (int) (screenHeightPX / density);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_picture);

        imageView=findViewById(R.id.imageurl);

        // Defaults to -1 when the extra is missing, which falls into the local-file branch; only
        // exactly 1 selects the URL.
        editType = getIntent().getIntExtra("editType",-1);
        imagefilepath = getIntent().getStringExtra("imagefilepath");
        imageUrl = getIntent().getStringExtra("imageUrl");
        // EventBus needs the class to have a @Subscribe method, which onUserEvent provides;
        // registering the same instance twice makes EventBus throw.
        EventBus.getDefault().register(this);
        // decodeFile returns null for a path it cannot decode, and the else branch then shows an
        // empty view.
        Bitmap bitmap= BitmapFactory.decodeFile(imagefilepath);

        if(editType==1) {
        // def_head serves as both the placeholder and the error image for the remote load.
        Glide.with(this).load(imageUrl).apply(new RequestOptions().placeholder(R.mipmap.def_head).error(R.mipmap.def_head)).into(imageView);
        } else{
            imageView.setImageBitmap(bitmap);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ZoomBus zoomBus) {
        Log.d("zoomBus","" + zoomBus);
        // Zero means no enter animation for the screen underneath; this one fades out as it leaves.
        finish();
        overridePendingTransition(0, R.anim.activity_fade_out);
    }




}
