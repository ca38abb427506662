/*
 * Requests the account-switch setting for this app's package name and reduces the reply to one
 * flag for a listener. The request is built through the shared Retrofit service and passed through
 * the io_main transformer. A code of "0" leads to onSuccess with the flag. Any other code leads to
 * onFailure with the server message, and a request error leads to onFailure with a fixed
 * network-error string.
 */
package com.misazo.love.model.impl;

import android.util.Log;

import com.misazo.love.App;
import com.misazo.love.R;
import com.misazo.love.bean.AccountSwitch;
import com.misazo.love.bean.HttpResult;
import com.misazo.love.http.RetrofitManager;
import com.misazo.love.http.RetrofitService;
import com.misazo.love.http.RxSchedulersHelper;
import com.misazo.love.model.AccountSwitchModel;
import com.misazo.love.util.ActivityUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * fuction:切换账号
 */
public class AccountSwitchImpl implements AccountSwitchModel {
    @Override
    public void accountSwitch(final Listener listener) {
        // The package name is the only request parameter, and no user id is sent.
        String packageName = ActivityUtil.packageName();
        RetrofitManager.getInstance()
                .create(RetrofitService.class)
                .accountSwitch(packageName)
                .compose(RxSchedulersHelper.<HttpResult<AccountSwitch>>io_main())
                .subscribe(new Observer<HttpResult<AccountSwitch>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<AccountSwitch> httpResult) {
                        // Only the string code "0" counts as success, and on any other code the
                        // result body is not read at all.
                        if (!httpResult.getCode().equals("0")) {
                            listener.onFailure(httpResult.getMessage());
                            return;
                        }
                        // Only the flag reaches the listener, and the rest of the AccountSwitch
                        // body is dropped.
                        listener.onSuccess(httpResult.getResult().getFlag());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The listener gets the localized net_request_failed text, while the real
                        // cause is only written to the log under tag "TAG".
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                        Log.e("TAG", "err " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
