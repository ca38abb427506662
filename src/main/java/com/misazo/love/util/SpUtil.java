package com.misazo.love.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.misazo.love.App;

/**
 * SharedPreferences 存取。All values live in one private file of App.mApp, so App.onCreate must
 * have run before the first call.
 */
public class SpUtil {

    private static final String FILE_NAME = "love_sp";

    public static final String TOKEN = "token";
    public static final String UID = "uid";
    public static final String USER_ID = "user_id";
    public static final String LOVER_USER_ID = "lover_user_id";
    public static final String CONNECT_STATE = "connect_state";
    public static final String CITY = "city";
    public static final String FACE_FILE_PATH = "face_file_path";
    /**
     * Set once the guidance dialog has been shown.
     */
    public static final String GUIDANCE = "guidance";
    /**
     * Set after a successful account/password login.
     */
    public static final String IS_CHECK = "is_check";

    private static SharedPreferences sp() {
        return App.mApp.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * A missing key gives "", never null.
     */
    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return sp().getLong(key, 0);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    /**
     * Removes the given keys.
     */
    public static void remove(String... keys) {
        SharedPreferences.Editor editor = sp().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
