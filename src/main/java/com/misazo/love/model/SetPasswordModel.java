/*
 * Declares setting a password with a multipart part, and checking a password from a field map.
 * onSetPwdSuccess receives the whole HttpResult envelope, while a successful check yields the
 * User.
 */
package com.misazo.love.model;

import com.misazo.love.bean.HttpResult;
import com.misazo.love.bean.User;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.QueryMap;

public interface SetPasswordModel {

    interface Listener {

        void onSetPwdSuccess(HttpResult result);

        void onFailure(String msg);

        void onCheckPassword(User user);
    }

    void submitPassword(@QueryMap Map<String, String> map, MultipartBody.Part part, Listener listener);

    void checkPassword(@QueryMap Map<String, String> map, Listener listener);
}
