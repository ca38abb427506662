/*
 * Drives a connection-request list view through its own ConnectListImpl. It handles three
 * requests: load the list, agree or refuse, and reconvert. Each request passes this presenter as
 * the listener, and each model callback is forwarded to a matching view method. Failures are kept
 * separate per action: agree or refuse, reconvert, and everything else.
 */
package com.misazo.love.presenter;

import com.misazo.love.bean.ConnectList;
import com.misazo.love.model.ConnectListModel;
import com.misazo.love.model.impl.ConnectListImpl;
import com.misazo.love.view.ConnectListView;

import java.util.Map;

public class ConnectListPresenter implements ConnectListModel.Listener {

    private ConnectListImpl impl;
    private ConnectListView view;

    public ConnectListPresenter(ConnectListView view) {
        this.view = view;
        impl = new ConnectListImpl();
    }

    public void getApplyUsers(String userId, int status) {
        // The status is passed through to the model unchanged.
        impl.connectList(userId, status, this);
    }

    /**
     * One request covers both agreeing and refusing. The model's reply decides whether
     * allowSuccess or refuseSuccess is called.
     */
    public void agreeOrRefuse(Map<String, String> requestMap) {
        impl.agreeOrRefuse(requestMap, this);
    }

    public void reconvert(Map<String, String> requestMap) {
        impl.reconvert(requestMap, this);
    }

    @Override
    public void onSuccess(ConnectList list) {
        view.success(list);
    }

    @Override
    public void allowSuccess(String message) {
        view.allowSuccess(message);
    }

    @Override
    public void refuseSuccess(String message) {
        view.refuseSuccess(message);
    }

    @Override
    public void agreeOrRefuseFailure(String message) {
        // A failed agree and a failed refuse both arrive here, so the view's refuseFailure also
        // reports failures of agreeing.
        view.refuseFailure(message);
    }

    @Override
    public void reconvertSuccess(String message) {
        view.reconvertSuccess(message);
    }

    @Override
    public void reconvertFailure(String message) {
        view.reconvertFailure(message);
    }

    @Override
    public void onFailure(String message) {
        // Failures not tied to agree, refuse or reconvert, such as the list load, use the general
        // promptFailure.
        view.promptFailure(message);
    }

}
