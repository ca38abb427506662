/*
 * Declares fetching SquareData for a query map, and sending a post made of query fields plus a
 * list of multipart parts. The Listener has separate success callbacks for fetching and for
 * sending, and one shared failure callback.
 */
package com.misazo.love.model;

import com.misazo.love.bean.SquareData;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface LoverModel {

    interface Listener {

        void onGetDataSuccess(SquareData squareData);

        void onFailure(String msg);

        void onSendSuccess(String msg);
    }

    void getData(@QueryMap Map<String, String> queryMap, Listener listener);

    void send(@QueryMap Map<String, String> queryMap, @Part List<MultipartBody.Part> part,
              Listener listener);
}
