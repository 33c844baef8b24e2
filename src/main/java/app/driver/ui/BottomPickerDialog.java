package app.driver.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.taltanix.daijia.driver.cheyoudaijia.R;

/**
 * A dialog that sits at the bottom of the screen across its full width.
 */
public class BottomPickerDialog extends Dialog {

    public BottomPickerDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
