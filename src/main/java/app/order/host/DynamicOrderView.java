/*
 * Contract a screen implements so order-handling code can render a DynamicOrder, refresh its time
 * and price figures, and trigger its user actions.
 */
package app.order.host;

import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;

public interface DynamicOrderView {
  void setLayout(DynamicOrder model);

  void copyToClipboard();

  void share();

  void makeCall();

  void callService();

  void updateCostTime(long time);

  void updateBasePrice(int distance);

  void updateDistancePrice(int i);

  void updateTipPrice(boolean hasTip);

  void testTimer();

  void timeoutPenalty();

  void addCar();

  void onAddCarError();

  void showNavigation();
}
