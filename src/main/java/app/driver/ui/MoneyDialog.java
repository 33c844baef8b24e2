/*
 * Builds a money-entry dialog from an inflated layout. MoneyDialogBuilder collects texts and
 * listeners through chained setters; create inflates the layout, wires the amount field and
 * buttons, and returns the dialog. getInputText reads the field that create assigns, so it only
 * works after create has run. A text watcher keeps the amount to at most one decimal digit and no
 * more than 10000, and the positive button forwards to its listener only when the field is not
 * blank.
 */
package app.driver.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import app.util.StringUtils2;
import app.util.ToastUtils;

public class MoneyDialog extends Dialog {

    public  final static int  DEFAULT_INDEX = 1;
    public MoneyDialog(Context context) {
        super(context);
    }

    public MoneyDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the dialog settings until create. editText is assigned only inside create, so
     * getInputText and getEditText have no field to work with before then.
     */
    public static class MoneyDialogBuilder {
        public Context context;
        public String message;
        public String positiveText, negativeText;
        public View customView;
        public String hint;
        public EditText editText;
        public OnClickListener positiveListener, negativeListener;

        public MoneyDialogBuilder(Context context) {
            this.context = context;
        }


        public MoneyDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final MoneyDialog dialog = new MoneyDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
            editText = (EditText) layout.findViewById(R.id.edit_money);

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Trims the amount to one decimal digit: "12.345" splits into "12" and "345"
                    // and becomes "12.3", with the cursor moved to the end. Each setText fires
                    // this watcher again, and the second pass finds nothing to change, which ends
                    // the loop.
                    String temp = s.toString();
                    if(StringUtils2.notBlank(temp)){
                        if(temp.contains(".")){
                            String[] values = temp.split("\\.");
                            if(values.length>1 && values[1].length()>1){
                                temp = values[0]+"."+ values[1].substring(0,1);
                                getEditText(MoneyDialogBuilder.this).setText(temp);
                                getEditText(MoneyDialogBuilder.this).setSelection(getEditText(MoneyDialogBuilder.this).getText().length());
                            }
                        }

                        try{
                            // Values above 10000 are replaced by "10000", which passes this check
                            // on the next pass. Text that does not parse, such as ".", clears the
                            // field; "12." parses as 12 and stays.
                            Double aDouble = Double.valueOf(Double.parseDouble(temp));
                            if(aDouble>10000){
                                getEditText(MoneyDialogBuilder.this).setText("10000");
                            }
                        }catch (Exception e){
                            getEditText(MoneyDialogBuilder.this).setText("");
                        }
                    }
                }
            });

            // set the dialog view
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // set the positive button
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveText);
                // Without a listener the button still shows its text, but a click does nothing
                // here.
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Blank input shows a toast and skips the listener. This code
                                    // never dismisses the dialog; closing it is left to
                                    // positiveListener.
                                    if(StringUtils2.isBlank(getInputText())){
                                        ToastUtils.show(getContext(MoneyDialogBuilder.this).getResources().getString(R.string.please_input_money));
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

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Reads the current amount as typed; create must have run first.
         */
        public String getInputText(){
            return editText.getText().toString();
        }

        public MoneyDialogBuilder setCustomView(View v) {
            customView = v;
            return this;
        }


        public MoneyDialogBuilder setHint(int hint) {
            // Resolves the string resource through context.getText and casts the result to String.
            this.hint = (String) context.getText(hint);
            return this;
        }

        public MoneyDialogBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }


        public MoneyDialogBuilder setNegativeButton(int negativeText,
                                                  OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        public MoneyDialogBuilder setNegativeButton(String negativeText,
                                                  OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public MoneyDialogBuilder setPositiveButton(int positiveText,
                                                  OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        public MoneyDialogBuilder setPositiveButton(String positiveText,
                                                  OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public MoneyDialogBuilder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public MoneyDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Static accessors let the anonymous watcher and click listener reach the builder's field
         * and context.
         */
        public static EditText getEditText(MoneyDialogBuilder builder) {
            return builder.editText;
        }

        public static Context getContext(MoneyDialogBuilder builder) {
            return builder.context;
        }

        public static OnClickListener getPositiveListener(MoneyDialogBuilder builder) {
            return builder.positiveListener;
        }

    }
}
