/*
 * Shows one image full-screen and closes when tapped. onCreate stores the screen size in dp in
 * static fields, reads editType, imagefilepath and imageUrl from the launching Intent, and picks a
 * source. A remote imageUrl is loaded through Glide; otherwise the local file is decoded into a
 * Bitmap. A tap on the image finishes the activity with the zoom-close exit animation.
 */
package io.dcloud.H5A3BA961.application.picshow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.utils.StrUtils;

public class PicShowActivity extends Activity {
    /**
     * Static, so each onCreate overwrites the value seen by every reader; holds width in dp, not
     * px.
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
        // Divides px by density and truncates: 1080 px at density 3.0 gives 360 dp, and 1081 px
        // still gives 360.
        screenWidth = (int) (screenWidthPX / density);  //dp为单位
        screenHeight = (int) (screenHeightPX / density);

        // requestWindowFeature must come before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pic_show);

        imageView=findViewById(R.id.iv_picture);

        editType = getIntent().getIntExtra("editType",-1);
        imagefilepath = getIntent().getStringExtra("imagefilepath");
        imageUrl = getIntent().getStringExtra("imageUrl");
        // Decoded even when imageUrl is used; decodeFile returns null for a path it cannot decode,
        // and setImageBitmap(null) then shows nothing.
        Bitmap bitmap= BitmapFactory.decodeFile(imagefilepath);

        if (!StrUtils.isNull(imageUrl)){
            // The remote URL takes priority; the same drawable serves as the placeholder while
            // loading and as the error image.
            Glide.with(this).load(imageUrl).apply(new RequestOptions().placeholder(R.mipmap.image_loading_error).error(R.mipmap.image_loading_error)).into(imageView);
        } else {
            imageView.setImageBitmap(bitmap);
        }
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
                // Zero gives the screen underneath no enter animation, and this screen leaves with
                // the zoom-close animation.
                overridePendingTransition(0, R.anim.activity_zoom_close);
            }
        });

    }

    @Override

    protected void onDestroy(){
        super.onDestroy();
        overridePendingTransition(0, R.anim.activity_zoom_close);
    }

}
