/*
 * A dialog with a title, a main text that has a colored section, a close icon, a "later" button
 * and a judan text. The two texts are given at construction and applied in onCreate, after
 * ButterKnife has bound the views. Clicks on btn_later and judan_text go to the Listener, and the
 * close icon dismisses the dialog.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class UploadLaterDialog extends Dialog {
    @BindView(R.id.img_close)
    public ImageView img_close;
    @BindView(R.id.btn_later)
    public Button btn_later;
    @BindView(R.id.judan_text)
    public TextView judan_text;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.later_updialog_main_text)
    public TextView later_updialog_main_text;

    public Listener listener;
    public Context context;
    public String mainText;
    public String titleText;

    /**
     * Only stores the texts. The views do not exist until onCreate, which runs when the dialog is
     * first shown, so setTitleText only changes the shown title if it is called before then.
     */
    public UploadLaterDialog(@NonNull Context context,String mainText,String titleText) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.mainText = mainText;
        this.titleText = titleText;
    }


    /**
     * Fills the format string's placeholder with the given text, then colors characters 22 through
     * 30 with text_ff00; the span end of 31 is exclusive. These offsets are fixed positions in the
     * formatted string, so they depend on the resource text and on the length of what is inserted.
     * SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the end of the span take on the color.
     */
    @SuppressLint({"StringFormatInvalid", "ResourceAsColor"})
    private void setMainText(Context context, String orderTime) {
        String msg = String.format(context.getResources().getString(R.string.later_updilog_main_text),orderTime);
        SpannableStringBuilder style = new SpannableStringBuilder(msg);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_ff00)), 22, 31, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        later_updialog_main_text.setText(style);
    }

    public String getTitleText() {
        return titleText;
    }

    /**
     * Calls listener directly, so setListener must be called before the dialog can be clicked.
     */
    @OnClick(R.id.btn_later)
    public void btnLater(){
        listener.onLaterClick();
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @OnClick(R.id.img_close)
    public void closDialog(){
        dismiss();
    }

    @OnClick(R.id.judan_text)
    public void judanText(){
        listener.onJudanClick();
    }

    /**
     * Returns this, so setListener can be chained onto the constructor call.
     */
    public UploadLaterDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uploadlater_dialog_layout);
        ButterKnife.bind(this);

        // Lets a tap outside the dialog cancel it, in addition to the close icon.
        setCanceledOnTouchOutside(true);

        setMainText(context,this.mainText);

        title.setText(titleText);

    }

    /**
     * Receives the dialog's actions: onLaterClick from btn_later and onJudanClick from judan_text.
     */
    public interface Listener {
        void onLaterClick();
        void onCancel();
        void onJudanClick();
    }
}
