package com.example.partvoice.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.example.VoicePriority;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Spoken prompts through the platform's TextToSpeech engine. The engine is created on first use
 * and kept here; the voice service (init) only keeps the process alive for push prompts. Text
 * asked for before the engine is ready is spoken once it is. The user's on/off switch is kept in
 * SharedPreferences (on by default).
 */
public class VoiceUtils {
    private static final String TAG = "VoiceUtils";
    private static final String PREFS = "voice_setting";
    private static final String KEY_VOICE_ON = "voice_on";

    private static TextToSpeech tts;
    private static boolean ready = false;
    private static final List<String> pending = new ArrayList<>();
    private static int utteranceId = 0;
    private static Context appContext;
    private static Class<? extends Service> serviceClass;

    /**
     * Starts the voice service and the engine.
     *
     * @param appKey key of the original speech SDK; the platform engine needs none, so it is not used
     */
    public static void init(Context context, Class<? extends Service> service, String appKey) {
        appContext = context.getApplicationContext();
        serviceClass = service;
        prepare(appContext);
        try {
            appContext.startService(new Intent(appContext, service));
        } catch (IllegalStateException e) {
            // background start not allowed (Android 8+): the engine works without the service
            Log.w(TAG, "voice service not started: " + e);
        }
    }

    /**
     * Creates the engine if there is none yet.
     */
    public static synchronized void prepare(Context context) {
        if (tts != null) {
            return;
        }
        ready = false;
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(final int status) {
                // posted: an engine failing at once reports before its constructor has returned
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onEngineReady(status);
                    }
                });
            }
        });
    }

    private static synchronized void onEngineReady(int status) {
        if (tts == null) {
            return;
        }
        if (status != TextToSpeech.SUCCESS) {
            Log.e(TAG, "speech engine unavailable, status " + status);
            pending.clear();
            tts.shutdown();
            tts = null;
            return;
        }
        // without a Chinese voice the engine keeps its default language
        tts.setLanguage(Locale.CHINA);
        ready = true;
        for (String text : pending) {
            speak(text, TextToSpeech.QUEUE_ADD);
        }
        pending.clear();
    }

    /**
     * Speaks text unless the voice switch is off. HIGH drops what is being said or waiting.
     */
    public static synchronized void translated(Context context, String text, VoicePriority priority) {
        if (text == null || text.trim().length() == 0 || !getVoiceState(context)) {
            return;
        }
        prepare(context);
        if (!ready) {
            if (priority == VoicePriority.HIGH) {
                pending.clear();
            }
            pending.add(text);
            return;
        }
        speak(text, priority == VoicePriority.HIGH ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD);
    }

    private static void speak(String text, int queueMode) {
        utteranceId++;
        tts.speak(text, queueMode, null, "voice_" + utteranceId);
    }

    public static boolean getVoiceState(Context context) {
        return prefs(context).getBoolean(KEY_VOICE_ON, true);
    }

    /**
     * Saves the switch; switching off also silences what is being said.
     */
    public static synchronized void putVoiceState(Context context, boolean on) {
        prefs(context).edit().putBoolean(KEY_VOICE_ON, on).apply();
        if (!on) {
            pending.clear();
            if (tts != null) {
                tts.stop();
            }
        }
    }

    /**
     * Stops speaking, releases the engine and stops the voice service (on logout).
     */
    public static synchronized void close() {
        pending.clear();
        ready = false;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        if (appContext != null && serviceClass != null) {
            appContext.stopService(new Intent(appContext, serviceClass));
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
