/*
 * Submits a new password together with an image, and checks a password, reporting both to a
 * SetPasswordModel.Listener. submitPassword sends a multipart form, and checkPassword sends the
 * map as a JSON body. Both subscribe through RxSchedulersHelper.io_main(). A code "0" reply is
 * success; any other code gives the server message to onFailure, and network errors give the
 * localized net_request_failed text.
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
import com.misazo.love.model.SetPasswordModel;
import com.misazo.love.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SetPasswordImpl implements SetPasswordModel {

    @Override
    public void submitPassword(Map<String, String> requestMap, MultipartBody.Part imagePart, final Listener listener) {
        // Sends requestMap as form fields with one image part in the same request.
        RetrofitManager.getInstance().create(RetrofitService.class).setPassword(requestMap, imagePart)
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
                        // The listener gets the whole HttpResult here, not only its message, so
                        // the code, message and result are all available.
                        listener.onSetPwdSuccess(value);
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
    public void checkPassword(Map<String, String> requestMap, final Listener listener) {
        // Gson serializes the map into a JSON object, for example a→"1" becomes {"a":"1"}, and the
        // request is sent as application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(requestMap));
        RetrofitManager.getInstance().create(RetrofitService.class).checkPassword(body)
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
                        // On success, the User carried in the reply's result is passed to
                        // onCheckPassword.
                        listener.onCheckPassword(value.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                        // Only this handler logs the exception text; submitPassword's onError
                        // above does not.
                        LogUtil.e("err " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
