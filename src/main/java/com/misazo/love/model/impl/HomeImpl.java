/*
 * Serves the home screen's requests: sending a friend application, drawing a QR code bitmap,
 * reading the connection count and fetching share information. The three network methods build
 * Retrofit calls through the io_main transformer and report to one shared Listener. makeQRCode
 * instead wraps a local encoder in an Observable with no transformer. Server rejections in every
 * network method reach the same onFailure with the server message, so the callback alone does not
 * say which request failed.
 */
package com.misazo.love.model.impl;

import android.graphics.Bitmap;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.google.gson.Gson;
import com.misazo.love.App;
import com.misazo.love.R;
import com.misazo.love.bean.ConnectList;
import com.misazo.love.bean.HttpResult;
import com.misazo.love.bean.ShareInfo;
import com.misazo.love.http.RetrofitManager;
import com.misazo.love.http.RetrofitService;
import com.misazo.love.http.RxSchedulersHelper;
import com.misazo.love.model.HomeModel;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * fuction:首页
 */
public class HomeImpl implements HomeModel {
    /**
     * The map is serialized with Gson into an application/json body, and success reports only the
     * server message.
     */
    @Override
    public void applyToBeFriend(Map<String, String> map, final Listener listener) {
        RetrofitManager.getInstance()
                .create(RetrofitService.class)
                .applyToBeFriend(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map)))
                .compose(RxSchedulersHelper.<HttpResult>io_main())
                .subscribe(new Observer<HttpResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult r) {
                        if (!r.getCode().equals("0")) {
                            listener.onFailure(r.getMessage());
                            return;
                        }
                        listener.onSuccess(r.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception is neither logged nor passed on; the listener gets only
                        // the localized failure text.
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * No scheduler is applied, so encoding runs on the calling thread and the listener is called
     * before this method returns. action is passed back unchanged with the bitmap.
     */
    @Override
    public void makeQRCode(final String text, int dpSize, final int action, final Listener listener) {
        // dpSize is converted by BGAQRCodeUtil.dp2px, using App.mApp as the context, before it is
        // given to the encoder as the bitmap size.
        Observable
                .create((ObservableOnSubscribe<Bitmap>) e ->
                        e.onNext(QRCodeEncoder.syncEncodeQRCode(text, BGAQRCodeUtil.dp2px(App.mApp, dpSize))))
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        listener.qrCodeMakeSuccess(bitmap, action);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown by the encoder inside create is routed by RxJava to
                        // onError, so it reaches qrCodeMakeFailure instead of propagating to the
                        // caller.
                        listener.qrCodeMakeFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses the same service call as ConnectListImpl, but only the size of the result reaches the
     * listener, through connectCount.
     */
    @Override
    public void connectList(String userId, int status, final Listener listener) {
        RetrofitManager.getInstance()
                .create(RetrofitService.class)
                .connectList(userId, status)
                .compose(RxSchedulersHelper.<HttpResult<ConnectList>>io_main())
                .subscribe(new Observer<HttpResult<ConnectList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<ConnectList> r) {
                        if (!r.getCode().equals("0")) {
                            listener.onFailure(r.getMessage());
                            return;
                        }
                        listener.connectCount(r.getResult().getSize());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The exception is dropped, and only the localized network-failure text is
                        // reported.
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches share information for userId and passes the whole ShareInfo result to
     * getShareDataSuccess.
     */
    @Override
    public void shareInfo(String userId, final Listener listener) {
        RetrofitManager.getInstance()
                .create(RetrofitService.class)
                .shareInfo(userId)
                .compose(RxSchedulersHelper.<HttpResult<ShareInfo>>io_main())
                .subscribe(new Observer<HttpResult<ShareInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<ShareInfo> r) {
                        if (!r.getCode().equals("0")) {
                            listener.onFailure(r.getMessage());
                            return;
                        }
                        listener.getShareDataSuccess(r.getResult());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // As in the other network methods here, the cause is not logged.
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
