/*
 * A dialog holding a message and one button text given at construction. Both tappable views
 * dismiss the dialog first and then call the listener set through withListener. withListener
 * returns the dialog, so it can be chained before show().
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.R;

/**
 * 提示对话框：一条提示和一个确认按钮，关闭图标走 onCancel
 */
public class CaveatDialog extends Dialog {
    public String message;
    public String buttonText;
    public CaveatListener listener;

    public CaveatDialog(Context context, String message, String buttonText) {
        super(context, R.style.CustomDialog);
        this.message = message;
        this.buttonText = buttonText;
    }

    public CaveatDialog withListener(CaveatListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after setContentView, so the texts stored by the constructor are
        // applied here rather than earlier.
        setContentView(R.layout.caveat_dialog_layout);
        ((TextView) findViewById(R.id.caveat_message)).setText(message);
        Button confirm = findViewById(R.id.caveat_confirm);
        confirm.setText(buttonText);
        confirm.setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
    }

    /**
     * An implementation gets exactly one of these calls per tap, and the dialog is already
     * dismissed when it runs.
     */
    public interface CaveatListener {
        void onCancel();

        void onConfirm();
    }
}
