package com.misazo.love.view;

import com.misazo.love.bean.User;

/**
 * Account and password login.
 */
public interface LoginView {
    public void success(User user);
    public void failure(String msg);
}
