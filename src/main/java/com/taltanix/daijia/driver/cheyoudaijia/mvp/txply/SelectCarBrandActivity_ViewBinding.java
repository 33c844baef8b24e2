/*
 * Binds SelectCarBrandActivity's views by id to its public fields and routes clicks on the back
 * button to goBnack. unbind clears those fields and the click listener, and can run only once.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.txply;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class SelectCarBrandActivity_ViewBinding implements Unbinder {
  public SelectCarBrandActivity activity;

  public View goBackView;

  @UiThread
  public SelectCarBrandActivity_ViewBinding(SelectCarBrandActivity activity) {
    // Uses the window's decor view as the root for every view lookup.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SelectCarBrandActivity_ViewBinding(SelectCarBrandActivity activity, View source) {
    this.activity = activity;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type.
    activity.carNameLogList = Utils.findRequiredViewAsType(source, R.id.car_name_log_list, "field 'carNameLogList'", RecyclerView.class);
    activity.carModelList = Utils.findRequiredViewAsType(source, R.id.car_model_list, "field 'carModelList'", RecyclerView.class);
    activity.searchCarList = Utils.findRequiredViewAsType(source, R.id.search_car_list, "field 'searchCarList'", RecyclerView.class);
    activity.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
    activity.select_search_toast = Utils.findRequiredViewAsType(source, R.id.select_search_toast, "field 'select_search_toast'", TextView.class);
    activity.textViewDialog = Utils.findRequiredViewAsType(source, R.id.textViewDialog, "field 'textViewDialog'", TextView.class);
    activity.searchCarEt = Utils.findRequiredViewAsType(source, R.id.search_car_et, "field 'searchCarEt'", EditText.class);
    activity.selectCarBrandBodyLayout = Utils.findRequiredViewAsType(source, R.id.select_car_brand_body_layout, "field 'selectCarBrandBodyLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.select_car_brand_go_back, "method 'goBnack'");
    goBackView = view;
    // The debouncing listener drops clicks that arrive too close together, so goBnack is not run
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.goBnack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarBrandActivity target = activity;
    // A second unbind throws, because the first one set activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;
    target.carNameLogList = null;
    target.carModelList = null;
    target.searchCarList = null;
    target.sideBar = null;
    target.select_search_toast = null;
    target.textViewDialog = null;
    target.searchCarEt = null;
    target.selectCarBrandBodyLayout = null;
    // Removes the listener before dropping the reference, so the view no longer holds the
    // activity.
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
