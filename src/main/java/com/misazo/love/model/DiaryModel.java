/*
 * Declares loading, deleting and commenting on diary entries through one Listener. deleteDiary
 * takes a list position and onDelSuccess reports a position, which lets a caller remove that row.
 * onCommentSuccess reports a comment id together with an int kind.
 */
package com.misazo.love.model;

import com.misazo.love.bean.DiaryMultipleType;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

public interface DiaryModel {

    interface Listener {

        void onGetSuccess(List<DiaryMultipleType> list);

        void onFailure(String msg);

        void recall(String msg);

        void onDelSuccess(int pos);

        void onCommentSuccess(String commentId, int kind);
    }

    void getDiaries(@QueryMap Map<String, String> map, Listener listener);

    void deleteDiary(@QueryMap Map<String, String> map, int position, Listener listener);

    void commentDiary(@QueryMap Map<String, String> map, Listener listener);
}
