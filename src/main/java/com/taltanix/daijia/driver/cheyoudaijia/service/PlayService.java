/*
 * Each start command releases any sound still playing before handling the new one. It speaks the
 * text right away when there is no sound, or after the sound completes. The player field holds at
 * most the one current MediaPlayer.
 */
package com.taltanix.daijia.driver.cheyoudaijia.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;

/**
 * Plays the alert sound ("music", a raw resource) that push messages and notifications ask for
 * (action ...paly.ACTION_START_PLAY), then speaks the message text ("extra") when there is one.
 */
public class PlayService extends Service {
    public MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent there is neither sound nor text, so nothing is done.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        int music = intent.getIntExtra("music", 0);
        String extra = intent.getStringExtra("extra");
        if (player != null) {
            player.release();
        }
        // A music id of 0 means no sound. MediaPlayer.create also returns null when the resource
        // can't be prepared, and both cases fall through to speaking at once.
        player = music == 0 ? null : MediaPlayer.create(this, music);
        if (player == null) {
            speak(extra);
            return START_NOT_STICKY;
        }
        player.setOnCompletionListener(mp -> {
            mp.release();
            player = null;
            speak(extra);
        });
        player.start();
        return START_NOT_STICKY;
    }

    private void speak(String text) {
        if (!TextUtils.isEmpty(text)) {
            DriverApp.getInstance().speak(text);
        }
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
