package com.misazo.love.util.face;

import android.content.Context;

import com.misazo.love.configuration.FaceConfig;
import com.misazo.love.face.FaceSDKManager;

/**
 * Face SDK set-up for the detect screen.
 */
public class FaceSDKUtil {

    /**
     * Checks the licence and loads the models again through FaceSDKManager; the tracker and the
     * recognizer made at start-up are kept.
     */
    public static void init(Context context) {
        FaceSDKManager.getInstance().init(context, FaceConfig.licenseID, FaceConfig.licenseFileName);
    }
}
