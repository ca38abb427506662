package com.misazo.love;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.misazo.love.db.DBManager;
import com.misazo.love.http.RetrofitManager;

import backend.BackendStub;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app from its manifest under Robolectric with a fresh backend stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The device's ANDROID_ID, which the app sends as its deviceId; Robolectric's device has none. */
    protected static final String DEVICE = "9774d56d682e549c";

    protected BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start();
        System.setProperty("love.api.url", backend.url());
        RetrofitManager.clearInstance();
        freshDevice();
    }

    /**
     * Statics that outlive a Robolectric test start afresh: the Room singleton's user table, Butter Knife's click
     * debouncer (its re-enable may still have been queued when a test ended) and FileProvider's cached roots (each
     * test has its own files dir).
     */
    private static void freshDevice() throws ReflectiveOperationException {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE);
        DBManager.deleteAllUsers();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopBackend() {
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /** Drives the main looper until the condition holds (the backend answers on other threads). */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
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
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
