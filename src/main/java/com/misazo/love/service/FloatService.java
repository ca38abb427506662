/*
 * Runs a once-a-second loop on a handler that picks a random square from the local database and
 * posts its sid, as text in a MessageEvent, on the default EventBus. The loop is a chain of
 * delayed messages started in onCreate. onStartCommand reloads the list and restarts the chain if
 * it had ended, and onDestroy drops any pending tick.
 */
package com.misazo.love.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;

import com.misazo.love.App;
import com.misazo.love.base.MessageEvent;
import com.misazo.love.bean.Square;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class FloatService extends Service {

    private List<Square> squares;
    private Random random = new Random();

    // Every second, posts the sid of a random square while any are loaded
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // An empty or unloaded list returns without scheduling another tick, which ends the
            // chain.
            if (squares == null || squares.size() == 0) {
                return false;
            }

            // Message.obtain with only a target has what 0, the code that onStartCommand checks
            // with hasMessages(0).
            mHandler.sendMessageDelayed(Message.obtain(mHandler), 1000);

            int index = random.nextInt(squares.size());
            long sid = squares.get(index).getSid();

            EventBus.getDefault().post(new MessageEvent(String.valueOf(sid)));
            return false;
        }
    });

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler.sendMessageDelayed(Message.obtain(mHandler), 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        squares = App.mDb.squareDao().getAllData();
        // A chain that stopped on an empty table starts again with the squares loaded now.
        if (!mHandler.hasMessages(0)) {
            mHandler.sendMessageDelayed(Message.obtain(mHandler), 1000);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

}
