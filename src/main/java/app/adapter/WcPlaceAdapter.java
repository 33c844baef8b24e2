/*
 * Lists WcInfo places, each row showing the name, the address, a call button and the distance from
 * the device's current location. onCreateViewHolder inflates item_place and stores its views, and
 * onBindViewHolder resets every one of them on each bind because holders are reused. Navigation
 * taps and row taps go to the PlaceActionListener passed to the constructor, which is called
 * without a null check. Phone calls are made directly through AppUtil.call. The distance uses the
 * BDLocation that DriverApp holds at bind time, so it refreshes only when rows are rebound.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WcInfo;
import com.taltanix.daijia.driver.cheyoudaijia.view.WCActivity;

import app.util.AppUtil;
import app.util.StringUtils2;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WcPlaceAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Starts empty, so the list shows no rows until setData supplies one.
     */
    public List<WcInfo> wcInfos = new ArrayList<>();
    public PlaceActionListener listener;
    public String label;
    public WeakReference<WCActivity> activityRef;

    public WcPlaceAdapter(Context context, PlaceActionListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public static Context getContext(WcPlaceAdapter adapter) {
        return adapter.context;
    }

    public void setData(List<WcInfo> infos) {
        this.wcInfos = infos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return wcInfos.size();
    }

    /**
     * The position is returned as the id, so an id names a slot in the list rather than a
     * particular place.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final WcInfo info = wcInfos.get(position);
        PlaceViewHolder placeViewHolder = (PlaceViewHolder) holder;
        // The background is reset on every bind so a recycled row starts from the normal look.
        placeViewHolder.rootLayout.setBackgroundResource(R.drawable.item_pingxin_normal);

        if (StringUtils2.notBlank(info.address)) {
            // The dizhi string is a label put in front of the address. With a blank address only
            // the label is shown.
            placeViewHolder.addressText.setText(context.getResources().getString(R.string.dizhi) + info.address);
        } else {
            placeViewHolder.addressText.setText(context.getResources().getString(R.string.dizhi));
        }
        if (StringUtils2.notBlank(info.name)) {
            placeViewHolder.nameText.setText(info.name);
        } else {
            // The name is cleared explicitly so a recycled row does not keep the previous place's
            // name.
            placeViewHolder.nameText.setText("");
        }
        // A disabled call layout does not respond to taps, and its icon switches to no_call_icon.
        // A listener attached by an earlier bind stays on the view.
        if (StringUtils2.notBlank(info.telephone)) {
            placeViewHolder.phoneIcon.setImageResource(R.mipmap.call_phone_icon);
            placeViewHolder.callLayout.setEnabled(true);
            placeViewHolder.callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.call(context, info.telephone);
                }
            });
        } else {
            placeViewHolder.phoneIcon.setImageResource(R.mipmap.no_call_icon);
            placeViewHolder.callLayout.setEnabled(false);
        }

        // A distance is shown only when both the place location and the device location exist.
        // Otherwise the text is cleared so a recycled row does not show another place's distance.
        if (info.location != null) {
            BDLocation bdLocation = DriverApp.getInstance().getBdLocation();
            if (bdLocation != null) {
                double mLat2 = bdLocation.getLatitude();
                double mLat1 = info.location.lat;
                double mLng2 = bdLocation.getLongitude();
                double mLng1 = info.location.lng;
                // The Km suffix treats DistanceUtil's result as metres, so dividing by 1000 gives
                // kilometres. For example, 2345 becomes 2.345, and the format turns that into
                // 2.3Km.
                double distance = DistanceUtil.getDistance(new LatLng(mLat1, mLng1), new LatLng(mLat2, mLng2)) /
                        1000;
                // The pattern keeps at least one digit before the point and exactly one after it,
                // so 0.42 is shown as 0.4.
                DecimalFormat df = new DecimalFormat("######0.0");

                placeViewHolder.distanceText.setText(df.format(distance) + "Km");
            } else {
                placeViewHolder.distanceText.setText("");
            }
        } else {
            placeViewHolder.distanceText.setText("");
        }

        placeViewHolder.navigationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNavigate(info);
            }
        });


        placeViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and reported along with the bean itself.
                listener.onItemClick(info, position);
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means item_place's root layout parameters are not applied
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.item_place, null);
        PlaceViewHolder placeViewHolder = new PlaceViewHolder(view);
        placeViewHolder.rootLayout = (LinearLayout) view.findViewById(R.id.all_container);
        placeViewHolder.addressText = (TextView) view.findViewById(R.id.txt_pingxin_place);
        placeViewHolder.callLayout = (LinearLayout) view.findViewById(R.id.place_call);
        placeViewHolder.distanceText = (TextView) view.findViewById(R.id.txt_distance);
        placeViewHolder.nameText = (TextView) view.findViewById(R.id.txt_pingxing_name);
        placeViewHolder.navigationLayout = (LinearLayout) view.findViewById(R.id.place_navigation);
        placeViewHolder.phoneIcon = (ImageView) view.findViewById(R.id.phone_icon);
        return placeViewHolder;
    }

    public interface PlaceActionListener {
        void onItemClick(WcInfo wcInfo, int position);

        void onNavigate(WcInfo wcInfo);
    }

    /**
     * The constructor only passes the view up. Every field is assigned in onCreateViewHolder right
     * after construction.
     */
    public class PlaceViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;
        public TextView addressText;
        public LinearLayout callLayout;
        public TextView distanceText;
        public TextView nameText;
        public LinearLayout navigationLayout;
        public ImageView phoneIcon;

        public PlaceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
