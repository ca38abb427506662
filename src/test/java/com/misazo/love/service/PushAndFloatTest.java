/*
 * Tests two paths through the app's services. A JPush broadcast sent through push reaches the
 * app's receiver: a received notification shows home's red dot, and an opened one starts face
 * login with the notification's title and text. FloatService posts one MessageEvent per tick
 * carrying a square's sid, and Ticks records those events from EventBus. The tests step the main
 * looper by fixed durations to count ticks, and the lover-tab test relies on
 * runStartedFloatService pausing the choreographer so frames do not move the clock.
 */
package com.misazo.love.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.misazo.love.App;
import com.misazo.love.AppTestBase;
import com.misazo.love.R;
import com.misazo.love.base.MessageEvent;
import com.misazo.love.bean.Square;
import com.misazo.love.ui.HomeActivity;
import com.misazo.love.ui.MainActivity;
import com.misazo.love.ui.activity.FaceDetectActivity;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.util.SpUtil;

import backend.BackendStub.Account;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** The push receiver and the floating balloons' ticks, started by the lover tab. */
public class PushAndFloatTest extends AppTestBase {

    /**
     * Broadcasts the action with the given extras, then idles the main looper so the receiver and
     * anything it posts have run before the next assertion.
     */
    private static void push(String action, Intent extras) {
        RuntimeEnvironment.getApplication().sendBroadcast(extras.setAction(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushArrivedAndOpened() {
        // Only the id and token are saved; unlike the base's login helpers, no user row or link
        // state is written.
        Account me = backend.register(null, null);
        AccountUtil.saveUserId(me.userId);
        AccountUtil.setToken(me.token);
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        View dot = c.get().findViewById(R.id.iv_dot);
        assertEquals(View.GONE, dot.getVisibility());
        // a new apply arrives: the receiver posts its contentType and home shows the red dot
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                new Intent().putExtra(JPushInterface.EXTRA_EXTRA, "{\"contentType\":\"CONNECT\"}"));
        assertEquals(View.VISIBLE, dot.getVisibility());
        // Home is destroyed first, so the notification's activity start is read from the
        // application's shadow below.
        c.pause().stop().destroy();

        // the user taps the notification: face login opens with its title and text
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, new Intent()
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "连线申请")
                .putExtra(JPushInterface.EXTRA_ALERT, "有人想和你连线"));
        Intent face = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FaceDetectActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("连线申请", face.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        assertEquals("有人想和你连线", face.getStringExtra(JPushInterface.EXTRA_ALERT));
        // The activity is started from the receiver's non-activity context, which needs this flag.
        assertTrue((face.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** Collects what the service posts. */
    public static class Ticks {
        final List<String> got = new ArrayList<>();

        /**
         * With no thread mode given, EventBus calls this on the posting thread.
         */
        @Subscribe
        public void on(MessageEvent event) {
            got.add(event.message);
        }
    }

    /** Squares that come after an empty first tick start the ticks again. */
    @Test
    public void floatServiceTicksOnceSquaresComeLater() {
        // The square table was emptied before the test, so this first start finds no squares.
        ServiceController<FloatService> service = Robolectric.buildService(FloatService.class).create().startCommand(0, 1);
        Ticks ticks = new Ticks();
        EventBus.getDefault().register(ticks);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idleFor(Duration.ofSeconds(2));
        assertEquals(0, ticks.got.size());
        Square square = new Square();
        square.setSid(7);
        App.mDb.squareDao().insertList(List.of(square));
        // A second start command, made after the square is stored, starts the ticks again.
        service.startCommand(0, 2);
        main.idleFor(Duration.ofSeconds(1));
        // One tick within a second, carrying sid 7 as text.
        assertEquals(List.of("7"), ticks.got);
        service.destroy();
        EventBus.getDefault().unregister(ticks);
    }

    @Test
    public void floatServiceTicksEverySecondWhileTheLoverTabIsShown() {
        loginLinked();
        // Marked as shown, so the guidance dialog is not raised over the tab.
        SpUtil.putBoolean(SpUtil.GUIDANCE, true);
        backend.addSquare(lover.userId, "月色真美");
        backend.addSquare(lover.userId, "风也温柔");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.navigation_notifications).performClick();
        // Clicking the tab started the service; the helper creates it from that intent with frames
        // paused.
        ServiceController<FloatService> service = runStartedFloatService(c.get()); // as the system, from the tab's start
        List<String> sids = new ArrayList<>();
        for (Square s : App.mDb.squareDao().getAllData()) sids.add(String.valueOf(s.getSid()));
        // Both backend squares reached the local table before any tick is counted.
        assertEquals(2, sids.size());

        Ticks ticks = new Ticks();
        EventBus.getDefault().register(ticks);
        try {
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            main.idleFor(Duration.ofMillis(990));
            assertEquals(0, ticks.got.size());
            // 990 ms give nothing and 10 more give the first tick, so ticks fall on whole seconds
            // from the start.
            main.idleFor(Duration.ofMillis(10));
            assertEquals(1, ticks.got.size());
            // a balloon's frame may hold a tick back a little; step through 2.1 s
            for (int step = 0; step < 420; step++) main.idleFor(Duration.ofMillis(5));
            assertEquals(3, ticks.got.size());
            // Each tick names a sid from the table.
            assertTrue(sids.containsAll(ticks.got));
            // the tab stops with its screen and stops the service: no more ticks
            c.pause().stop();
            assertEquals(FloatService.class.getName(), shadowOf(c.get()).getNextStoppedService().getComponent().getClassName());
            // The screen only asked for the stop; the test destroys the service itself, as the
            // system would.
            service.destroy();
            main.idleFor(Duration.ofSeconds(3));
            assertEquals(3, ticks.got.size());
        } finally {
            // Unregistered even when an assertion fails, so the subscriber does not outlive the
            // test.
            EventBus.getDefault().unregister(ticks);
        }
    }
}
