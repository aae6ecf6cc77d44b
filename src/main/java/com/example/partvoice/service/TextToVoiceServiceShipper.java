package com.example.partvoice.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.example.partvoice.utils.VoiceUtils;

/**
 * Keeps the shipper app's speech engine (owned by VoiceUtils) alive for push prompts; the engine
 * is released when the service ends.
 */
public class TextToVoiceServiceShipper extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        VoiceUtils.prepare(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        VoiceUtils.close();
        super.onDestroy();
    }
}
