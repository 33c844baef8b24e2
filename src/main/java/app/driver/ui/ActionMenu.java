/*
 * Builds a drop-down popup of order actions, hides the items that do not fit the order kind or
 * sub-status, and sends every item tap to one caller-supplied listener. The constructor inflates
 * and trims the layout and creates the popup. setOnClickListener wires the four items, and show
 * anchors the popup below a view.
 */
package app.driver.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.taltanix.daijia.driver.cheyoudaijia.R;

/**
 * 订单操作菜单：联系公司、取消订单、同单司机、转单
 */
public class ActionMenu {

    public interface ActionClickListener {
        void onClick(View v);
    }

    public PopupWindow popupWindow;
    public View contentView;

    /**
     * Same-order drivers and transfer are daijia order actions. An order can be cancelled only
     * before the trip starts (sub-status 3 driving, 5 waiting midway).
     */
    public ActionMenu(Context context, String orderType, int subStatus) {
        contentView = LayoutInflater.from(context).inflate(R.layout.action_menu, null);
        // Any order type other than exactly "daijia", null included, loses the same-driver and
        // transfer items, since equals is called on the literal.
        if (!"daijia".equals(orderType)) {
            contentView.findViewById(R.id.begin_same_driver).setVisibility(View.GONE);
            contentView.findViewById(R.id.begin_assignment_order).setVisibility(View.GONE);
        }
        if (subStatus == 3 || subStatus == 5) {
            contentView.findViewById(R.id.begin_cancel_order).setVisibility(View.GONE);
        }
        // The true argument makes the popup focusable. With the transparent background and
        // outside-touchable flag set next, a tap outside the popup closes it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * A tap on an item closes the menu before the listener runs.
     */
    public void setOnClickListener(final ActionClickListener listener) {
        // Items hidden by the constructor still get a handler here; while they are GONE they
        // simply cannot be tapped.
        for (int id : new int[]{R.id.begin_contact, R.id.begin_cancel_order, R.id.begin_same_driver, R.id.begin_assignment_order}) {
            contentView.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is closed before the listener runs, so the listener can open a
                    // dialog or screen without the popup on top. v is the tapped item, so the
                    // listener tells items apart by v.getId().
                    popupWindow.dismiss();
                    listener.onClick(v);
                }
            });
        }
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }
}
