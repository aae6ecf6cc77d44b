/*
 * Checks the launcher screen under Robolectric with native graphics, so the screenshots render
 * real pixels. The first test follows the splash on its own to login and captures each screen. The
 * second presses back while the splash's delayed move is still queued, advances the clock, and
 * expects no screen to be started.
 */
package com.jalrolin.consignor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jalrolin.consignor.login.activity.LoginActivity;
import com.jalrolin.consignor.login.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // The splash finishes itself once login has opened.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheSplashOpensNoLogin() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Handler handler = ReflectionHelpers.getField(splash.get(), "handler");
        // Waits until the message with what 0 is queued, so back is pressed while the move to
        // login is still pending.
        AppRun.until(() -> handler.hasMessages(0));
        splash.get().onBackPressed();
        // Drives the splash through to destroyed, as a real back press would.
        splash.pause().stop().destroy();
        // Advancing 3 seconds lets any pending delayed message fire; none may start an activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
