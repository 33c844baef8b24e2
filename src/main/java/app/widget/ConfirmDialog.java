/*
 * Builds a confirmation dialog: the Builder collects a title, a message, two button labels with
 * listeners and a cancelable flag, then create() inflates confirm_dialog, fills its views and
 * wires each button through bindButton before setting the content view. A click passes the dialog
 * and DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE to the caller's listener.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.R;

/**
 * 确认窗口
 */
public class ConfirmDialog extends Dialog {

    /**
     * theme is a style resource; create() passes R.style.Dialog.
     */
    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters only store values; create() applies them. A button without text is hidden, and a
     * button's listener decides whether the dialog is dismissed.
     */
    public static class Builder {
        public Context context;
        public String title;
        public String message;
        public String positiveText, negativeText;
        public OnClickListener positiveListener, negativeListener;
        /**
         * Defaults to true, so the back key cancels the dialog unless setCancelable(false) is
         * called.
         */
        public boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ConfirmDialog create() {
            // Each call builds a new dialog from the current field values, so one Builder can
            // produce several dialogs.
            final ConfirmDialog dialog = new ConfirmDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.confirm_dialog, null);
            ((TextView) layout.findViewById(R.id.confirm_title)).setText(title);
            ((TextView) layout.findViewById(R.id.confirm_message)).setText(message);
            bindButton(dialog, (Button) layout.findViewById(R.id.confirm_ok), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (Button) layout.findViewById(R.id.confirm_cancel), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Only a null text hides the button, and GONE collapses its space; an empty string still
         * shows it. With text but no listener, the button shows but clicking it does nothing, so
         * the dialog stays open.
         */
        private void bindButton(final ConfirmDialog dialog, Button button, String text, final OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            if (listener != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // which lets one listener shared by both buttons tell them apart.
                        listener.onClick(dialog, which);
                    }
                });
            }
        }
    }
}
