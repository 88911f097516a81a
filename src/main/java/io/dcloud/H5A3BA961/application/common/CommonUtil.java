package io.dcloud.H5A3BA961.application.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App information from the PackageManager.
 */
public class CommonUtil {

    /**
     * The app's versionName from the manifest, e.g. "1.0"; "" if it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
