/*
 * Adapts RxJava's Observer to the app's HttpResult envelope, turning each emission and each error
 * into one of two callbacks that subclasses supply. onNext treats a code of "0" as success and any
 * other code as a non-network failure carrying the server message. An exception thrown by either
 * callback is routed through onError, which marks connection, timeout, host lookup and network
 * errors as network failures.
 */
package com.misazo.love.http;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.util.Log;

import com.misazo.love.bean.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * 自定义的Observer，对onError里进行了一层封装处理
 */

public abstract class BaseObserver<T> implements Observer<HttpResult<T>> {

    /**
     * getClass() returns the runtime subclass, so log lines carry the concrete observer's name
     * rather than BaseObserver.
     */
    private String TAG = getClass().getSimpleName();
    protected Context mContext;

    public BaseObserver() {
    }

    public BaseObserver(Context context) {
        mContext = context;
    }

    protected abstract void onSuccess(HttpResult<T> t) throws Exception;

    protected abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;

    @Override
    public void onSubscribe(Disposable d) {
        Log.i(TAG, "onSubscribe");
    }

    @Override
    public void onNext(HttpResult<T> t) {
        try {
            // The code is compared as a string. "0" goes to onSuccess, and any other value, such
            // as "1", goes to onCodeError. A null code throws here and is caught below.
            if (t.getCode().equals("0")) {
                onSuccess(t);
            } else {
                onCodeError(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Sending the caught exception to onError classifies it the same way a transport error
            // would, so subclasses see it in onFailure instead of a crash.
            onError(e);
        }

    }

    private void onCodeError(HttpResult<T> t) throws Exception {
        onFailure(new Exception(t.getMessage()), false);
    }

    @Override
    public void onError(Throwable e) {
        // 连接、超时、网络及域名解析异常视为网络错误
        try {
            if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof SocketTimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException) {
                onFailure(e, true);
            } else {
                onFailure(e, false);
            }
        } catch (Exception e1) {
            // An exception thrown by onFailure itself is only printed and stops here, so it never
            // propagates into the stream.
            e1.printStackTrace();
        }
    }

    @Override
    public void onComplete() {

    }
}
