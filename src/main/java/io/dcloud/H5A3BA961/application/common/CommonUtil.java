package io.dcloud.H5A3BA961.application.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App information from the PackageManager, and the comparison of two version names.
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

    /**
     * Compares two dotted versions part by part as numbers, a missing part counting as 0, so
     * "2.0.0" > "1.10.0" > "1.9" and "1.0" == "1.0.0". A non-digit part makes parseInt throw
     * NumberFormatException.
     */
    public static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
