/*
 * Posts a user-data update built from a map as JSON and reports the server's reply message to a
 * listener. The request goes through the shared Retrofit service and the io_main transformer. Code
 * "0" leads to onSuccess with the message, and other codes lead to onFailure with it. Request
 * errors lead to onFailure with the localized network-failure text.
 */
package com.misazo.love.model.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.misazo.love.App;
import com.misazo.love.R;
import com.misazo.love.bean.HttpResult;
import com.misazo.love.http.RetrofitManager;
import com.misazo.love.http.RetrofitService;
import com.misazo.love.http.RxSchedulersHelper;
import com.misazo.love.model.GenderModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * fuction:更改性别
 */
public class GenderImpl implements GenderModel {
    /**
     * The map's entries become the JSON fields sent to updateUserData, and nothing here limits
     * which keys are included.
     */
    @Override
    public void update(Map<String, String> map, final Listener listener) {
        RetrofitManager.getInstance()
                .create(RetrofitService.class)
                .updateUserData(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map)))
                .compose(RxSchedulersHelper.<HttpResult>io_main())
                .subscribe(new Observer<HttpResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult r) {
                        // Success and failure both carry r.getMessage(), so the listener can tell
                        // them apart only by which callback runs.
                        if (!r.getCode().equals("0")) {
                            listener.onFailure(r.getMessage());
                            return;
                        }
                        listener.onSuccess(r.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception message goes only to the log, not to the listener.
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                        Log.e("TAG", "err " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
