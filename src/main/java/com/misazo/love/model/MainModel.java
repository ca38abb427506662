/*
 * Declares fetching user info and breaking off a connection. A fetch failure has its own callback,
 * getUserInfoFailure, apart from the general onFailure, and a successful break-off reports a
 * message.
 */
package com.misazo.love.model;

import com.misazo.love.bean.User;

import java.util.Map;

import retrofit2.http.QueryMap;

public interface MainModel {

    interface Listener {

        void onFailure(String msg);

        void getUserInfoSuccess(User user);

        void getUserInfoFailure(String msg);

        void onBreakSuccess(String msg);
    }

    void userInfo(String userId, Listener listener);

    void breakConnection(@QueryMap Map<String, String> queryMap, Listener listener);
}
