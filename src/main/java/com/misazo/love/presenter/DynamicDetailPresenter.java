/*
 * Sends a collect request for a dynamic-detail view through its own DynamicDetailImpl. The model's
 * success message, or its error, is forwarded to the view.
 */
package com.misazo.love.presenter;

import com.misazo.love.model.DynamicDetailModel;
import com.misazo.love.model.impl.DynamicDetailImpl;
import com.misazo.love.view.DynamicDetailView;

import java.util.Map;

public class DynamicDetailPresenter implements DynamicDetailModel.Listener {

    private DynamicDetailView view;
    private DynamicDetailImpl impl;

    public DynamicDetailPresenter(DynamicDetailView view) {
        this.view = view;
        impl = new DynamicDetailImpl();
    }

    public void collect(Map<String, String> requestMap) {
        impl.collect(requestMap, this);
    }

    @Override
    public void onSuccess(String message) {
        // The model's generic onSuccess is sent to collectSuccess, because collect is the only
        // request this presenter makes.
        view.collectSuccess(message);
    }

    @Override
    public void onFailure(String message) {
        view.promptFailure(message);
    }

}
