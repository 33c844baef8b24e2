/*
 * Plays local audio files through the single MediaPlayer held in DriverApp.mediaPlayer, which
 * every instance shares, and reports remaining seconds to a ProgressListener once a second.
 * playFile loads a path, or resumes it when it is the one already loaded. play and pause resume
 * and suspend, stop releases the player, and onCompletion releases it when the file ends.
 * startProgressTimer cancels any earlier timer before creating one, so each instance runs at most
 * one timer.
 */
package app.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VoicePlayer implements MediaPlayer.OnCompletionListener {
    public Context context;
    public String filePath;
    /**
     * Timer and task are replaced on each startProgressTimer. Listener calls run on the Timer's
     * thread, not the caller's.
     */
    public Timer timer;
    public TimerTask timerTask;
    public ProgressListener listener;

    public VoicePlayer(Context context) {
        this.context = context;
    }

    private void startProgressTimer() {
        cancelTimers();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(getRemainingSeconds());
                }
            }
        };
        // The first reading comes after 1 s, then one every 1 s.
        timer.schedule(timerTask, 1000, 1000);
    }

    private void cancelTimers() {
        // Cancelling a Timer ends its thread, and a cancelled Timer cannot be scheduled again, so
        // startProgressTimer always creates a new one.
        if (timer != null)
            timer.cancel();
        if (timerTask != null)
            timerTask.cancel();
    }

    public int getRemainingSeconds() {
        int seconds = 0;
        MediaPlayer player = DriverApp.mediaPlayer;
        if (player != null) {
            // Milliseconds left, divided by 1000 and truncated; for example, 4500 ms left gives 4.
            // The result is 0 when there is no player or it has been released.
            try {
                seconds = (player.getDuration() - player.getCurrentPosition()) / 1000;
            } catch (IllegalStateException e) {
                seconds = 0;
            }
        }

        return seconds;
    }

    public boolean isPlaying() {
        boolean isPlay = false;

        if (DriverApp.mediaPlayer != null) {
            isPlay = DriverApp.mediaPlayer.isPlaying();
        }

        return isPlay;
    }

    public void play() {
        if (DriverApp.mediaPlayer != null) {
            DriverApp.mediaPlayer.start();
        } else if (StringUtils2.notBlank(filePath)) {
            playFile(filePath);
        }
        startProgressTimer();
    }

    public void pause() {
        if (DriverApp.mediaPlayer != null && DriverApp.mediaPlayer.isPlaying()) {
            DriverApp.mediaPlayer.pause();
        }
        cancelTimers();
    }

    public void stop() {
        // Only a playing player is stopped and released; a paused one stays loaded and can be
        // resumed.
        if (DriverApp.mediaPlayer != null && DriverApp.mediaPlayer.isPlaying()) {
            DriverApp.mediaPlayer.stop();
            DriverApp.mediaPlayer.release();
            DriverApp.mediaPlayer = null;
        }
        cancelTimers();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // After completion the player is released and set to null, so the next play() loads
        // filePath again. The timer stops here, and the listener gets one last reading of 0.
        cancelTimers();
        if (listener != null) {
            listener.onProgress(0);
        }
        if (DriverApp.mediaPlayer != null) {
            DriverApp.mediaPlayer.release();
            DriverApp.mediaPlayer = null;
        }
    }

    public void playFile(String filePath) {
        if (StringUtils2.isBlank(filePath)) {
            return;
        }

        // The same path with a loaded player resumes it through play() instead of reloading from
        // the start.
        if (StringUtils2.notBlank(this.filePath) && this.filePath.equals(filePath)) {
            if (DriverApp.mediaPlayer != null) {
                play();
                return;
            }
        }

        this.filePath = filePath;

        // Any other loaded player is stopped if playing and then released before the new file
        // loads.
        if (DriverApp.mediaPlayer != null) {
            if (DriverApp.mediaPlayer.isPlaying())
                DriverApp.mediaPlayer.stop();
            DriverApp.mediaPlayer.release();
            DriverApp.mediaPlayer = null;
        }
        // MediaPlayer.create returns a prepared player, or null on failure. On null this shows the
        // voice_order_error string and leaves no player.
        DriverApp.mediaPlayer = MediaPlayer.create(context, Uri.fromFile(new File(filePath)));
        if (DriverApp.mediaPlayer == null) {
            ToastUtils.showToast(context.getString(R.string.voice_order_error));
            return;
        }
        DriverApp.mediaPlayer.start();
        DriverApp.mediaPlayer.setOnCompletionListener(this);
        startProgressTimer();
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }
}
