/*
 * Logs a user in with a caller-built parameter map and hands the resulting User to a listener. The
 * call goes through the shared Retrofit service and the io_main transformer. Code "0" yields
 * onSuccess with the User, and any other code yields the server message through onFailure. Request
 * errors yield the localized network-failure text, and the cause goes to the log.
 */
package com.misazo.love.model.impl;

import android.util.Log;

import com.misazo.love.App;
import com.misazo.love.R;
import com.misazo.love.bean.HttpResult;
import com.misazo.love.bean.User;
import com.misazo.love.http.RetrofitManager;
import com.misazo.love.http.RetrofitService;
import com.misazo.love.http.RxSchedulersHelper;
import com.misazo.love.model.LoginModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * function:登录
 */
public class LoginImpl implements LoginModel {
    /**
     * The map is passed to login as given, so the caller decides which credential fields it holds.
     */
    @Override
    public void login(Map<String, String> map, final Listener listener) {
        RetrofitManager.getInstance()
                .create(RetrofitService.class)
                .login(map)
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
                        // Unlike face login, no loginStatus is checked, so any reply with code "0"
                        // counts as a successful login.
                        listener.onSuccess(httpResult.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The listener gets only the localized text, and the exception message is
                        // logged under tag "TAG".
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                        Log.e("TAG", "err " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
