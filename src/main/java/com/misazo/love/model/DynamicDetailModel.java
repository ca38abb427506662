/*
 * Declares a collect request that takes a parameter map. The Listener receives a message on
 * success or on failure.
 */
package com.misazo.love.model;

import java.util.Map;

import retrofit2.http.QueryMap;

public interface DynamicDetailModel {

    interface Listener {

        void onSuccess(String msg);

        void onFailure(String msg);
    }

    void collect(@QueryMap Map<String, String> map, Listener listener);
}
