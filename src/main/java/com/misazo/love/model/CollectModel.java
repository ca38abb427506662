/*
 * Declares a fetch of collected items driven by a parameter map. The Listener receives a list of
 * CollectData.Collect entries or an error message.
 */
package com.misazo.love.model;

import com.misazo.love.bean.CollectData;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

public interface CollectModel {

    interface Listener {

        void onSuccess(List<CollectData.Collect> collect);

        void onFailure(String msg);
    }

    void getCollectData(@QueryMap Map<String, String> map, Listener listener);
}
