/*
 * Detects the soft keyboard by comparing the root view's height with the visible display frame on
 * every global layout pass. Crossing the 100-pixel threshold flips keyboardOpen and notifies
 * listeners once per transition, with the measured gap recorded as keyboardHeight on opening. The
 * constructor registers the helper with the view tree observer. setKeyboardOpen overrides the
 * tracked state and so changes which transition is detected next.
 */
package app.driver.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Helper tool for detecting soft keyboard visibility changes and handling them in a generic way.
 */
public class SoftKeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    // Height difference in pixels above which the soft keyboard counts as open
    private final static int KEYBOARD_DELTA_THRESHOLD = 100;

    public final View rootView;

    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    public void setKeyboardOpen(boolean keyboardOpen) {
        this.keyboardOpen = keyboardOpen;
    }

    public boolean keyboardOpen;
    public int keyboardHeight;

    /**
     * Duplicates are allowed and each copy is notified; remove drops only the first match.
     */
    public final List<OnSoftKeyboardListener> listeners = new LinkedList<OnSoftKeyboardListener>();

    public interface OnSoftKeyboardListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    public SoftKeyboardHelper(View view) {
        this(view, false);
    }

    public SoftKeyboardHelper(View view, boolean initialState) {
        rootView = view;

        this.keyboardOpen = initialState;

        // Nothing here unregisters the listener, so it lasts as long as the view tree observer.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(OnSoftKeyboardListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnSoftKeyboardListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        rootView.getWindowVisibleDisplayFrame(r);

        // Example: root height 1920 and visible frame 0 to 1100 give 820, above 100, so the
        // keyboard is reported open with height 820. The gap also counts any other area outside
        // the visible frame.
        int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
        // A difference of exactly 100 triggers neither branch, and repeated passes in the same
        // state send no repeat callbacks.
        if (!keyboardOpen && heightDiff > KEYBOARD_DELTA_THRESHOLD) {
            this.keyboardOpen = true;
            notifyKeyboardOpened(heightDiff);
        } else if (keyboardOpen && heightDiff < KEYBOARD_DELTA_THRESHOLD) {
            this.keyboardOpen = false;
            notifyKeyboardClosed();
        }
    }

    private void notifyKeyboardOpened(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
        // Null entries are skipped; listeners should not be added or removed from inside a
        // callback, as the LinkedList iterator would throw.
        for (OnSoftKeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onSoftKeyboardOpened(keyboardHeight);
            }
        }
    }

    private void notifyKeyboardClosed() {
        for (OnSoftKeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

}
