/*
 * Listens for a broadcast whose action equals GRAY_ACTION and, when stored DynamicOrder records
 * exist, makes sure LocService is running. The service is started only if AppUtil reports it not
 * running, and each such wake-up is then appended as a timestamped line to a text file through
 * FileUtils.
 */
package com.taltanix.daijia.driver.cheyoudaijia.dirty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.service.LocService;

import java.util.List;

import app.util.AppUtil;
import app.util.FileUtils;
import app.util.LogUtil2;

public class DirtyReceiver extends BroadcastReceiver {
  public static final String GRAY_ACTION = "com.taltanix.daijia.driver.cheyoudaijia.GRAY_ACTTION";


  @Override public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    LogUtil2.debug("DirtyReceiver","收到了广播");
    // Any other action reaching this receiver is only logged and otherwise ignored.
    if (GRAY_ACTION.equals(action)) {
      LogUtil2.debug("DirtyReceiver","灰色保活手段唤醒广播的action");
      List<DynamicOrder> dOrders = DynamicOrder.findAll();
      // 有订单的时候就开启
      if (dOrders.size() != 0) {
        LogUtil2.debug("DirtyReceiver","重新开启Service");
        // The check by class name keeps a second start request from being sent while the service
        // is already up.
        if(!AppUtil.isServiceRunning(context, "com.taltanix.daijia.driver.cheyoudaijia.service.LocService")){
          final Intent serviceIntent = new Intent(context, LocService.class);
          serviceIntent.setAction("com.taltanix.daijia.driver.cheyoudaijia.location.ACTION_START_LOCATION");
          serviceIntent.setPackage(context.getPackageName());
          // From Android 8.0 (API 26), a background start needs startForegroundService, which
          // obliges the service to call startForeground soon after.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
          } else {
            context.startService(serviceIntent);
          }
        }
        // Failures while writing the log line are swallowed, so they cannot undo or disturb the
        // service start above.
        try {
          FileUtils.prepareVoiceFile(context,"xiaoka","xiaoka.txt",AppUtil.DateFormatter.formatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss")+"唤醒了定位服务。\n");
        } catch (Exception e) {
        }
      }
    }

  }
}
