package com.misazo.love.view;

import android.graphics.Bitmap;

import com.misazo.love.bean.ShareInfo;

/**
 * The home screen while single: applying, the number of applications, the QR code and the share
 * data. qrCodeSuccess hands back the action the code was made for.
 */
public interface HomeView {
    public void success(String msg);
    public void connectCount(int count);
    public void qrCodeSuccess(Bitmap bitmap, int action);
    public void qrCodeFailure(String msg);
    public void getShareDataSuccess(ShareInfo data);
    public void promptFailure(String msg);
}
