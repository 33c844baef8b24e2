/*
 * Lets the driver put a manual adjustment on an order's mileage and fee through a dialog. The
 * order keeps its adjusted totals together with the adjustment that produced them, so the base
 * figure is the total minus the stored change. Confirming swaps the old change for the new one,
 * checks that neither total would drop below zero, writes the values back through the order's
 * update methods and dismisses the dialog. setOrder must be called before the dialog is shown, and
 * setContext before confirming.
 */
package com.taltanix.daijia.driver.cheyoudaijia.widget;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;

import app.util.AppUtil;
import app.util.ToastUtils;

/**
 * 修改里程和费用：里程按公里、费用按元加在当前值上
 */
public class CheatingDialog extends DialogFragment {

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Used only for the toast strings in sureChange.
     */
    public Context context;
    public DynamicOrder order;
    public OnDismissListener dismissListener;
    public TextView currentMileage;
    public TextView currentFee;
    public EditText mileageEdit;
    public EditText feeEdit;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * May be called again while the dialog is open; the shown figures follow the order.
     */
    public void setOrder(DynamicOrder order) {
        this.order = order;
        // currentMileage is non-null only after onCreateView has run; before that, only the
        // reference is stored.
        if (currentMileage != null) {
            showCurrent();
        }
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cheating, container, false);
        currentMileage = view.findViewById(R.id.current_mileage);
        currentFee = view.findViewById(R.id.current_fee);
        mileageEdit = view.findViewById(R.id.mileage_edit);
        feeEdit = view.findViewById(R.id.fee_edit);
        // The fields start from the previous manual change, mileage in whole km.
        mileageEdit.setText(String.valueOf(order.changedMileage / 1000));
        feeEdit.setText(String.valueOf(order.changedFee));
        showCurrent();
        // The buttons step mileage by 1 km and fee by 10; text that cannot be parsed counts as 0.
        view.findViewById(R.id.mileage_add).setOnClickListener(v -> mileageEdit.setText(String.valueOf(parse(mileageEdit) + 1)));
        view.findViewById(R.id.mileage_sub).setOnClickListener(v -> mileageEdit.setText(String.valueOf(parse(mileageEdit) - 1)));
        view.findViewById(R.id.fee_add).setOnClickListener(v -> feeEdit.setText(String.valueOf(parse(feeEdit) + 10)));
        view.findViewById(R.id.fee_sub).setOnClickListener(v -> feeEdit.setText(String.valueOf(parse(feeEdit) - 10)));
        view.findViewById(R.id.sure_change).setOnClickListener(v -> sureChange());
        view.findViewById(R.id.cancel_change).setOnClickListener(v -> dismiss());
        return view;
    }

    private void showCurrent() {
        // Shows the base figures without the stored change: mileage 12300 with changedMileage 2000
        // shows 10.3 km.
        currentMileage.setText(AppUtil.formatOneDecimal((order.mileage - order.changedMileage) / 1000.0));
        currentFee.setText(String.valueOf(order.shouldCash - order.changedFee));
    }

    /**
     * Empty or non-numeric text gives 0, so pressing plus on an empty field writes "1".
     */
    private int parse(EditText edit) {
        try {
            return Integer.parseInt(edit.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Takes back the previous change before applying the new one, as the flow screens do.
     */
    private void sureChange() {
        int editMileage = parse(mileageEdit);
        int editFee = parse(feeEdit);
        // If the base plus the new change would be negative, nothing changes and the dialog stays
        // open.
        if (order.mileage - order.changedMileage + editMileage * 1000 < 0) {
            ToastUtils.show(context.getString(R.string.mileage_too_small));
            return;
        }
        if (order.shouldCash - order.changedFee + editFee < 0) {
            ToastUtils.show(context.getString(R.string.fee_too_small));
            return;
        }
        // Example: 12300 m with a previous change of 2000 and 3 km entered gives 12300 − 2000 +
        // 3000 = 13300 m, and changedMileage becomes 3000.
        order.mileage = order.mileage - order.changedMileage + editMileage * 1000;
        order.changedMileage = editMileage * 1000;
        order.shouldCash = order.shouldCash - order.changedFee + editFee;
        order.changedFee = editFee;
        order.updateMileage();
        order.updateChangedMileageAndFee();
        order.updateFee();
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether it comes from cancel, confirm or the system.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
