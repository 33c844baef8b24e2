/*
 * Binds the six views of ManualInputDialog from a given tree and routes clicks on three of them to
 * closDialog, applyManualInput and judanText. Those three views are also kept here, so unbind can
 * remove their listeners after nulling the dialog's fields. The one-argument constructor searches
 * the decor view of the dialog's window, so the dialog's content view must be set by then. Each
 * instance unbinds once; a second call throws.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class ManualInputDialog_ViewBinding implements Unbinder {
    public ManualInputDialog manualInputDialog;

    /**
     * Kept only so that unbind can detach their click listeners.
     */
    public View closeView;
    public View applyView;
    public View judanView;

    @UiThread
    public ManualInputDialog_ViewBinding(ManualInputDialog manualInputDialog) {
        this(manualInputDialog, manualInputDialog.getWindow().getDecorView());
    }

    @UiThread
    public ManualInputDialog_ViewBinding(final ManualInputDialog manualInputDialog, View source) {
        this.manualInputDialog = manualInputDialog;

        // One lookup serves both the field and the click handler. findRequiredView throws if the
        // id is missing, and castView throws if the view is not the expected class.
        View view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'closDialog'");
        manualInputDialog.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
        closeView = view;
        // Debounced so that a double tap within one frame triggers only one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                manualInputDialog.closDialog();
            }
        });

        manualInputDialog.manual_input_text = Utils.findRequiredViewAsType(source, R.id.manual_input_text, "field 'manual_input_text'", TextView.class);

        view = Utils.findRequiredView(source, R.id.apply_manual_input, "field 'apply_manual_input' and method 'applyManualInput'");
        manualInputDialog.apply_manual_input = Utils.castView(view, R.id.apply_manual_input, "field 'apply_manual_input'", Button.class);
        applyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                manualInputDialog.applyManualInput();
            }
        });

        view = Utils.findRequiredView(source, R.id.judan_text, "field 'judan_text' and method 'judanText'");
        manualInputDialog.judan_text = Utils.castView(view, R.id.judan_text, "field 'judan_text'", TextView.class);
        judanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                manualInputDialog.judanText();
            }
        });

        manualInputDialog.manual_input_edittext = Utils.findRequiredViewAsType(source, R.id.manual_input_edittext, "field 'manual_input_edittext'", EditText.class);
        manualInputDialog.manual_input_hint = Utils.findRequiredViewAsType(source, R.id.manual_input_hint, "field 'manual_input_hint'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ManualInputDialog target = manualInputDialog;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so that a repeated unbind hits the check above.
        manualInputDialog = null;

        target.img_close = null;
        target.manual_input_text = null;
        target.apply_manual_input = null;
        target.judan_text = null;
        target.manual_input_edittext = null;
        target.manual_input_hint = null;

        // Detaching the listeners drops the views' references to the anonymous classes that
        // capture the dialog.
        closeView.setOnClickListener(null);
        closeView = null;
        applyView.setOnClickListener(null);
        applyView = null;
        judanView.setOnClickListener(null);
        judanView = null;
    }
}
