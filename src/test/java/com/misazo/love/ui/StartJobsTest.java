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
import com.misazo.love.ui.activity.SplashActivity;
import com.misazo.love.ui.activity.StartActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-3: app start and splash, the intro screen, the agreement page. */
public class StartJobsTest extends AppTestBase {

    /** Job 3: the agreement page loads the user agreement and its back icon closes it. */
    @Test
    public void agreementPageLoadsAgreementAndBackCloses() {
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://app.example/static/userAgreement.html", shadowOf(web).getLastLoadedUrl());
        ViewGroup bar = page.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick(); // back icon
        }
        assertTrue(page.isFinishing());
    }
}
