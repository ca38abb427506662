package com.misazo.love.util.face;

import android.content.Context;

import java.io.File;

/**
 * Where the face snapshots are kept: the app's private files dir.
 */
public class ImageSaveUtil {

    public static String loadCameraBitmapPath(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName).getAbsolutePath();
    }
}
