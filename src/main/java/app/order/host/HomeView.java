/*
 * Display contract for a home screen, with no behavior of its own. Callers push location fixes,
 * nearby drivers, orders, pay records with totals, notices, voice orders and raw image bytes to
 * it. Separate hooks report load failures, work-state failures, logout and empty results.
 */
package app.order.host;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.cheyoudaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NearDriver;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NoticeResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PayRecord;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoiceOrder;

import java.util.List;

public interface HomeView {
  void showLoading();
  void hideLoading();

  void onOnline();

  void onOffline();

  void showNearDrivers(List<NearDriver> points);

  /**
   * Both totals are passed alongside the list, so the view shows them and does not sum them
   * itself.
   */
  void showPayRecords(List<PayRecord> list, double totalProfit, double totalMileage);

  void playVoiceOrder(VoiceOrder voice);

  void showNotice(int position, NoticeResult notice);

  void showOrders(List<BaseOrder> list);

  void onLocationChanged(BDLocation location);

  void updateWorkState(int state);

  void refreshOrders();

  void onLoadFailed();
  
  void onWorkStateFailed();
  
  void showImage(byte[] data);

  void onLogout();

  void showEmpty();
}
