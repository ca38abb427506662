package com.misazo.love;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.misazo.love.bean.User;
import com.misazo.love.db.DBManager;
import com.misazo.love.http.RetrofitManager;
import com.misazo.love.service.FloatService;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.util.SpUtil;

import backend.BackendStub;
import backend.BackendStub.Account;
import backend.BackendStub.Entry;
import backend.BackendStub.Note;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Runs the app from its manifest under Robolectric with a fresh backend stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The device's ANDROID_ID, which the app sends as its deviceId; Robolectric's device has none. */
    protected static final String DEVICE = "9774d56d682e549c";

    protected BackendStub backend;
    protected Account me, lover;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start();
        System.setProperty("love.api.url", backend.url());
        RetrofitManager.clearInstance();
        freshDevice();
    }

    /**
     * Statics that outlive a Robolectric test start afresh: the Room singleton's user and square tables, Butter
     * Knife's click debouncer (its re-enable may still have been queued when a test ended), FileProvider's cached
     * roots (each test has its own files dir) and EventBus's default instance (screens that an earlier test left
     * subscribed would take this test's events).
     */
    private static void freshDevice() throws ReflectiveOperationException {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE);
        DBManager.deleteAllUsers();
        App.mDb.squareDao().deleteAll();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopBackend() {
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /** A single user logged in. */
    protected void loginSingle() {
        me = backend.register(null, "123456");
        login(null, 1);
    }

    /** A linked pair on the backend, "me" logged in. */
    protected void loginLinked() {
        me = backend.register(null, null);
        lover = backend.register(null, null);
        backend.link(me.userId, lover.userId);
        me.avatar = backend.url() + "files/me.jpg";
        lover.avatar = backend.url() + "files/lover.jpg";
        AccountUtil.saveLoverUserId(lover.userId);
        login(lover.userId, 0);
    }

    /** "me" as the login screens leave a user: id, token and link state in SpUtil, its row in the user table. */
    private void login(String partnerId, int state) {
        User u = new User();
        u.setUserId(me.userId);
        u.setToken(me.token);
        u.setShipUserId(partnerId);
        u.setAvatar(me.avatar);
        u.setRelationStatus(state);
        DBManager.insertUser(u);
        AccountUtil.setToken(me.token);
        AccountUtil.saveUserId(me.userId);
        AccountUtil.saveConnectState(state);
        SpUtil.putLong(SpUtil.UID, DBManager.getCurUser().getUid());
    }

    /** A diary on the backend, written age ms ago, with pictures served from files/. */
    protected Entry diary(String id, Account by, String content, long age, String... files) {
        Entry e = new Entry();
        e.id = id;
        e.uid = by.userId;
        e.content = content;
        e.createTime = System.currentTimeMillis() - age;
        for (String f : files) e.files.add(backend.url() + "files/" + f);
        synchronized (backend) {
            backend.diaries.add(e);
        }
        return e;
    }

    /** A comment (type "1") or reply on a backend diary. */
    protected static void note(Entry e, String id, String type, String tfccId, Account by, String content) {
        Note n = new Note();
        n.id = id;
        n.type = type;
        n.tfccId = tfccId;
        n.uid = by.userId;
        n.content = content;
        e.comments.add(n);
    }

    /**
     * Drives the main looper until the condition holds (the backend and the libraries answer on other threads), for
     * up to 20 s of real time: a library's first use under Robolectric may take seconds.
     */
    protected static void await(BooleanSupplier condition) {
        for (long end = System.nanoTime() + 20_000_000_000L; System.nanoTime() < end; ) {
            if (condition.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    /** Waits for the next activity that the given one starts. */
    protected static Intent awaitNextStarted(Activity activity) {
        return awaitIntent(() -> shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Runs FloatService as the system would, once the screen has started it. Frames then come at their own times:
     * unpaused, each frame moves the clock on, and rising balloons never let it rest.
     */
    protected static ServiceController<FloatService> runStartedFloatService(Activity screen) {
        Intent started = awaitIntent(() -> shadowOf(screen).getNextStartedService());
        assertEquals(FloatService.class.getName(), started.getComponent().getClassName());
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildService(FloatService.class, started).create().startCommand(0, 1);
    }

    private static Intent awaitIntent(Supplier<Intent> next) {
        Intent[] got = new Intent[1];
        await(() -> (got[0] = next.get()) != null);
        return got[0];
    }
}
