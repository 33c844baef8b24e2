/*
 * Contract for a screen that lists work-car items, shows an amount, centers a map on coordinates
 * and reports loading and failure.
 */
package app.order.host;

import com.taltanix.daijia.driver.cheyoudaijia.bean.WorkcarItemInfo;

import java.util.List;

public interface WorkcarView {
  void showLoading();

  void showAmount(String amount);

  void hideLoading();

  void initView();

  void showWorkcarItems(List<WorkcarItemInfo> list);

  void showEmpty();

  void moveToLocation(double latitude,double longitude);

  void onLoadFailed();
}
