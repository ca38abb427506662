/*
 * Declares compressing an image file and sending query fields with a list of multipart parts. The
 * Listener has callbacks for a compressed File or a compression error, and for send success or
 * failure.
 */
package com.misazo.love.model;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface SendModel {

    interface Listener {

        void onCompressSuccess(File file);

        void onCompressFailure(String msg);

        void onSendSuccess(String msg);

        void onFailure(String msg);
    }

    // 压缩图片
    void compress(File file);

    // 发送图片和文字
    void send(@QueryMap Map<String, String> queryMap, @Part List<MultipartBody.Part> part,
              Listener listener);
}
