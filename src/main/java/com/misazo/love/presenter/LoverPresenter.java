/*
 * Connects the square-feed view to its own LoverImpl. send posts form fields with file parts, and
 * getData loads SquareData. Both pass this presenter as listener. Send and load successes go to
 * separate view methods, while failures from either request share promptFailure.
 */
package com.misazo.love.presenter;

import com.misazo.love.bean.SquareData;
import com.misazo.love.model.LoverModel;
import com.misazo.love.model.impl.LoverImpl;
import com.misazo.love.view.LoverView;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class LoverPresenter implements LoverModel.Listener {

    private LoverView view;
    private LoverImpl impl;

    public LoverPresenter(LoverView view) {
        this.view = view;
        impl = new LoverImpl();
    }

    /**
     * The request map and file parts go to the model unchanged; any preparation of the parts, such
     * as compression, happens before this call.
     */
    public void send(Map<String, String> requestMap, List<MultipartBody.Part> parts) {
        impl.send(requestMap, parts, this);
    }

    public void getData(Map<String, String> requestMap) {
        impl.getData(requestMap, this);
    }

    @Override
    public void onSendSuccess(String message) {
        view.sendSuccess(message);
    }

    @Override
    public void onGetDataSuccess(SquareData data) {
        view.getDataSuccess(data);
    }

    @Override
    public void onFailure(String message) {
        view.promptFailure(message);
    }

}
