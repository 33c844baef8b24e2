/*
 * Shows a dialog with close, cancel and commit buttons and forwards each tap to a caller-supplied
 * DialogActionListener. onCreate inflates the layout and binds the click methods, and setListener
 * returns the dialog so it can be chained with show.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.NonNull;

public class TXPlyDialog extends Dialog {

    /**
     * Read directly on every button tap, so assign it before the dialog can be tapped.
     */
    public DialogActionListener listener;

    public TXPlyDialog(@NonNull Context context) {
        super(context);
    }

    public TXPlyDialog setListener(DialogActionListener listener){
        this.listener = listener;
        return this;
    }

    @OnClick(R.id.txply_diloag_close)
    public void imageClose(){
        listener.close();
    }

    @OnClick(R.id.txply_dialog_cancel)
    public void dialogCancel(){
       listener.cancel();
    }

    @OnClick(R.id.txply_dialog_commit)
    public void dialogCommit(){
       listener.commit();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.txply_dialog_layout);
        // Binding after setContentView lets the bindings find the three button ids in the inflated
        // layout.
        ButterKnife.bind(this);
    }


    public interface DialogActionListener{
        void cancel();

        void close();

        void commit();
    }
}
