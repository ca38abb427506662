package com.misazo.love.util;

import android.widget.Toast;

import com.misazo.love.App;

/**
 * Toasts on the application context, so they can be shown without an activity.
 */
public class ToastUtil {

    public static void showShortToast(String msg) {
        Toast.makeText(App.mApp, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(App.mApp, msg, Toast.LENGTH_LONG).show();
    }
}
