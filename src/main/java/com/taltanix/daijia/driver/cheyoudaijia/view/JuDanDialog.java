/*
 * A dialog showing an edit field, a close image and three clickable views, whose clicks are routed
 * by ButterKnife to the annotated methods once onCreate has set the layout and bound the views.
 * The close image dismisses the dialog itself, while the other three forward to the
 * JuDanDialogListener supplied through setListener. Callers read the typed text with getInputText,
 * or prefill it with setContent or fillQuickLabel, once the views are bound.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.NonNull;

public class JuDanDialog extends Dialog {

    @BindView(R.id.img_close)
    public ImageView img_close;
    @BindView(R.id.judan_btn)
    public Button judan_btn;
    @BindView(R.id.quick_label_btn)
    public Button quick_label_btn;
    @BindView(R.id.cencel_text)
    public TextView cencel_text;
    @BindView(R.id.judan_edittext)
    public EditText judan_edittext;
    public Context context;
    /**
     * Called without a null check by the three forwarding handlers, so it must be set before the
     * dialog is shown.
     */
    public JuDanDialogListener listener;

    /**
     * Only records the last value passed to setContent; user edits change the field, not this
     * value, so read getInputText for what was typed.
     */
    public String content;

    @OnClick(R.id.img_close)
    public void closDialog(){
        dismiss();
    }
    @OnClick(R.id.judan_btn)
    public void querenJudan(){
        this.listener.onConfirm();
    }
    @OnClick(R.id.quick_label_btn)
    public void quickLableBtn(){
        this.listener.onQuickLabel();
    }

    @OnClick(R.id.cencel_text)
    public void cencel(){
        this.listener.onCancel();
    }

    public String getInputText(){

        return String.valueOf(judan_edittext.getText());
    }

    public JuDanDialog(@NonNull Context context) {
        // The CustomDialog style is passed straight to the Dialog base constructor.
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        // judan_edittext is only assigned when ButterKnife.bind runs in onCreate, so this must be
        // called after the dialog has been created.
        judan_edittext.setText(content);
    }

    public JuDanDialog setListener(JuDanDialogListener listener) {
        this.listener = listener;
        // Returns the dialog so construction and registration can be chained, as in new
        // JuDanDialog(ctx).setListener(l).show().
        return this;
    }

    /** Copies the quick label's text into the input field. */
    public void fillQuickLabel() {
        judan_edittext.setText(quick_label_btn.getText());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.judan_dialog_layout);
        // Must follow setContentView, because binding looks the views up in the window that the
        // layout was just placed in.
        ButterKnife.bind(this);
        // A touch outside the dialog dismisses it without calling any listener method.
        setCanceledOnTouchOutside(true);
        initViews(context);
    }


    @SuppressLint("StringFormatInvalid")
    private void initViews(Context context) {
    }


    public interface JuDanDialogListener {
         void onCancel () ;
         void onConfirm();
        void onQuickLabel();


    }
}
