/*
 * Handles JPush push events. Most callbacks only log. An opened notification launches
 * FaceDetectActivity with the notification's title and text. An arriving notification whose extras
 * carry a contentType posts that value as a MessageEvent on the default EventBus. Notification
 * button clicks are told apart by an action extra string and are only logged.
 */
package com.misazo.love.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.misazo.love.base.MessageEvent;
import com.misazo.love.ui.activity.FaceDetectActivity;
import com.misazo.love.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    public static final String CONSENT = "CONSENT";

    public static final String CONNECT = "CONNECT";

    public static final String DISCONSENT = "DISCONSENT";

    public static final String FRIEND = "FRIEND";

    public static final String COMMENT = "COMMENT";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtil.i("[onMessage] " + customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        LogUtil.i("[onNotifyMessageOpened] " + message);
        try {
            // The title and content are stored in the extras under JPush's own keys, so the
            // launched activity can read them back with the same JPushInterface constants.
            Intent msgIntent = new Intent(context, FaceDetectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE, message.notificationTitle);
            bundle.putString(JPushInterface.EXTRA_ALERT, message.notificationContent);
            msgIntent.putExtras(bundle);
            // NEW_TASK is needed because a receiver's context is not an activity. CLEAR_TOP
            // removes any activities above an existing FaceDetectActivity in the task instead of
            // stacking them.
            msgIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(msgIntent);
        } catch (Throwable w) {
        }
    }


    /**
     * 处理通知栏按钮点击，根据Action携带的extra字段区分按钮
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        LogUtil.i("[onMultiActionClicked] 用户点击了通知栏按钮");
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //根据不同Action携带的extra字段来分配不同的动作。
        if (nActionExtra == null) {
            // Without the extra there is no button to identify, so nothing more is done.
            LogUtil.i("ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // The three known values map to three buttons, and any other value is logged as undefined.
        if (nActionExtra.equals("my_extra1")) {
            LogUtil.i("[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            LogUtil.i("[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            LogUtil.i("[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            LogUtil.i("[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        LogUtil.i("[onNotifyMessageArrived] " + message);
        try {
            // A JSON parse error is printed and no event is posted. Extras without contentType are
            // also ignored.
            JSONObject extras = new JSONObject(message.notificationExtras);
            if (extras.has("contentType")) {
                String contentType = extras.getString("contentType");
                // Subscribers on the default EventBus receive the content type, so other screens
                // can react as soon as the notification arrives.
                EventBus.getDefault().post(new MessageEvent(contentType));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        LogUtil.i("[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        LogUtil.i("[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        LogUtil.i("[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtil.i("[onCommandResult] " + cmdMessage);
    }
}
