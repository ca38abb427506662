package com.misazo.love.view;

import com.misazo.love.bean.User;

import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Face login: a found user, a registered user, or no user for the face (the request is handed
 * back so it can be sent for registration).
 */
public interface DetectView {
    public void searchSuccess(User user);
    public void registerSuccess(User user);
    public void userNotExist(Map<String, String> params, MultipartBody.Part body);
    public void promptFailure(String msg);
}
