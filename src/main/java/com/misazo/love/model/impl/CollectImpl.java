/*
 * Fetches collected items using caller-supplied parameters and hands the inner data of the result
 * to a listener. Each call is a new Retrofit request through the io_main transformer. Code "0"
 * yields onSuccess with the result's data, and any other code yields the server message. Request
 * errors yield the localized network-failure string.
 */
package com.misazo.love.model.impl;

import android.util.Log;

import com.misazo.love.App;
import com.misazo.love.R;
import com.misazo.love.bean.CollectData;
import com.misazo.love.bean.HttpResult;
import com.misazo.love.http.RetrofitManager;
import com.misazo.love.http.RetrofitService;
import com.misazo.love.http.RxSchedulersHelper;
import com.misazo.love.model.CollectModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * fuction:收藏
 */
public class CollectImpl implements CollectModel {
    @Override
    public void getCollectData(Map<String, String> map, final Listener listener) {
        // The map is passed to getCollectData unchanged, so the caller decides which parameters
        // are sent.
        RetrofitManager.getInstance()
                .create(RetrofitService.class)
                .getCollectData(map)
                .compose(RxSchedulersHelper.<HttpResult<CollectData>>io_main())
                .subscribe(new Observer<HttpResult<CollectData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<CollectData> httpResult) {
                        if (!httpResult.getCode().equals("0")) {
                            listener.onFailure(httpResult.getMessage());
                            return;
                        }
                        // Only getData() of the CollectData wrapper reaches the listener, so any
                        // other fields of the result are discarded here.
                        listener.onSuccess(httpResult.getResult().getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The user sees only the generic net_request_failed text, and the
                        // exception message goes to the log.
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                        Log.e("TAG", "err " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
