/*
 * Connects the main view to its own MainImpl for loading a user's profile and ending a connection.
 * Each request passes this presenter as listener. Profile success and rejection have their own
 * view methods, while a broken connection and other failures are reported separately.
 */
package com.misazo.love.presenter;

import com.misazo.love.bean.User;
import com.misazo.love.model.MainModel;
import com.misazo.love.model.impl.MainImpl;
import com.misazo.love.view.MainView;

import java.util.Map;

public class MainPresenter implements MainModel.Listener {

    private MainView view;
    private MainImpl impl;

    public MainPresenter(MainView view) {
        this.view = view;
        impl = new MainImpl();
    }

    public void getUserInfo(String userId) {
        impl.userInfo(userId, this);
    }

    public void breakConnection(Map<String, String> requestMap) {
        impl.breakConnection(requestMap, this);
    }

    @Override
    public void getUserInfoSuccess(User result) {
        view.getUserInfoSuccess(result);
    }

    @Override
    public void getUserInfoFailure(String message) {
        // Only server rejections of the profile request arrive here. Its network errors come
        // through onFailure below.
        view.getUserInfoFailure(message);
    }

    @Override
    public void onBreakSuccess(String message) {
        view.breakSuccess(message);
    }

    @Override
    public void onFailure(String message) {
        // Gets network errors from the profile request and all failures of breakConnection, and
        // shows them through promptFailure.
        view.promptFailure(message);
    }

}
