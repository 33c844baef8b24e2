/*
 * Contract for a route-booking screen that receives a passenger, a route, a price and lists of car
 * and service types. It also has loading hooks and one failure callback.
 */
package app.order.host;

import com.taltanix.daijia.driver.cheyoudaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZhuanxianPrice;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZhuanxianRoute;

import java.util.List;

public interface ZhuanxianView {
  void onRequestFailed();

  void showLoading();

  void showPassenger(PassengerBean model);

  void hideLoading();

  void showRoute(ZhuanxianRoute item);

  void showPrice(ZhuanxianPrice item);

  void onPassengerCreated(PassengerBean model);

  void showCarTypes(List<ZCAndPTType> item);

  void showServiceTypes(List<ZCAndPTType> item);
}
