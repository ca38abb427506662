/*
 * The app's run for the start command: Robolectric plays the device. The main looper is driven past the splash
 * delay until the splash screen has started its next screen. It is a debugging run, so the app's log is on.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.misazo.love.http.RetrofitManager;
import com.misazo.love.ui.activity.SplashActivity;
import com.misazo.love.util.LogUtil;

import backend.BackendStub;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchRun {

    @Test
    public void run() throws Exception {
        BackendStub backend = BackendStub.start();
        System.setProperty("love.api.url", backend.url());
        RetrofitManager.clearInstance();
        LogUtil.setDebug(true);
        System.out.println("backend stand-in: " + backend.url());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        ShadowLog.getLogsForTag("love").stream()
                .filter(log -> log.msg.startsWith("retrofitBack") && log.msg.contains("{"))
                .forEach(log -> System.out.println("backend answered: " + log.msg));
        System.out.println("SplashActivity -> " + (next == null ? "(no screen)" : next.getComponent().getShortClassName()
                + (next.getExtras() == null ? "" : " " + next.getExtras())));
        backend.stop();
    }
}
