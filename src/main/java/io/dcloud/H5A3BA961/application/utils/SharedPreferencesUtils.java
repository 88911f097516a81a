package io.dcloud.H5A3BA961.application.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings in one private SharedPreferences file ("share_data"): the login state (UserToken,
 * usersPhone, isLogin, registerType) and the chosen language ("cn" or "en").
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";
    private static final String SYS_LANG = "sysLang";

    private final SharedPreferences sp;

    private SharedPreferencesUtils(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A handle on the settings file; Android keeps one SharedPreferences per file name, so every
     * handle sees the same values.
     */
    public static SharedPreferencesUtils getInstance(Context context) {
        return new SharedPreferencesUtils(context);
    }

    /**
     * Saves the value as text under key.
     */
    public static void setParam(Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value == null ? null : value.toString()).apply();
    }

    /**
     * Returns the text saved under key, or defaultValue when there is none.
     */
    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * The saved language, "cn" or "en", or "" when none has been saved yet.
     */
    public String getSysLang() {
        return sp.getString(SYS_LANG, "");
    }

    public void setSysLang(String lang) {
        sp.edit().putString(SYS_LANG, lang).apply();
    }
}
