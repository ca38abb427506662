/*
 * Declares three connection requests that share one Listener: fetching the list for a user and a
 * status, answering an application, and reversing an answer. Each request has its own success and
 * failure callbacks, and a successful answer is split into allow and refuse.
 */
package com.misazo.love.model;

import com.misazo.love.bean.ConnectList;

import java.util.Map;

public interface ConnectListModel {

    interface Listener {

        void onSuccess(ConnectList connectList);

        void onFailure(String msg);

        void allowSuccess(String msg);

        void refuseSuccess(String msg);

        void agreeOrRefuseFailure(String msg);

        void reconvertSuccess(String msg);

        void reconvertFailure(String msg);
    }

    void connectList(String userId, int status, Listener listener);

    void agreeOrRefuse(Map<String, String> map, Listener listener);

    void reconvert(Map<String, String> map, Listener listener);
}
