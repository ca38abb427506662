package com.misazo.love.view;

import com.misazo.love.bean.HttpResult;
import com.misazo.love.bean.User;

/**
 * Setting a password and checking one.
 */
public interface SetPasswordView {
    public void setSuccess(HttpResult result);
    public void checkPassword(User user);
    public void promptFailure(String msg);
}
