/*
 * Handles the connection list and its requests: loading the list for a user and status, recovering
 * a connection, and agreeing to or refusing a request. Each method builds its own Retrofit call
 * through the io_main transformer. Map-based calls are serialized with Gson into a JSON request
 * body. All three report to one Listener through different callbacks, so the caller must handle
 * both the generic onSuccess/onFailure and the operation-specific success and failure methods.
 */
package com.misazo.love.model.impl;

import com.google.gson.Gson;
import com.misazo.love.bean.ConnectList;
import com.misazo.love.bean.HttpResult;
import com.misazo.love.http.RetrofitManager;
import com.misazo.love.http.RetrofitService;
import com.misazo.love.http.RxSchedulersHelper;
import com.misazo.love.model.ConnectListModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * fuction:好友列表
 */
public class ConnectListImpl implements ConnectListModel {
    @Override
    public void connectList(String userId, int status, final Listener listener) {
        // userId and status are sent as separate arguments, and status is not range-checked here.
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
                        // The whole ConnectList result goes to onSuccess, whereas HomeImpl's
                        // connectList passes only its size.
                        listener.onSuccess(r.getResult());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A request error passes the raw exception message, which can be null.
                        listener.onFailure(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void reconvert(Map<String, String> map, final Listener listener) {
        // A new Gson instance turns the map into a flat JSON object of string values, sent with
        // media type application/json.
        RetrofitManager.getInstance()
                .create(RetrofitService.class)
                .recoverConnect(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map)))
                .compose(RxSchedulersHelper.<HttpResult>io_main())
                .subscribe(new Observer<HttpResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult r) {
                        // Server rejections go to reconvertFailure. On success the server message,
                        // not a result body, goes to reconvertSuccess.
                        if (!r.getCode().equals("0")) {
                            listener.reconvertFailure(r.getMessage());
                            return;
                        }
                        listener.reconvertSuccess(r.getMessage());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Request errors here call the generic onFailure rather than
                        // reconvertFailure, so the two failure kinds arrive on different
                        // callbacks.
                        listener.onFailure(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * map is final because the observer reads its status entry after the reply arrives, to pick
     * the success callback.
     */
    @Override
    public void agreeOrRefuse(final Map<String, String> map, final Listener listener) {
        RetrofitManager.getInstance()
                .create(RetrofitService.class)
                .agreeOrRefuse(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map)))
                .compose(RxSchedulersHelper.<HttpResult>io_main())
                .subscribe(new Observer<HttpResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult r) {
                        if (!r.getCode().equals("0")) {
                            listener.agreeOrRefuseFailure(r.getMessage());
                            return;
                        }
                        // The branch uses the request map, not the response. A status of exactly
                        // "1" leads to allowSuccess, and any other value, such as "2", leads to
                        // refuseSuccess.
                        if (map.get("status").equals("1")) {
                            listener.allowSuccess(r.getMessage());
                        } else {
                            listener.refuseSuccess(r.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Unlike reconvert, request errors stay on the operation-specific
                        // agreeOrRefuseFailure callback and carry the raw exception message.
                        listener.agreeOrRefuseFailure(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
