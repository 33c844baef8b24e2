package app.util;

import android.view.View;
import android.widget.EditText;

/**
 * 使EditText, 提示字串,点击时候消失,离开时候出现
 */
public class HintToggleListener implements View.OnFocusChangeListener {

    /**
     * The hint is parked in the view tag while focused, so the tag must hold nothing else. v must
     * be an EditText.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText text = (EditText)v;
        if (hasFocus) {
            // Switch from hint to editing mode
            text.setTag(text.getHint().toString());
            text.setHint("");
        } else {
            // Switch back to hint mode
            text.setHint(text.getTag().toString());
        }
    }
}
