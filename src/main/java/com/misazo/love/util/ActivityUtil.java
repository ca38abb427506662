package com.misazo.love.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.misazo.love.App;

/**
 * Device and screen helpers used by the activities.
 */
public class ActivityUtil {

    public static String packageName() {
        return App.mApp.getPackageName();
    }

    public static String androidId() {
        return Settings.Secure.getString(App.mApp.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int dip2px(int dip) {
        float density = App.mApp.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * A Fresco controller for the animated resource whose id is given as text; autoPlay starts
     * the animation as soon as it is loaded, otherwise the first frame stays.
     */
    public static DraweeController gif(String resId, boolean autoPlay) {
        return Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://" + packageName() + "/" + resId))
                .setAutoPlayAnimations(autoPlay)
                .build();
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Drops the VM policy, so file:// uris may be handed to the camera and crop screens.
     */
    public static void initSystemCamera() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /**
     * 裁剪: square crop of uri written to outUri; the result comes back with request code 3003.
     */
    public static void startPhotoZoom(Uri uri, Uri outUri, Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        activity.startActivityForResult(intent, 3003);
    }

    /**
     * A frame of the video; kind is a MediaStore.Images.Thumbnails kind (1 mini). Null if the
     * video cannot be read.
     */
    public static Bitmap getVideoThumbnail(String videoPath, int kind) {
        return ThumbnailUtils.createVideoThumbnail(videoPath, kind);
    }

    /**
     * A copy of background with front drawn in its centre.
     */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap front) {
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(front, (result.getWidth() - front.getWidth()) / 2f,
                (result.getHeight() - front.getHeight()) / 2f, null);
        return result;
    }
}
