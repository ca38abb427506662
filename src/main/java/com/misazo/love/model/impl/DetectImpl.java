/*
 * Sends a face image with form fields either to log in by face or to add a face picture for a
 * user, and reports results to one Listener. Both calls send a parameter map plus a multipart
 * image part through the io_main transformer. Login has three outcomes: an error code, a User
 * result, or a login status of 1005. The 1005 case is handed back through userNotExist together
 * with the original inputs.
 */
package com.misazo.love.model.impl;

import com.misazo.love.App;
import com.misazo.love.R;
import com.misazo.love.bean.HttpResult;
import com.misazo.love.bean.User;
import com.misazo.love.http.RetrofitManager;
import com.misazo.love.http.RetrofitService;
import com.misazo.love.http.RxSchedulersHelper;
import com.misazo.love.model.DetectModel;
import com.misazo.love.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.MultipartBody;

/**
 * fuction:人脸相关
 */
public class DetectImpl implements DetectModel {
    /**
     * map and part are final because the observer hands them back unchanged when the login status
     * is 1005.
     */
    @Override
    public void loginByFace(final Map<String, String> map, final MultipartBody.Part part, final Listener listener) {
        RetrofitManager.getInstance()
                .create(RetrofitService.class)
                .uploadFacePicture(map, part)
                .compose(RxSchedulersHelper.<HttpResult<User>>io_main())
                .subscribe(new Observer<HttpResult<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<User> httpResult) {
                        if (!httpResult.getCode().equals("0")) {
                            listener.onFailure(httpResult.getMessage());
                            return;
                        }
                        // Status 1005 is checked only after the code is "0", so a successful reply
                        // can still go to userNotExist instead of onSearchSuccess. The same map
                        // and image part are returned, so the caller still has them for a
                        // follow-up request.
                        if (httpResult.getResult().getLoginStatus() == 1005) {
                            listener.userNotExist(map, part);
                            return;
                        }
                        listener.onSearchSuccess(httpResult.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cause is logged through LogUtil before the user-facing
                        // network-failure string is sent.
                        LogUtil.e("DetectImpl: " + e.getMessage());
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike loginByFace, these parameters are not final because the observer never reads them.
     */
    @Override
    public void registerByFace(Map<String, String> map, MultipartBody.Part part, final Listener listener) {
        RetrofitManager.getInstance()
                .create(RetrofitService.class)
                .addUserPicture(map, part)
                .compose(RxSchedulersHelper.<HttpResult<User>>io_main())
                .subscribe(new Observer<HttpResult<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<User> r) {
                        if (!r.getCode().equals("0")) {
                            listener.onFailure(r.getMessage());
                            return;
                        }
                        // The User result goes to onRegisterSuccess, and this path does no
                        // loginStatus check.
                        listener.onRegisterSuccess(r.getResult());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Request errors pass the raw exception message rather than the localized
                        // network-failure string that loginByFace uses.
                        listener.onFailure(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
