package com.misazo.love.model;

import com.misazo.love.bean.BalloonPro;

import java.util.Map;

import retrofit2.http.QueryMap;

/**
 * Contract for loading a square post's detail and for collecting, uncollecting and reporting it.
 * Every result arrives asynchronously through one Listener, which has a separate success method
 * per action and a single shared onFailure.
 */
public interface SquareDetailModel {

    /** 功能描述 获取广场数据详情 */
    void getDetail(String id, String userId, Listener listener);

    /** 功能描述 收藏 */
    void collect(@QueryMap Map<String, String> map, Listener listener);

    /** 功能描述 取消收藏 */
    void cancelCollect(@QueryMap Map<String, String> map, Listener listener);

    /** 功能描述 举报 */
    void report(String id, Listener listener);

    interface Listener{
        void onSuccess(BalloonPro balloonPro);
        void onCollectSuccess(String msg);
        void onCancelCollectSuccess(String msg);
        void reportSuccess(String msg);
        void onFailure(String msg);
    }
}
