/*
 * Shows a bottom sheet configured through Builder. createBuilder puts the fragment manager, QR
 * text and hide flag on a fresh instance, the Builder setters fill the remaining public fields,
 * and show attaches it. onCreateView renders one row per item, tagged with its index, and a cancel
 * row. onClick reports item taps by index and then dismisses. onDismiss tells the listener whether
 * the sheet closed without an item being chosen.
 */
package app.driver.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import app.util.QrCodeUtil;

/**
 * A bottom sheet of options with a cancel row, above them the QR code of qrUrl unless hideQr is set.
 */
public class OptionSheetDialog extends DialogFragment implements View.OnClickListener {

    public interface OnItemListener {
        void onDismiss(OptionSheetDialog dialog, boolean cancelled);

        void onItemClick(OptionSheetDialog dialog, int which);
    }

    public FragmentManager fragmentManager;
    public String qrUrl;
    public boolean hideQr;
    public String cancelText;
    /**
     * Starts as an empty array, so a sheet built without setItems shows only the cancel row.
     */
    public String[] items = new String[0];
    public boolean cancelableOutside;
    public OnItemListener listener;
    /**
     * Starts true and is cleared only by an item tap. Closing through the cancel row, back, or an
     * outside tap therefore reports cancelled = true to onDismiss.
     */
    public boolean cancelled = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager, String qrUrl, boolean hideQr) {
        OptionSheetDialog dialog = new OptionSheetDialog();
        dialog.fragmentManager = fragmentManager;
        dialog.qrUrl = qrUrl;
        dialog.hideQr = hideQr;
        return new Builder(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.option_sheet_dialog, container, false);
        ImageView qrImage = view.findViewById(R.id.option_qr);
        if (hideQr) {
            qrImage.setVisibility(View.GONE);
        } else {
            // The code is drawn as a 400 by 400 pixel bitmap in black on white; the remaining
            // arguments go straight to QrCodeUtil.
            qrImage.setImageBitmap(QrCodeUtil.createQrCode(qrUrl, 400, 400, "UTF-8", "H", "1", Color.BLACK, Color.WHITE));
        }
        LinearLayout itemList = view.findViewById(R.id.option_items);
        for (int i = 0; i < items.length; i++) {
            TextView item = (TextView) inflater.inflate(R.layout.option_sheet_item, itemList, false);
            item.setText(items[i]);
            // The index stored as the tag is what onClick casts back and passes as which; the
            // third item, for example, reports 2.
            item.setTag(i);
            item.setOnClickListener(this);
            itemList.addView(item);
        }
        TextView cancel = view.findViewById(R.id.option_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(this);
        // Applied each time the view is created, so outside-tap behaviour follows the flag set
        // through the builder.
        getDialog().setCanceledOnTouchOutside(cancelableOutside);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only item rows and the cancel row use this listener, so any other id is an item. The
        // listener is called here without a null check, so a sheet with items needs setListener
        // before an item can be tapped.
        if (v.getId() != R.id.option_cancel) {
            cancelled = false;
            listener.onItemClick(this, (int) v.getTag());
        }
        // Dismissing leads to onDismiss, so the listener receives onItemClick first and then
        // onDismiss with cancelled false.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A sheet with no listener can still be dismissed; only the item path requires one.
        if (listener != null) {
            listener.onDismiss(this, cancelled);
        }
    }

    /**
     * Each setter writes straight into the wrapped dialog and returns the same builder for
     * chaining. show uses the fragment manager given to createBuilder, under the tag
     * "optionSheet".
     */
    public static class Builder {
        public OptionSheetDialog dialog;

        public Builder(OptionSheetDialog dialog) {
            this.dialog = dialog;
        }

        public Builder setCancelText(String cancelText) {
            dialog.cancelText = cancelText;
            return this;
        }

        public Builder setItems(String[] items) {
            dialog.items = items;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            dialog.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setListener(OnItemListener listener) {
            dialog.listener = listener;
            return this;
        }

        public void show() {
            dialog.show(dialog.fragmentManager, "optionSheet");
        }
    }
}
