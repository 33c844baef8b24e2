// Stand-in for the secure-keyboard library's KeyboardHelper: it uses the system input method.
package keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

public class KeyboardHelper {
    public interface ClickListener {
        void onClick(int type, EditText input);
    }

    public interface FocusListener {
        void onFocus(int type, EditText input);
    }

    public Activity activity;
    public ViewGroup rootView;
    public ScrollView scrollView;
    public ClickListener clickListener;
    public FocusListener focusListener;
    public EditText currentInput;
    public boolean isKeyboardShowing;

    public KeyboardHelper(Activity activity, ViewGroup rootView, ScrollView scrollView) {
        this.activity = activity;
        this.rootView = rootView;
        this.scrollView = scrollView;
    }

    public void bindInput(EditText input) {
        input.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showKeyboard(input, 0);
            }
        });
    }

    public void setClickCallback(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setFocusCallback(FocusListener listener) {
        this.focusListener = listener;
    }

    void showKeyboard(EditText input, int type) {
        currentInput = input;
        isKeyboardShowing = true;
        inputMethodManager().showSoftInput(input, 0);
        scrollView.smoothScrollTo(0, input.getTop());
        if (focusListener != null) {
            focusListener.onFocus(type, input);
        }
    }

    public void hideKeyboard() {
        if (currentInput != null) {
            inputMethodManager().hideSoftInputFromWindow(currentInput.getWindowToken(), 0);
        }
        isKeyboardShowing = false;
    }

    public void clearFocus() {
        if (currentInput != null) {
            currentInput.clearFocus();
        }
    }

    public void restoreLayout() {
        scrollView.scrollTo(0, 0);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
