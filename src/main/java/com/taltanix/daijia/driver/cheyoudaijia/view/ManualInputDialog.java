/*
 * Dialog that shows an error text and an input field, with a close action, an apply action and a
 * second action; apply and the second action forward to a ManualInputListener. Its views are bound
 * in onCreate, which Dialog runs on the first show, so setHint and setContent only work after
 * that. The caller must set the listener before apply or the second action is tapped, and reads
 * the typed value with getInput.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import app.util.StringUtils2;

public class ManualInputDialog extends Dialog {

    public Context context;
    public ManualInputListener listener;
    public String errorText;
    /**
     * When true, the second action is hidden and the hint is replaced by an OCR error message.
     */
    public boolean showOcrError;

    public String getContent() {
        // Returns the value last passed to setContent, not what the user has typed since; getInput
        // gives the typed text.
        return content;
    }

    public String content;

    public ManualInputDialog(@NonNull Context context, String errorText,boolean showOcrError) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.errorText = errorText;
        this.showOcrError = showOcrError;
    }

    @BindView(R.id.img_close)
    public ImageView img_close;
    @BindView(R.id.manual_input_text)
    public TextView manual_input_text;
    @BindView(R.id.apply_manual_input)
    public Button apply_manual_input;
    @BindView(R.id.judan_text)
    public TextView judan_text;
    @BindView(R.id.manual_input_edittext)
    public EditText manual_input_edittext;
    @BindView(R.id.manual_input_hint)
    public TextView manual_input_hint;

    @SuppressLint("StringFormatInvalid")
    private void initViews(Context context) {
        manual_input_text.setText(errorText);
        if (showOcrError) {
            judan_text.setVisibility(View.GONE);
            // When showOcrError is false, the layout's own hint and the visible second action stay
            // as they are.
            manual_input_hint.setText(StringUtils2.getStringRes(R.string.ocr_error_body_later));
        }
    }

    @OnClick(R.id.apply_manual_input)
    public void applyManualInput() {
        listener.onApply();
    }

    public String getInput() {
        // String.valueOf turns the Editable into a String snapshot of the current text.
        return String.valueOf(manual_input_edittext.getText());
    }

    @OnClick(R.id.img_close)
    public void closDialog() {
        // Only dismisses the dialog; the listener is not told.
        dismiss();
    }

    public void setHint(String hint) {
        manual_input_hint.setText(hint);
    }

    public void setContent(String content) {
        this.content = content;
        manual_input_edittext.setText(content);
    }

    @OnClick(R.id.judan_text)
    public void judanText() {
        listener.onJudanClick();
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ManualInputDialog setManualInputListener(ManualInputListener manualInputListener) {
        this.listener = manualInputListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manual_input_dialog_layout);

        // Binding must come before initViews, which writes to the bound views.
        ButterKnife.bind(this);
        // Tapping outside the dialog cancels it.
        setCanceledOnTouchOutside(true);

        initViews(context);
    }

    public interface ManualInputListener {
        public void onJudanClick();

        public void onClose();

        public void onApply();
    }
}
