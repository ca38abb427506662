/*
 * Declares an avatar change from a multipart part, and breaking off a connection. A successful
 * avatar change reports a String through onSuccess, and a break-off reports a message through
 * breakSuccess.
 */
package com.misazo.love.model;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface UserCenterModel {

    interface Listener {

        void onSuccess(String avatar);

        void onFailure(String msg);

        void breakSuccess(String msg);
    }

    void avatarChange(@QueryMap Map<String, String> map, @Part MultipartBody.Part part, Listener listener);

    void breakConnection(@QueryMap Map<String, String> queryMap, Listener listener);
}
