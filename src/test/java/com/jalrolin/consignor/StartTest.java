package com.jalrolin.consignor;

import android.app.Activity;

import com.jalrolin.consignor.login.activity.LoginActivity;
import com.jalrolin.consignor.login.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/** The start (README): the launcher screen runs on its own until the app moves on to login; each screen is pictured. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    @Test
    public void splashMovesOnToLogin() throws Exception {
        Activity splash = AppRun.launch(SplashActivity.class, null);
        AppRun.screenshot(splash, "1-splash");
        LoginActivity login = AppRun.next(LoginActivity.class);
        AppRun.screenshot(login, "2-login");
        assertTrue(splash.isFinishing());
    }
}
