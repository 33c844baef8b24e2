/*
 * Plays an order's voice recording, downloading it first when the file is not already on external
 * storage. The constructor starts work at once: an existing file goes straight to togglePlayback,
 * otherwise download reports progress through showDownloadProgress. showDownloadProgress keeps a
 * progress dialog updated and starts playback when the download completes. togglePlayback forwards
 * the VoicePlayer's remaining-seconds readings to the PlaybackCallback on the handler's thread.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;

import app.driver.ui.ProgressHud;

import java.io.File;

public class VoiceFileLoader {
    public String filePath;
    public Context context;
    public ProgressHud progressDialog;
    public PlaybackCallback callback;
    public VoicePlayer player;
    public Handler handler;
    public String url;

    public VoiceFileLoader(String url, long orderId, Context context, PlaybackCallback callback) {
        // The file name is keyed by order id, so each order maps to one cached file; order 42
        // gives voiceFile_42.wav.
        this.filePath = Environment.getExternalStorageDirectory() + "/AA_VOICE/" +
                "voiceFile_" + orderId + ".wav";
        this.context = context;
        this.url = url;
        this.callback = callback;
        // The no-argument Handler binds to the constructing thread's looper, so the constructor
        // must run on a looper thread, and every posted callback runs there.
        handler = new Handler();
        player = new VoicePlayer(context);

        if (new File(filePath).exists()) {
            togglePlayback();
        } else {
            download();
        }
    }

    private void download() {
        // Only the part after "AA_VOICE/" is passed, such as voiceFile_42.wav. A failed download
        // shows a toast and does not call the PlaybackCallback.
        FileUtils.downloadFile2(url, filePath.split("AA_VOICE/")[1], context, new DownloadCallback() {
            @Override
            public void onProgress(long currentSize, long totalSize) {
                showDownloadProgress(currentSize, totalSize, context, filePath);
            }

            @Override
            public void onError() {
                ToastUtils.showToast("下载文件失败");
            }
        });
    }

    private void showDownloadProgress(final long currentSize, final long totalSize, final Context context, final String filePath) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    // The percentage uses integer arithmetic: 512 of 2048 bytes shows 25%.
                    progressDialog.setMessage("下载中.." + currentSize * 100 / totalSize + "%");
                } else {
                    progressDialog = ProgressHud.show(context, "下载中.." + currentSize * 100 / totalSize + "%", false, true,
                            new DialogInterface.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    File file = new File(filePath);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                            });
                }

                // Playback starts only when the reported size equals the total exactly.
                if (currentSize == totalSize) {
                    progressDialog.dismiss();
                    togglePlayback();
                }
            }
        });
    }

    private void togglePlayback() {
        player.setListener(new VoicePlayer.ProgressListener() {
            @Override
            public void onProgress(final int seconds) {
                // The timer calls this on its own thread, hence the posts. A reading of 0 sends
                // onStop before the final onProgress.
                if (seconds == 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onStop();
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(seconds);
                    }
                });
            }
        });

        // If the shared player is playing it pauses. Otherwise it plays filePath, which resumes
        // when that path is already loaded.
        if (player.isPlaying()) {
            callback.onStop();
            player.pause();
        } else {
            callback.onStart();
            player.playFile(filePath);
        }
    }

    public void stopPlayback() {
        // Does nothing unless something is playing.
        if (player != null && player.isPlaying()) {
            callback.onStop();
            player.stop();
        }
    }

    public interface PlaybackCallback {
        void onStart();

        void onProgress(int seconds);

        void onStop();
    }
}
