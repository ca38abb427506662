/*
 * Sends posts to the shared square feed and loads that feed, reporting each outcome to a
 * LoverModel.Listener. Both methods build a RetrofitService from the RetrofitManager singleton,
 * apply RxSchedulersHelper.io_main() and subscribe an inline Observer. The reply is then read the
 * same way each time: a code of "0" is success, any other code sends the server's message to
 * onFailure, and a transport error sends a localized generic message.
 */
package com.misazo.love.model.impl;

import android.util.Log;

import com.misazo.love.App;
import com.misazo.love.R;
import com.misazo.love.bean.HttpResult;
import com.misazo.love.bean.SquareData;
import com.misazo.love.http.RetrofitManager;
import com.misazo.love.http.RetrofitService;
import com.misazo.love.http.RxSchedulersHelper;
import com.misazo.love.model.LoverModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Holds no fields, so a single instance can serve any number of calls, and each call gets its own
 * service object and subscription.
 */
public class LoverImpl implements LoverModel {

    @Override
    public void send(Map<String, String> requestMap, List<MultipartBody.Part> parts, final Listener listener) {
        // Posts requestMap as text fields, with parts as the attached files. The listener hears
        // back through onSendSuccess or onFailure, never by a return value.
        RetrofitManager.getInstance().create(RetrofitService.class).sendSquareDynamic(requestMap, parts)
                .compose(RxSchedulersHelper.<HttpResult>io_main())
                .subscribe(new Observer<HttpResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult value) {
                        // The code is compared as a string. A reply with code "1" and message "too
                        // long" calls onFailure("too long"), and the return keeps onSendSuccess
                        // from also running.
                        if (!value.getCode().equals("0")) {
                            listener.onFailure(value.getMessage());
                            return;
                        }
                        listener.onSendSuccess(value.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This runs when no parsed reply arrived, for example on a network error.
                        // The listener gets the net_request_failed string from the app's
                        // resources, and the exception text goes only to the log.
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                        Log.e("TAG", "err " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getData(Map<String, String> requestMap, final Listener listener) {
        // Follows the same flow as send, but a code "0" reply hands its SquareData result to
        // onGetDataSuccess instead of a message.
        RetrofitManager.getInstance().create(RetrofitService.class).getSquareData(requestMap)
                .compose(RxSchedulersHelper.<HttpResult<SquareData>>io_main())
                .subscribe(new Observer<HttpResult<SquareData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<SquareData> value) {
                        if (!value.getCode().equals("0")) {
                            listener.onFailure(value.getMessage());
                            return;
                        }
                        listener.onGetDataSuccess(value.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                        Log.e("TAG", "err " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
