/*
 * Loads collected items for a view through its own CollectImpl. getCollectData passes the request
 * map on with this presenter as listener. The returned list of CollectData.Collect, or an error
 * message, is relayed to the view unchanged.
 */
package com.misazo.love.presenter;

import com.misazo.love.bean.CollectData;
import com.misazo.love.model.CollectModel;
import com.misazo.love.model.impl.CollectImpl;
import com.misazo.love.view.CollectView;

import java.util.List;
import java.util.Map;

public class CollectPresenter implements CollectModel.Listener {

    private CollectImpl impl;
    private CollectView view;

    public CollectPresenter(CollectView view) {
        this.view = view;
        impl = new CollectImpl();
    }

    /**
     * The request map goes to the model as is; this presenter adds nothing to it.
     */
    public void getCollectData(Map<String, String> requestMap) {
        impl.getCollectData(requestMap, this);
    }

    @Override
    public void onSuccess(List<CollectData.Collect> collects) {
        view.onSuccess(collects);
    }

    @Override
    public void onFailure(String message) {
        view.promptFailure(message);
    }

}
