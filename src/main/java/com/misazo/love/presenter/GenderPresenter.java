/*
 * Sends a gender update through its own GenderImpl with this presenter as listener. The model's
 * success or failure message is relayed unchanged to the view's onSuccess or promptFailure.
 */
package com.misazo.love.presenter;

import com.misazo.love.model.GenderModel;
import com.misazo.love.model.impl.GenderImpl;
import com.misazo.love.view.GenderView;

import java.util.Map;

public class GenderPresenter implements GenderModel.Listener {

    private GenderView view;
    private GenderImpl impl;

    public GenderPresenter(GenderView view) {
        this.view = view;
        impl = new GenderImpl();
    }

    public void update(Map<String, String> requestMap) {
        impl.update(requestMap, this);
    }

    @Override
    public void onSuccess(String message) {
        view.onSuccess(message);
    }

    @Override
    public void onFailure(String message) {
        view.promptFailure(message);
    }

}
