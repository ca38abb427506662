package com.misazo.love.view;

import com.misazo.love.bean.User;

/**
 * The main screen: the user's profile from the server and breaking the link.
 */
public interface MainView {
    public void getUserInfoSuccess(User user);
    public void getUserInfoFailure(String msg);
    public void breakSuccess(String msg);
    public void promptFailure(String msg);
}
