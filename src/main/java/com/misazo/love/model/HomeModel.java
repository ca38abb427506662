/*
 * Declares requests for a connection list, a friend application and share info, plus building a QR
 * code bitmap from text at a size given in dp. qrCodeMakeSuccess carries an action int of the same
 * kind makeQRCode takes, so one listener can tell several QR requests apart. connectCount reports
 * a count separately from the other callbacks.
 */
package com.misazo.love.model;

import android.graphics.Bitmap;

import com.misazo.love.bean.ShareInfo;

import java.util.Map;

public interface HomeModel {

    interface Listener {

        void onSuccess(String msg);

        void onFailure(String msg);

        void getShareDataSuccess(ShareInfo shareInfo);

        void qrCodeMakeSuccess(Bitmap bitmap, int action);

        void qrCodeMakeFailure(String msg);

        void connectCount(int count);
    }

    void connectList(String userId, int status, Listener listener);

    void applyToBeFriend(Map<String, String> map, Listener listener);

    void shareInfo(String userId, Listener listener);

    void makeQRCode(String text, int dpSize, int action, Listener listener);
}
