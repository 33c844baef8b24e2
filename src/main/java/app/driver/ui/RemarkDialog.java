/*
 * Builds a remark-input dialog with the same builder pattern as the money dialog, but without
 * amount limits. create inflates the remark layout, optionally fills the text field, and wires two
 * buttons: an optional positive button that forwards only non-blank input, and an optional
 * negative button that forwards every click. getInputText reads the field assigned in create, so
 * it needs create first.
 */
package app.driver.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import app.util.StringUtils2;
import app.util.ToastUtils;

/**
 * 输入说明窗口
 **/

public class RemarkDialog extends Dialog {

    public RemarkDialog(Context context) {
        super(context);
    }

    public RemarkDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the settings until create; initialText and hint are applied to the field only there.
     */
    public static class RemarkDialogBuilder {
        public Context context;
        public String message;
        public String positiveText, negativeText;
        public View customView;
        public String hint,initialText;
        public EditText editText;
        public OnClickListener positiveListener, negativeListener;

        public RemarkDialogBuilder(Context context) {
            this.context = context;
        }


        public RemarkDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final RemarkDialog dialog = new RemarkDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_remark_layout, null);
            // The text field uses the edit_money id, so the remark layout must define a view with
            // that id.
            editText = (EditText) layout.findViewById(R.id.edit_money);

            // set the dialog view
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // set the positive button
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveText);
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Blank input shows the refuse_reason toast and skips the
                                    // listener. The dialog is never dismissed here; closing it is
                                    // left to the listener.
                                    if(StringUtils2.isBlank(getInputText())){
                                        ToastUtils.show(StringUtils2.getStringRes(R.string.refuse_reason));
                                    }else {
                                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                    }
                                }
                            });
                }
            } else {
                // With no positive text the button is hidden entirely.
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }

            // set the negative button
            if (negativeText != null) {
                // The negative button is shown and labelled only when negativeText is set;
                // otherwise its visibility stays as the layout defines it.
                layout.findViewById(R.id.negativeButton).setVisibility(View.VISIBLE);
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setText(negativeText);
                if (negativeListener != null) {
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Forwards every negative click, whether or not the field is
                                    // blank.
                                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            }

            // hint takes precedence: customView replaces the children of the content area only
            // when no hint was set.
            if (hint != null) {
                editText.setHint(hint);
            } else if (customView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(customView,
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.FILL_PARENT));
            }

            // Applied after the hint, so a preset remark appears as editable text in place of the
            // hint.
            if(initialText!=null){
                editText.setText(initialText);
            }

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * create must run first, since editText is assigned there.
         */
        public String getInputText(){
            return editText.getText().toString();
        }


        public RemarkDialogBuilder setCustomView(View v) {
            customView = v;
            return this;
        }

        /**
         * Text that create puts into the field; null leaves the field as the layout defines it.
         */
        public RemarkDialogBuilder setInitialText(String initialText){
            this.initialText = initialText;
            return this;
        }
        public RemarkDialogBuilder setHint(int hint) {
            this.hint = (String) context.getText(hint);
            return this;
        }

        public RemarkDialogBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }


        public RemarkDialogBuilder setNegativeButton(int negativeText,
                                                     OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        public RemarkDialogBuilder setNegativeButton(String negativeText,
                                                     OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public RemarkDialogBuilder setPositiveButton(int positiveText,
                                                     OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        public RemarkDialogBuilder setPositiveButton(String positiveText,
                                                     OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public RemarkDialogBuilder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public RemarkDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }


        public static OnClickListener getPositiveListener(RemarkDialogBuilder builder) {
            return builder.positiveListener;
        }

    }
}
