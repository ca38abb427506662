/*
 * Declares face login and face registration, each from an image part plus query fields. The
 * Listener separates search success from registration success. userNotExist hands back a query map
 * and an image part with the same types as registerByFace's parameters, so they can be passed
 * straight to it.
 */
package com.misazo.love.model;

import com.misazo.love.bean.User;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface DetectModel {

    interface Listener {

        void onSearchSuccess(User user);

        void onFailure(String error);

        void onRegisterSuccess(User user);

        void userNotExist(@QueryMap Map<String, String> queryMap, @Part MultipartBody.Part part);
    }

    // 人脸登录
    void loginByFace(@QueryMap Map<String, String> queryMap, @Part MultipartBody.Part part,
                     Listener listener);

    // 用户未注册时，获取注册信息
    void registerByFace(@QueryMap Map<String, String> queryMap, @Part MultipartBody.Part part,
                        Listener listener);
}
