/*
 * Forwards avatar uploads and connection-break requests from a UserCenterView to a UserCenterImpl.
 * It passes itself as the listener, so results come back through onSuccess, breakSuccess or
 * onFailure. Failures from either request share one view method, promptFailure.
 */
package com.misazo.love.presenter;

import com.misazo.love.model.UserCenterModel;
import com.misazo.love.model.impl.UserCenterImpl;
import com.misazo.love.view.UserCenterView;

import java.util.Map;

import okhttp3.MultipartBody;

public class UserCenterPresenter implements UserCenterModel.Listener {

    private UserCenterView view;
    private UserCenterImpl impl;

    public UserCenterPresenter(UserCenterView view){
        this.view = view;
        impl = new UserCenterImpl();
    }

    public void avatarChange(Map<String,String> map, MultipartBody.Part part){
        impl.avatarChange(map,part,this);
    }

    public void breakConnection(Map<String,String> map){
        impl.breakConnection(map,this);
    }

    /**
     * Takes the avatar string from an avatar change and hands it to the view unchanged.
     */
    @Override
    public void onSuccess(String avatar) {
        view.success(avatar);
    }

    @Override
    public void breakSuccess(String success) {
        view.breakSuccess(success);
    }

    @Override
    public void onFailure(String failure) {
        view.promptFailure(failure);
    }
}
