/*
 * Stores the logged-in user's token, phone and new-user value as strings in the private
 * preferences file "Enterprise", and reads them back either one at a time or as a UserInfoEntity.
 * Each save writes one key with a synchronous commit. getUserInfo treats a missing token as no
 * logged-in user, and cleanUserInfo wipes the whole file.
 */
package io.dcloud.H5A3BA961.application.utils;

import android.content.Context;
import android.content.SharedPreferences;

import io.dcloud.H5A3BA961.application.entity.UserInfoEntity;

/**
 * SharePreference 工具类
 *
 */

public class SPUtil {

    private static final String USER_SP = "Enterprise";

    private static final String TOKEN = "token";

    private static final String CELL = "cell";

    /**
     * This string is used as a preference key, not as a default value. getNewUser returns null
     * when it was never saved.
     */
    private static final String NEW_USER = "false";

    private static final String USER_NAME = "username";

    private static final String AVATAR = "avatar";

    private static final String GENDER = "gender";

    private static final String AREA = "area";

    private static final String USER_ID = "uid";

    /**
     * Every accessor goes through this, so all keys share one MODE_PRIVATE file.
     */
    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE);
    }

    public static void saveToken(Context context, String token) {
        SharedPreferences sp = getSP(context);
        // commit() writes to disk before returning, so calling these save methods on the main
        // thread blocks it for the write.
        sp.edit()
                .putString(TOKEN, token)
                .commit();
    }

    public static void saveCell(Context context, String cell) {
        SharedPreferences sp = getSP(context);
        sp.edit()
                .putString(CELL, cell)
                .commit();
    }

    public static void saveNewUser(Context context, String new_user) {
        SharedPreferences sp = getSP(context);
        sp.edit()
                .putString(NEW_USER, new_user)
                .commit();
    }

    public static String getToken(Context context) {
        // Each getter returns null when its key has not been saved.
        return getSP(context).getString(TOKEN, null);
    }

    public static String getCell(Context context) {
        return getSP(context).getString(CELL, null);
    }

    public static String getNewUser(Context context) {
        return getSP(context).getString(NEW_USER, null);
    }

    public static String getUsername(Context context) {
        return getSP(context).getString(USER_NAME, null);
    }

    public static String getAvatar(Context context) {
        return getSP(context).getString(AVATAR, null);
    }

    public static String getGender(Context context) {
        return getSP(context).getString(GENDER, null);
    }

    public static String getArea(Context context) {
        return getSP(context).getString(AREA, null);
    }

    public static UserInfoEntity getUserInfo(Context context) {
        UserInfoEntity user = new UserInfoEntity();
        String token = getToken(context);
        // A saved token is what counts as logged in. Without one the result is null, even if cell
        // or new-user values exist.
        if (token == null) {
            user = null;
        } else {
            user.setToken(getToken(context));
            user.setCell(getCell(context));
            user.setNew_user(getNewUser(context));
        }
        return user;
    }

    public static void saveUserInfo(Context context, UserInfoEntity user) {
        // A null user is ignored. Otherwise the three keys are written by three separate commits,
        // one after another.
        if (user != null) {
            saveToken(context, user.getToken());
            saveCell(context, user.getCell());
            saveNewUser(context, user.getNew_user());
        }
    }

    /**
     * Removes every key in the file, including username, avatar, gender and area, not only the
     * three that saveUserInfo writes.
     */
    public static void cleanUserInfo(Context context) {
        SharedPreferences sp = getSP(context);
        sp.edit()
                .clear()
                .commit();
    }
}
