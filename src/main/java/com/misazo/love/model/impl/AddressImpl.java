/*
 * Resolves a location string to an Address through one Retrofit call and reports the outcome to a
 * listener. The call passes through the io_main transformer. A code of "0" delivers the whole
 * Address body, and both server rejections and request errors end in onFailure.
 */
package com.misazo.love.model.impl;

import com.misazo.love.bean.Address;
import com.misazo.love.bean.HttpResult;
import com.misazo.love.http.RetrofitManager;
import com.misazo.love.http.RetrofitService;
import com.misazo.love.http.RxSchedulersHelper;
import com.misazo.love.model.AddressModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * fuction:获取地址
 */
public class AddressImpl implements AddressModel {
    /**
     * Looks up an address by location. A code other than "0" passes the server message.
     */
    @Override
    public void getLocation(String location, final Listener listener) {
        // location goes straight into the service method with no checks, so its format is the
        // caller's responsibility.
        RetrofitManager.getInstance()
                .create(RetrofitService.class)
                .getAddress(location)
                .compose(RxSchedulersHelper.<HttpResult<Address>>io_main())
                .subscribe(new Observer<HttpResult<Address>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<Address> httpResult) {
                        if (!httpResult.getCode().equals("0")) {
                            listener.onFailure(httpResult.getMessage());
                            return;
                        }
                        // The full Address object is passed on rather than a single field.
                        listener.onSuccess(httpResult.getResult());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Request errors forward the raw exception message, which can be null,
                        // rather than the localized network-failure text used elsewhere.
                        listener.onFailure(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
