package base;

/**
 * The order screen as its order presenter drives it.
 */
public interface OrderTimerView {

    void refreshTimer();

    void refreshTravelTimer();

    void showWaitView();

    void openTaximeter2();

    void refreshDistance();

    void updateOrderView();

    void showPickup();

    void showArrived();

    void showFinish();

    void refreshEndAddress();

    void updateSeconds(int seconds);
}
