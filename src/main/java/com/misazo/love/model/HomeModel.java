package com.misazo.love.model;

import android.graphics.Bitmap;

import com.misazo.love.bean.ShareInfo;

import java.util.Map;

public interface HomeModel {

    interface Listener {

        void onSuccess(String msg);

        void onFailure(String msg);

        void getShareDataSuccess(ShareInfo shareInfo);

        void qrCodeMakeSuccess(Bitmap bitmap, int width);

        void qrCodeMakeFailure(String msg);

        void connectCount(int count);
    }

    void connectList(String userId, int status, Listener listener);

    void ApplyToBeFriend(Map<String, String> map, Listener listener);

    void shareInfo(String userId, Listener listener);

    void makeQRCode(String result, int edge, int bgMode, Listener listener);
}
