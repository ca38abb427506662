package com.misazo.love.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.misazo.love.AppTestBase;
import com.misazo.love.ui.activity.SplashActivity;
import com.misazo.love.ui.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void newUserWithSwitchOffGoesToIntro() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = awaitNextStarted(splash);
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
    }
}
