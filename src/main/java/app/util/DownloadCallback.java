/*
 * Receives byte progress and failures from FileUtils downloads.
 */
package app.util;

public interface DownloadCallback {
     void onProgress(long currentPosition, long max);
     void onError();
}
