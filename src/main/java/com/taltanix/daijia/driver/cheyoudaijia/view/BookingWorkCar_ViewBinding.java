/*
 * Binds BookingWorkCar's map view, two text views and call button to their layout ids, searching
 * the activity's decor view or a given root view, and unbind clears those fields again.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.taltanix.daijia.driver.cheyoudaijia.R;

public class BookingWorkCar_ViewBinding implements Unbinder {
  public BookingWorkCar target;

  @UiThread
  public BookingWorkCar_ViewBinding(BookingWorkCar target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingWorkCar_ViewBinding(BookingWorkCar target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the quoted
    // field name appears in that error.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.driver_map, "field 'mapView'", MapView.class);
    target.order_position = Utils.findRequiredViewAsType(source, R.id.order_position, "field 'order_position'", TextView.class);
    target.order_time = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'order_time'", TextView.class);
    target.call_driver = Utils.findRequiredViewAsType(source, R.id.call_driver, "field 'call_driver'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingWorkCar target = this.target;
    // A second unbind throws because target was already nulled, so a double release is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.order_position = null;
    target.order_time = null;
    target.call_driver = null;
  }
}
