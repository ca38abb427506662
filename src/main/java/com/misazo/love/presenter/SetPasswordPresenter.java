/*
 * Connects a SetPasswordView to a SetPasswordImpl. Password submission and password checks are
 * forwarded with this presenter as the listener, and each result is passed straight to the view.
 * The presenter keeps no state beyond the two references set in its constructor.
 */
package com.misazo.love.presenter;

import com.misazo.love.bean.HttpResult;
import com.misazo.love.bean.User;
import com.misazo.love.model.SetPasswordModel;
import com.misazo.love.model.impl.SetPasswordImpl;
import com.misazo.love.view.SetPasswordView;

import java.util.Map;

import okhttp3.MultipartBody;

public class SetPasswordPresenter implements SetPasswordModel.Listener {
    private SetPasswordView view;
    private SetPasswordImpl impl;

    public SetPasswordPresenter(SetPasswordView view) {
        this.view = view;
        impl = new SetPasswordImpl();
    }

    /**
     * The avatar part is sent along with the password fields in one submission.
     */
    public void setPassword(Map<String, String> map, MultipartBody.Part avatar) {
        impl.submitPassword(map, avatar, this);
    }

    public void checkPassword(Map<String, String> map) {
        impl.checkPassword(map, this);
    }

    @Override
    public void onSetPwdSuccess(HttpResult result) {
        view.setSuccess(result);
    }

    @Override
    public void onCheckPassword(User user) {
        view.checkPassword(user);
    }

    @Override
    public void onFailure(String failure) {
        view.promptFailure(failure);
    }
}
