/*
 * Runs once per process to set up global state before any activity starts. It records the screen
 * size and a static context, then applies the saved interface language, or picks one from the
 * device locale and saves it. It then initialises the Unicorn customer-service SDK and the
 * Universal Image Loader with memory and disk caching. Static getters expose the instance and
 * context to the rest of the app, so both return null until onCreate has run.
 */
package io.dcloud.H5A3BA961.application.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.api.YSFOptions;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;

import java.util.Locale;

public class MyApplication extends MultiDexApplication {
    private static MyApplication instance; //全局单例

    static Context context;
    public static int pid;
    /**
     * 保存屏幕的宽度
     */
    public static int screenWidth;
    /**
     * 保存屏幕的高度
     */
    public static int screenHeight;
    DisplayMetrics dm;
    Resources resources;
    Configuration config;

    @Override
    public void onCreate() {
        super.onCreate();
        // Screen width and height are read first, from the display metrics at startup.
        getMobileWidth();
        instance = this;
        context = getApplicationContext();

        resources = getResources();// 获得res资源对象
        dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        config = resources.getConfiguration();// 获得设置对象

        // A saved value of cn or en is reapplied to the resource configuration and written back
        // unchanged. Any other saved value falls through to the device-locale branch.
        if (SharedPreferencesUtils.getInstance(this).getSysLang().equals("cn")) {
            Log.d("getSysLang", "onCreate: " + SharedPreferencesUtils.getInstance(this).getSysLang());
            config.setLocale(Locale.SIMPLIFIED_CHINESE);// 简体中文
            resources.updateConfiguration(config, dm);
            SharedPreferencesUtils.getInstance(this).setSysLang("cn");
        } else if (SharedPreferencesUtils.getInstance(this).getSysLang().equals("en")) {
            Log.d("getSysLang", "onCreate: " + SharedPreferencesUtils.getInstance(this).getSysLang());
            config.setLocale(Locale.ENGLISH);// 英文
            resources.updateConfiguration(config, dm);
            SharedPreferencesUtils.getInstance(this).setSysLang("en");
        } else {
            //系统默认模式
            if (Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE) || Locale.getDefault().equals(Locale.TRADITIONAL_CHINESE)) {
                config.locale = Locale.SIMPLIFIED_CHINESE;
                resources.updateConfiguration(config, dm);

                SharedPreferencesUtils.getInstance(this).setSysLang("cn");

            } else {

                config.locale = Locale.ENGLISH;
                resources.updateConfiguration(config, dm);
                SharedPreferencesUtils.getInstance(this).setSysLang("en");
            }
        }

        //七鱼
        Unicorn.init(this, "YOUR_QIYU_APP_KEY", options(), new UnicornImageLoader() {

            @Nullable
            @Override
            public Bitmap loadImageSync(String uri, int width, int height) {
                return null;
            }

            @Override
            public void loadImage(String uri, int width, int height, ImageLoaderListener listener) {

            }
        });

        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.image_loading_error) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.image_loading_error) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .build();

        // This local config shadows the Configuration field of the same name. The disk cache is
        // capped at 50 MB (50 * 1024 * 1024 bytes) and 100 files, with debug logging on.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .discCacheSize(50 * 1024 * 1024)// 文件缓存的最大大小
                .discCacheFileCount(100)// 文件数量
                .writeDebugLogs()
                .build();
        // ImageLoader is a singleton, so this init must complete before any display call elsewhere
        // in the app uses it.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 设置控件样式以及消息通知栏
     */
    private YSFOptions options() {
        // Builds SDK options with default notification and power-saving configs. The only
        // customisation is hiding the keyboard when the consultation screen opens.
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.savePowerConfig = new SavePowerConfig();

        UICustomization uiCustomization = new UICustomization();
        uiCustomization.hideKeyboardOnEnterConsult = true;//是否隐藏键盘

        options.uiCustomization = uiCustomization;
        return options;
    }


    /**
     * Returns the instance set in onCreate, or null before that.
     */
    public static MyApplication getInstance() {
        return instance;
    }


    public static Context getContext() {
        return context;
    }


    /**
     * 获取手机的宽度
     */
    public void getMobileWidth() {
        // Values are in pixels and reflect the orientation at the moment of the call.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }


}
