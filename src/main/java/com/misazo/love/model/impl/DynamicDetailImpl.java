/*
 * Sends a collect request for a square item as a JSON body and tells a listener whether the server
 * accepted it. The parameter map is serialized with Gson, and the call goes through the io_main
 * transformer. The listener receives the server message on success or on a rejection. When the
 * request itself fails, it receives the localized network-failure text.
 */
package com.misazo.love.model.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.misazo.love.App;
import com.misazo.love.R;
import com.misazo.love.bean.HttpResult;
import com.misazo.love.bean.SquareData;
import com.misazo.love.http.RetrofitManager;
import com.misazo.love.http.RetrofitService;
import com.misazo.love.http.RxSchedulersHelper;
import com.misazo.love.model.DynamicDetailModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * fuction:动态详情
 */
public class DynamicDetailImpl implements DynamicDetailModel {
    @Override
    public void collect(Map<String, String> map, final Listener listener) {
        // A new Gson instance serializes the map on each call, so the server receives a flat JSON
        // object of string values.
        RetrofitManager.getInstance()
                .create(RetrofitService.class)
                .collectSquare(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map)))
                .compose(RxSchedulersHelper.<HttpResult<SquareData>>io_main())
                .subscribe(new Observer<HttpResult<SquareData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<SquareData> r) {
                        // Any code other than "0" is treated as a rejection, and the server
                        // message is passed on.
                        if (!r.getCode().equals("0")) {
                            listener.onFailure(r.getMessage());
                            return;
                        }
                        // On success only the server message is passed on, and the SquareData body
                        // is never read.
                        listener.onSuccess(r.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cause is written only to the log under tag "TAG".
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                        Log.e("TAG", "err " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
