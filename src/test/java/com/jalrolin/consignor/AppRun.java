package com.jalrolin.consignor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalrolin.consignor.login.activity.LoginActivity;
import com.jalrolin.utils.PassWordUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicLong;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the host does: the stand-in server up and the app pointed at it, started activities built in turn,
 * the main looper run while network replies arrive on other threads.
 */
public class AppRun {
    public static StandInServer server() {
        try {
            return StandInServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static final String PASSWORD = "abc123";
    private static final AtomicLong numbers = new AtomicLong(System.nanoTime() % 100000000L);

    /** A phone number no account has yet. */
    public static String newMobile() {
        return String.format("139%08d", numbers.incrementAndGet() % 100000000L);
    }

    /** Posts a form to the stand-in as the app does, for setting up a test; returns the reply envelope. */
    public static JsonObject post(String path, String... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) form.add(keyValues[i], keyValues[i + 1]);
        Request request = new Request.Builder().url(server().url() + "/dazong/api/v12/" + path + ".html").post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A registered account whose company certification was submitted (in review); returns its session token. */
    public static String account(String mobile) {
        post("member/account/sendSms", "type", "A", "mobile", mobile);
        String token = post("member/account/register", "accountType", "1", "mobile", mobile, "smsCode", server().smsCode(mobile),
                "password", PassWordUtil.myEncrypt(PASSWORD), "registerId", "test").getAsJsonObject("data").get("token").getAsString();
        post("member/baseinfo/submitRealname", "certType", "E", "certName", "测试物流有限公司", "certNo", "91370100MA3C000001",
                "telephone", mobile, "contactName", "测试员", "certFile", "upload/cert.png", "fixedTelephone", "", "token", token);
        return token;
    }

    /** An account whose certification the platform passed; returns its session token. */
    public static String approvedAccount(String mobile) {
        String token = account(mobile);
        server().reviewCertification(mobile, true, null);
        return token;
    }

    /** Logs in through the login screen and returns the screen the app moves on to. */
    public static <T extends Activity> T login(String mobile, Class<T> expected) {
        LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_et_userName)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(PASSWORD);
        click(login, R.id.login_bt_login);
        return next(expected);
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 30 s of real time. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets pending work and network replies settle for a short while. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final List<ActivityController<?>> launched = new ArrayList<>();
    private static Object launchedFor;

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        if (launchedFor != RuntimeEnvironment.getApplication()) {
            // A new test: the screens of the last one end, as the host ends them, so their event subscriptions go too.
            for (ActivityController<?> old : launched) {
                try {
                    old.pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // already finished by the app
                }
            }
            launched.clear();
            launchedFor = RuntimeEnvironment.getApplication();
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        launched.add(controller);
        settle();
        return controller.get();
    }

    /** Waits for the app to start an activity and builds it, as the host would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        final Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        return launch(expected, started[0]);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Writes a picture of the activity's window to target/screens/name.png. */
    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
