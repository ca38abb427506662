/*
 * Fetches a user's profile by id and ends a connection, passing results to a MainModel.Listener.
 * Each call gets a RetrofitService from RetrofitManager and applies RxSchedulersHelper.io_main()
 * before subscribing. A code "0" counts as success. For the profile call, server rejections and
 * network errors go to different listener methods.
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
import com.misazo.love.model.MainModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MainImpl implements MainModel {

    @Override
    public void userInfo(String userId, final Listener listener) {
        RetrofitManager.getInstance().create(RetrofitService.class).userInfo(userId)
                .compose(RxSchedulersHelper.<HttpResult<User>>io_main())
                .subscribe(new Observer<HttpResult<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<User> value) {
                        // A server rejection of the profile lookup goes to getUserInfoFailure. A
                        // network error, handled in onError below, goes to the shared onFailure,
                        // so the listener can tell the two cases apart.
                        if (!value.getCode().equals("0")) {
                            listener.getUserInfoFailure(value.getMessage());
                            return;
                        }
                        listener.getUserInfoSuccess(value.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other error handlers in this file's sibling classes, this one
                        // logs nothing.
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void breakConnection(Map<String, String> requestMap, final Listener listener) {
        // The map is sent as a JSON object rather than as form fields. A map holding a→"1" becomes
        // the body {"a":"1"}, sent with content type application/json.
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

                        // Success carries only the server's message text, with no result object.
                        listener.onBreakSuccess(value.getMessage());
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
