/*
 * Connects each annotated field of OrderDetailActivity to its view in the layout and later clears
 * those references. The one-argument constructor looks up views in the activity's window, while
 * the two-argument constructor searches any given root. Each lookup requires the view to exist and
 * to have the field's type. unbind sets every field and the stored target to null, and a second
 * call throws because the target is already gone.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.widget.MapContainer;
import com.taltanix.daijia.driver.cheyoudaijia.widget.StarBar;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class OrderDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null only while bindings are active; unbind uses its null value to detect that it has
	 * already been called.
	 */
	public OrderDetailActivity target;

	@UiThread
	public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
		// The decor view is the window's root, so lookups reach every view in the content layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
		this.target = target;

		// A view that is missing or of another type makes the lookup fail with an exception whose
		// message includes the quoted field description.
		target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
		target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
		target.beginMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'beginMap'", MapView.class);
		target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
		target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
		target.startPrice = Utils.findRequiredViewAsType(source, R.id.start_price, "field 'startPrice'", TextView.class);
		target.startKilometer = Utils.findRequiredViewAsType(source, R.id.start_kilometer, "field 'startKilometer'", TextView.class);
		target.startingMileage = Utils.findRequiredViewAsType(source, R.id.starting_mileage, "field 'startingMileage'", TextView.class);
		target.mileageMoney = Utils.findRequiredViewAsType(source, R.id.mileage_money, "field 'mileageMoney'", TextView.class);
		target.durationCost = Utils.findRequiredViewAsType(source, R.id.duration_cost, "field 'durationCost'", TextView.class);
		target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
		target.durationMoney = Utils.findRequiredViewAsType(source, R.id.duration_money, "field 'durationMoney'", TextView.class);
		target.additionalCharges = Utils.findRequiredViewAsType(source, R.id.additional_charges, "field 'additionalCharges'", TextView.class);
		target.additionalMoney = Utils.findRequiredViewAsType(source, R.id.additional_money, "field 'additionalMoney'", TextView.class);
		target.tolls = Utils.findRequiredViewAsType(source, R.id.tolls, "field 'tolls'", TextView.class);
		target.remoteFee = Utils.findRequiredViewAsType(source, R.id.remote_fee, "field 'remoteFee'", TextView.class);
		target.otherMoney = Utils.findRequiredViewAsType(source, R.id.other_money, "field 'otherMoney'", TextView.class);
		target.couponMoney = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'couponMoney'", TextView.class);
		target.starBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBar.class);
		target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", LinearLayout.class);
		target.mapContainer = Utils.findRequiredViewAsType(source, R.id.mapContainer, "field 'mapContainer'", MapContainer.class);
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// The target is copied and the field cleared before the views are released, so a repeated
		// call reaches the check and throws instead of clearing twice.
		OrderDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Dropping these references keeps the activity from holding its views after they are
		// unbound.
		target.date = null;
		target.totalMoney = null;
		target.beginMap = null;
		target.rate = null;
		target.comment = null;
		target.startPrice = null;
		target.startKilometer = null;
		target.startingMileage = null;
		target.mileageMoney = null;
		target.durationCost = null;
		target.txtTime = null;
		target.durationMoney = null;
		target.additionalCharges = null;
		target.additionalMoney = null;
		target.tolls = null;
		target.remoteFee = null;
		target.otherMoney = null;
		target.couponMoney = null;
		target.starBar = null;
		target.commentLayout = null;
		target.mapContainer = null;
		target.scrollView = null;
	}
}
