/*
 * Declares login from a field map. The Listener receives the logged-in User or an error message.
 */
package com.misazo.love.model;

import com.misazo.love.bean.User;

import java.util.Map;

public interface LoginModel {

    interface Listener {

        void onSuccess(User user);

        void onFailure(String msg);
    }

    void login(Map<String, String> map, Listener listener);
}
