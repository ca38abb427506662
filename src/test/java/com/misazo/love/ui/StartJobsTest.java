/*
 * Drives the app's first screens under Robolectric: the splash route for a new user, the intro
 * screen's agreement check, skip countdown, agreement link and rooted-device refusal, and the
 * agreement web page. Each test builds its activity with Robolectric, then reads the next started
 * intent, a toast or view state. The backend stub from the base class sets the account switch. The
 * intro test moves time by idling the main looper, so its countdown checks depend on the order of
 * those idle calls.
 */
package com.misazo.love.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.misazo.love.App;
import com.misazo.love.AppTestBase;
import com.misazo.love.R;
import com.misazo.love.ui.activity.AgreementActivity;
import com.misazo.love.ui.activity.FaceDetectActivity;
import com.misazo.love.ui.activity.LoginActivity;
import com.misazo.love.ui.activity.SplashActivity;
import com.misazo.love.ui.activity.StartActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** App start and splash, the intro screen, the agreement page. */
public class StartJobsTest extends AppTestBase {

    /** The app starts; with the switch off and no user the splash opens the intro (no toLogin). */
    @Test
    public void appStartsAndSplashRoutesNewUserToIntro() {
        // Checks that the Robolectric application start filled the static App fields before any
        // activity is built.
        assertSame(RuntimeEnvironment.getApplication(), App.mApp);
        assertNotNull(App.mDb);
        // The switch is keyed by package name. With it off and no saved user id, the splash routes
        // to the intro without the login flag.
        backend.setAccountSwitch(RuntimeEnvironment.getApplication().getPackageName(), false);
        // setup() drives the splash through create, start and resume, so its routing begins here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = awaitNextStarted(splash);
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra(SplashActivity.TO_LOGIN_FLAG));
        // The splash finishes itself once it has routed, so it is not left on the back stack.
        assertTrue(splash.isFinishing());
    }

    /** Agreement required, countdown then skip, agreement link, a rooted device is refused, start goes on. */
    @Test
    public void introCountsDownSkipsOpensAgreementAndRefusesRootedDevice() {
        // The root check sees this tag in this test. The ShadowBuild.reset() further down lets the
        // second half run as a non-rooted device.
        ShadowBuild.setTags("test-keys"); // rooted-looking, whatever the machine has
        // Granting all four permissions up front means the toasts checked below come from the
        // agreement and root checks, not a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE); // nothing left to ask for
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        View startBtn = start.findViewById(R.id.btn_start);
        // The checkbox is still unchecked, so the click stops at the agreement toast before any
        // root check.
        startBtn.performClick();
        assertTrue(ShadowToast.showedToast("请阅读并同意协议"));

        TextView skip = start.findViewById(R.id.tv_pass);
        // The skip label starts at three seconds and cannot be clicked during the countdown.
        assertEquals("3s", skip.getText().toString());
        assertFalse(skip.isClickable());
        // Idling the main looper for one second runs one countdown tick, so 3s becomes 2s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2s", skip.getText().toString());
        assertFalse(skip.isClickable());
        // Four more seconds cover the two remaining ticks with margin. The label then shows its
        // exit text and becomes clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("退出播放", skip.getText().toString());
        assertTrue(skip.isClickable());
        // Skipping hides the label and the video view and shows the background layout in their
        // place.
        skip.performClick();
        assertEquals(View.GONE, skip.getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.vv_start_video).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.lay_video_bg).getVisibility());

        shadowOf(Looper.getMainLooper()).idle(); // Butter Knife takes one click per main looper turn
        // The agreement link opens AgreementActivity, and its intent is read right after the
        // click.
        start.findViewById(R.id.tv_agreement).performClick();
        assertEquals(AgreementActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        ((CheckBox) start.findViewById(R.id.checkbox)).setChecked(true);
        // With the agreement accepted, the click reaches the root check, which shows its refusal,
        // starts nothing and keeps the intro open.
        startBtn.performClick();
        assertTrue(ShadowToast.showedToast("solo不支持root破解设备\n请您更换设备后安装使用"));
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());

        // not rooted: start opens face login, or the login screen when the intro was opened toLogin
        ShadowBuild.reset();
        // Runs the non-rooted start on two fresh intros. With toLogin false the next screen is
        // FaceDetectActivity, with true it is LoginActivity, and both intros finish.
        for (boolean toLogin : new boolean[] {false, true}) {
            StartActivity intro = Robolectric.buildActivity(StartActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    StartActivity.class).putExtra(SplashActivity.TO_LOGIN_FLAG, toLogin)).setup().get();
            ((CheckBox) intro.findViewById(R.id.checkbox)).setChecked(true);
            intro.findViewById(R.id.btn_start).performClick();
            assertEquals((toLogin ? LoginActivity.class : FaceDetectActivity.class).getName(),
                    shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
            assertTrue(intro.isFinishing());
        }
    }

    /** The agreement page loads the user agreement and its back icon closes it. */
    @Test
    public void agreementPageLoadsAgreementAndBackCloses() {
        // setup() runs onCreate, where the WebView is given the agreement page. The shadow records
        // the last URL loaded.
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://app.example/static/userAgreement.html", shadowOf(web).getLastLoadedUrl());
        ViewGroup bar = page.findViewById(R.id.toolbar);
        // The back icon is found by type: each ImageButton child of the toolbar is clicked.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick(); // back icon
        }
        assertTrue(page.isFinishing());
    }
}
