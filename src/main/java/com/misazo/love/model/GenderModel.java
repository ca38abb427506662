/*
 * Declares an update request built from a field map. It reports a message on success or on
 * failure.
 */
package com.misazo.love.model;

import java.util.Map;

public interface GenderModel {

    interface Listener {

        void onSuccess(String msg);

        void onFailure(String msg);
    }

    void update(Map<String, String> map, Listener listener);
}
