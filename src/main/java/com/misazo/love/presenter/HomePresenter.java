/*
 * Serves the home view through its own HomeImpl with four requests: a friend application, a
 * connection count, QR-code creation and share info. Each passes this presenter as listener, and
 * each callback goes to the matching view method. QR-code failures have their own view callback.
 * All other failures share promptFailure.
 */
package com.misazo.love.presenter;

import android.graphics.Bitmap;

import com.misazo.love.bean.ShareInfo;
import com.misazo.love.model.HomeModel;
import com.misazo.love.model.impl.HomeImpl;
import com.misazo.love.view.HomeView;

import java.util.Map;

public class HomePresenter implements HomeModel.Listener {

    private HomeImpl impl;
    private HomeView view;

    public HomePresenter(HomeView view) {
        this.view = view;
        impl = new HomeImpl();
    }

    public void apply(Map<String, String> requestMap) {
        impl.applyToBeFriend(requestMap, this);
    }

    public void getConnectCount(String userId, int status) {
        // Reuses the model's connection-list call with the given status, but the reply comes back
        // only as a count through connectCount.
        impl.connectList(userId, status, this);
    }

    public void makeQRCode(String url, int dpSize, int action) {
        // The action comes back unchanged with the bitmap. The view can then tell several QR
        // requests apart.
        impl.makeQRCode(url, dpSize, action, this);
    }

    public void getShareData(String userId) {
        impl.shareInfo(userId, this);
    }

    @Override
    public void onSuccess(String message) {
        // Reached when the friend application succeeds, since apply is the only request here that
        // reports through onSuccess.
        view.success(message);
    }

    @Override
    public void connectCount(int count) {
        view.connectCount(count);
    }

    @Override
    public void onFailure(String message) {
        view.promptFailure(message);
    }

    @Override
    public void qrCodeMakeSuccess(Bitmap qrCodeBitmap, int action) {
        view.qrCodeSuccess(qrCodeBitmap, action);
    }

    @Override
    public void qrCodeMakeFailure(String message) {
        // QR failures skip promptFailure, so the view can handle a failed code image apart from
        // other request errors.
        view.qrCodeFailure(message);
    }

    @Override
    public void getShareDataSuccess(ShareInfo info) {
        view.getShareDataSuccess(info);
    }

}
