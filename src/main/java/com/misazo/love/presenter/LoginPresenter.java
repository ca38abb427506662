/*
 * Forwards a login request map to its own LoginImpl with this presenter as listener. The resulting
 * User, or an error message, goes to the view's success or failure.
 */
package com.misazo.love.presenter;

import com.misazo.love.bean.User;
import com.misazo.love.model.LoginModel;
import com.misazo.love.model.impl.LoginImpl;
import com.misazo.love.view.LoginView;

import java.util.Map;

public class LoginPresenter implements LoginModel.Listener {

    private LoginImpl impl;
    private LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
        impl = new LoginImpl();
    }

    public void login(Map<String, String> requestMap) {
        impl.login(requestMap, this);
    }

    @Override
    public void onSuccess(User result) {
        view.success(result);
    }

    @Override
    public void onFailure(String message) {
        view.failure(message);
    }

}
