/*
 * Changes the user's avatar and ends a connection, reporting to a UserCenterModel.Listener.
 * avatarChange sends a multipart form with the image. breakConnection sends the map as a JSON
 * body. Each call subscribes through RxSchedulersHelper.io_main(). A code of "0" means success;
 * other codes pass the server message to onFailure, and network errors pass the net_request_failed
 * string.
 */
package com.misazo.love.model.impl;

import com.google.gson.Gson;
import com.misazo.love.App;
import com.misazo.love.R;
import com.misazo.love.bean.HttpResult;
import com.misazo.love.bean.User;
import com.misazo.love.http.RetrofitManager;
import com.misazo.love.http.RetrofitService;
import com.misazo.love.http.RxSchedulersHelper;
import com.misazo.love.model.UserCenterModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserCenterImpl implements UserCenterModel {

    @Override
    public void avatarChange(Map<String, String> requestMap, MultipartBody.Part imagePart, final Listener listener) {
        // Uploads the form fields and the new image part together. The reply is expected to carry
        // the updated User.
        RetrofitManager.getInstance().create(RetrofitService.class).avatarChange(requestMap, imagePart)
                .compose(RxSchedulersHelper.<HttpResult<User>>io_main())
                .subscribe(new Observer<HttpResult<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<User> value) {
                        if (!value.getCode().equals("0")) {
                            listener.onFailure(value.getMessage());
                            return;
                        }
                        // Only the avatar value of the returned User reaches the listener. A code
                        // "0" reply must therefore include a result, since getResult() is
                        // dereferenced directly.
                        listener.onSuccess(value.getResult().getAvatar());
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void breakConnection(Map<String, String> requestMap, final Listener listener) {
        // The map is serialized to JSON, so a→"1" is sent as {"a":"1"} with content type
        // application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(requestMap));

        RetrofitManager.getInstance().create(RetrofitService.class).breakConnection(body)
                .compose(RxSchedulersHelper.<HttpResult>io_main())
                .subscribe(new Observer<HttpResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult value) {
                        if (!value.getCode().equals("0")) {
                            listener.onFailure(value.getMessage());
                            return;
                        }

                        // Success reports the server's message through breakSuccess. This is the
                        // same request MainImpl makes, but with a different listener method.
                        listener.breakSuccess(value.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
