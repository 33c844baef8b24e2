package app.order.action;

import com.taltanix.daijia.driver.cheyoudaijia.bean.WorkcarItemInfo;

/**
 * Actions on a row of the work-car waiting list.
 */
public interface OrderActionListener {
    void navigateTo(double latitude, double longitude);

    void callDriver(String phone);

    void onPickUp(WorkcarItemInfo item);

    void onArrive(WorkcarItemInfo item);

    void onFinish(WorkcarItemInfo item);
}
