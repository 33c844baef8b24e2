/*
 * Shows one customer's details from a CompleteTaskInfo in a borderless dialog with a close button.
 * The info arrives through setArguments, which pulls it from the bundle under "completeTaskInfo".
 * onCreateView then inflates the layout, fills six text views from it and wires the close icon to
 * dismiss. setArguments must therefore run with that key before the dialog is shown, or binding
 * fails on a null completeTaskInfo.
 */
package app.driver.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.CompleteTaskInfo;

import app.util.StringUtils2;

import androidx.fragment.app.DialogFragment;

public class CustomerDetailDialog extends DialogFragment {

    public CompleteTaskInfo completeTaskInfo;
    public Context context;

    public TextView cusNameView;
    public TextView cusTypeView;
    public TextView cusCompanyView;
    public TextView orderCompanyView;
    public TextView cusVirtualView;
    public TextView signOrderView;

    public ImageView dismissView;

    /**
     * Takes the application instance from DriverApp as its context rather than the hosting
     * activity.
     */
    public CustomerDetailDialog() {
        context = DriverApp.getInstance();
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.customer_detail_dialog, null);

        cusNameView = view.findViewById(R.id.cus_name);
        cusTypeView = view.findViewById(R.id.cus_type);
        cusCompanyView = view.findViewById(R.id.cus_company);
        orderCompanyView = view.findViewById(R.id.order_company);
        cusVirtualView = view.findViewById(R.id.cus_virtual);
        signOrderView = view.findViewById(R.id.sign_order);
        dismissView = view.findViewById(R.id.dialog_dismiss);

        // Drops the title bar and makes the window background transparent so only the inflated
        // layout shows.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cusNameView.setText(completeTaskInfo.passengerName);
        cusTypeView.setText(completeTaskInfo.passengerType);
        cusCompanyView.setText(completeTaskInfo.passengerCompanyName);
        orderCompanyView.setText(completeTaskInfo.orderCompanyName);
        // The amount is followed by the yuan string, so virtual 50 shows as "50" plus that text.
        cusVirtualView.setText(completeTaskInfo.virtual + StringUtils2.getStringRes(R.string.yuan));
        // overdraw true shows the can string and false shows can_not.
        signOrderView.setText(StringUtils2.getStringRes(completeTaskInfo.overdraw ?
                R.string.can : R.string.can_not));

        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerDetailDialog.this.dismiss();
            }
        });
        return view;
    }

    /**
     * args must not be null, since getSerializable is called on it directly.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        completeTaskInfo = (CompleteTaskInfo) args.getSerializable("completeTaskInfo");
    }

}
