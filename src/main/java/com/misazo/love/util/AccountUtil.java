package com.misazo.love.util;

import android.app.Activity;
import android.content.Intent;

import com.misazo.love.db.DBManager;
import com.misazo.love.http.RetrofitManager;
import com.misazo.love.ui.activity.FaceDetectActivity;

/**
 * The logged-in account as kept in SpUtil: token, ids and the link state
 * (0 linked, 1 single, 2 left by the partner).
 */
public class AccountUtil {

    public static void setToken(String token) {
        SpUtil.putString(SpUtil.TOKEN, token);
    }

    public static void saveUserId(String userId) {
        SpUtil.putString(SpUtil.USER_ID, userId);
    }

    /**
     * "" when nobody is logged in.
     */
    public static String userId() {
        return SpUtil.getString(SpUtil.USER_ID);
    }

    public static void saveLoverUserId(String loverUserId) {
        SpUtil.putString(SpUtil.LOVER_USER_ID, loverUserId);
    }

    /**
     * The local row id of the current user in the User table.
     */
    public static long uid() {
        return SpUtil.getLong(SpUtil.UID);
    }

    public static void saveConnectState(int state) {
        SpUtil.putInt(SpUtil.CONNECT_STATE, state);
    }

    /**
     * Without a saved state the account counts as single (1).
     */
    public static int getConnectState() {
        return SpUtil.getInt(SpUtil.CONNECT_STATE, 1);
    }

    /**
     * 退出登录: forgets the account and its local user, then opens face login in a new task.
     */
    public static void logout(Activity activity) {
        SpUtil.remove(SpUtil.TOKEN, SpUtil.UID, SpUtil.USER_ID, SpUtil.LOVER_USER_ID, SpUtil.CONNECT_STATE);
        DBManager.deleteAllUsers();
        RetrofitManager.clearInstance();
        activity.startActivity(new Intent(activity, FaceDetectActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
