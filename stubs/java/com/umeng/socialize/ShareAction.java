// Plain stand-in for UMeng social sharing (not rebuilt): open() shows a board of the listed
// platforms; none can be reached, so a pick reports onStart and then onError to the callback.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    /**
     * The image is dropped in this stub, unlike UMeng's ShareAction, which attaches it as the
     * content of the share; the link and text overloads likewise keep nothing.
     */
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getName();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> {
                    SHARE_MEDIA platform = platforms[which];
                    if (callback != null) {
                        callback.onStart(platform);
                        callback.onError(platform, new UnsupportedOperationException(
                                "Sharing to " + platform.getName() + " is not available in this build"));
                    }
                })
                .show();
    }
}
