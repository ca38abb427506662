/*
 * Fills a new DisplayMetrics from the activity's default display and returns it, giving the
 * screen's size and density.
 */
package com.misazo.love.util.face;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size.
 */
public class Screen {

    public static DisplayMetrics initScreen(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
