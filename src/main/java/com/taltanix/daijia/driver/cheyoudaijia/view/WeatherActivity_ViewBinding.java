/*
 * Fills WeatherActivity's seven view fields and wires the weather_back view to back(), then undoes
 * both in unbind. Views are looked up under the given root, which the one-argument constructor
 * takes from the window's decor view. A missing id or a view of the wrong class makes the lookup
 * throw. The back view is kept in backView so unbind can detach its listener.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class WeatherActivity_ViewBinding implements Unbinder {
    public WeatherActivity target;

    /**
     * Held only so unbind can remove the click listener set on it.
     */
    public View backView;

    @UiThread
    public WeatherActivity_ViewBinding(WeatherActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeatherActivity_ViewBinding(final WeatherActivity target, View source) {
        this.target = target;

        target.today_temperature = Utils.findRequiredViewAsType(source, R.id.today_temperature,
                "field 'today_temperature'", TextView.class);
        target.today_type = Utils.findRequiredViewAsType(source, R.id.today_type,
                "field 'today_type'", TextView.class);
        target.weather_city = Utils.findRequiredViewAsType(source, R.id.weather_city,
                "field 'weather_city'", TextView.class);
        target.tomorrow_type = Utils.findRequiredViewAsType(source, R.id.tomorrow_type,
                "field 'tomorrow_type'", TextView.class);
        target.tomorrow_temperature = Utils.findRequiredViewAsType(source, R.id.tomorrow_temperature,
                "field 'tomorrow_temperature'", TextView.class);
        target.today_pic = Utils.findRequiredViewAsType(source, R.id.today_pic,
                "field 'today_pic'", ImageView.class);
        target.tomorrow_pic = Utils.findRequiredViewAsType(source, R.id.tomorrow_pic,
                "field 'tomorrow_pic'", ImageView.class);
        View view;
        backView = view = Utils.findRequiredView(source, R.id.weather_back,
                "method 'back'");
        // The debouncing listener drops repeated clicks in quick succession, so a double tap calls
        // back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherActivity target = this.target;
        // Unbinding works only once; target is nulled below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.today_temperature = null;
        target.today_type = null;
        target.weather_city = null;
        target.tomorrow_type = null;
        target.tomorrow_temperature = null;
        target.today_pic = null;
        target.tomorrow_pic = null;

        // The listener captures target, so removing it drops the last reference this binding holds
        // to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
