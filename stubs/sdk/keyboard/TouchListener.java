// Stand-in for the secure-keyboard library's TouchListener: a touch on the field opens the keyboard.
package keyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class TouchListener implements View.OnTouchListener {
    public KeyboardHelper helper;
    public int type;
    public int scrollTo;

    public TouchListener(KeyboardHelper helper, int type, int scrollTo) {
        this.helper = helper;
        this.type = type;
        this.scrollTo = scrollTo;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.requestFocus();
            helper.showKeyboard((EditText) v, type);
        }
        return false;
    }
}
