/*
 * Holds the Listener callback interface. Each method's first argument is a position, and
 * onProgress reports written as an int but total as a String.
 */
package app.listener;

public final class Callbacks {

    public interface Listener {

        void onMessage(int position, String msg);


        void onRange(int position, long length, long start);

        void onProgress(int position, int written, String total);
    }


}
