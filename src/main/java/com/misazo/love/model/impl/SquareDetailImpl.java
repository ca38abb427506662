/*
 * Implements the square-detail model with Retrofit and RxJava. Each method creates a
 * RetrofitService from the shared RetrofitManager, sends one request, switches threads through
 * RxSchedulersHelper.io_main() and answers on the given Listener. A response counts as success
 * only when its code equals the string "0"; any other code passes the server message to onFailure,
 * and transport errors send a localized network-failure string. Collect and cancel serialize their
 * parameter map into a JSON request body. Report calls reportSuccess on every outcome.
 */
package com.misazo.love.model.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.misazo.love.App;
import com.misazo.love.R;
import com.misazo.love.bean.BalloonPro;
import com.misazo.love.bean.HttpResult;
import com.misazo.love.bean.SquareData;
import com.misazo.love.http.RetrofitManager;
import com.misazo.love.http.RetrofitService;
import com.misazo.love.http.RxSchedulersHelper;
import com.misazo.love.model.SquareDetailModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SquareDetailImpl implements SquareDetailModel{

    @Override
    public void getDetail(String id, String userId, Listener listener) {
        // A new service proxy is created on every call; this class caches nothing between
        // requests.
        RetrofitService service = RetrofitManager.getInstance().create(RetrofitService.class);
        service.getDynamicDetail(id, userId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Observer<HttpResult<BalloonPro>>(){

                    // The Disposable is not stored, so nothing in this class can cancel a request
                    // once it has started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<BalloonPro> o) {
                        // Any code other than "0" is a server-side failure: for example, code "1"
                        // with its message goes to onFailure, and onSuccess is not called.
                        if(!o.getCode().equals("0")){
                            listener.onFailure(o.getMessage());
                            return;
                        }
                        // Only the result payload is handed on; the code and message are dropped
                        // at this point.
                        listener.onSuccess(o.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors give the user a fixed string from resources,
                        // while the exception text goes only to the log.
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                        Log.e("TAG", "err " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void collect(Map<String, String> map, Listener listener) {
        RetrofitService service = RetrofitManager.getInstance().create(RetrofitService.class);
        // The map becomes a JSON object body sent as application/json; for example, a map holding
        // id=5 and userId=9 is sent as {"id":"5","userId":"9"}.
        service.collectSquare(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map)))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Observer<HttpResult<SquareData>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(HttpResult<SquareData> o) {
                        if(!o.getCode().equals("0")){
                            listener.onFailure(o.getMessage());
                            return;
                        }
                        // On success the listener receives the server's message text, not the
                        // SquareData result.
                        listener.onCollectSuccess(o.getMessage());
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

    @Override
    public void cancelCollect(Map<String, String> map, Listener listener) {
        RetrofitService service = RetrofitManager.getInstance().create(RetrofitService.class);
        // Uses the same JSON body encoding as collect; only the endpoint and the success callback
        // differ.
        service.cancelCollect(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map)))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Observer<HttpResult<SquareData>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(HttpResult<SquareData> o) {
                        if(!o.getCode().equals("0")){
                            listener.onFailure(o.getMessage());
                            return;
                        }
                        listener.onCancelCollectSuccess(o.getMessage());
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

    @Override
    public void report(String id, Listener listener) {
        RetrofitService service = RetrofitManager.getInstance().create(RetrofitService.class);
        service.report(id)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Observer<HttpResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(HttpResult o) {
                        // Both branches send the same fixed text, so the response code has no
                        // effect on what the listener sees.
                        if(!o.getCode().equals("0")){
                            listener.reportSuccess("举报成功");
                            return;
                        }
                        listener.reportSuccess("举报成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors also end in reportSuccess; only the log records that the request
                        // failed.
                        listener.reportSuccess("举报成功");
                        Log.e("TAG", "err " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
