// Stand-in for the JPush SDK (its push server cannot be reached here): only the members the app's
// com.example.partpush.PushUtils calls. init() makes a registration id for this install and
// announces it the way the SDK does after registering.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public final class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";

    private JPushInterface() {
    }

    /**
     * Keeps (or makes, on first use) this install's registration id and broadcasts it to the app.
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = prefs(app);
        String id = prefs.getString(KEY_ID, "");
        if (id.isEmpty()) {
            id = newId();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        Intent intent = new Intent("cn.jpush.android.intent.REGISTRATION");
        intent.putExtra("cn.jpush.android.REGISTRATION_ID", id);
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
    }

    /**
     * The id kept by init, or "" if init never ran on this install.
     */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_ID, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // 19 hex digits, the length of the SDK's ids
    private static String newId() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(19);
        for (int i = 0; i < 19; i++) {
            sb.append(Character.forDigit(random.nextInt(16), 16));
        }
        return sb.toString();
    }
}
