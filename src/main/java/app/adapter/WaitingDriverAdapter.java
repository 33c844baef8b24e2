/*
 * Lists drivers waiting on an order and lets the user navigate to, call and advance each one.
 * Binding a row fills it from a WorkcarItemInfo, then builds a RouteDistanceTask, stores it as the
 * tag of the row's wait-time and distance views, and posts it to the handler. When the task runs,
 * it reads the current location from DriverApp, writes a straight-line distance at once and starts
 * a driving route search. The search result later writes the route's time and distance, but only
 * while the views still carry that same task. Button taps go to the OrderActionListener, and the
 * state button picks pick-up, arrive or finish from the item's status.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WorkcarItemInfo;

import app.config.AppConstants;
import app.order.action.OrderActionListener;
import app.util.AppUtil;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.NumberFormatUtils;
import app.util.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.Glide;

public class WaitingDriverAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty and is never null, because setWorkcars puts in a fresh list for null or empty
     * input.
     */
    public List<WorkcarItemInfo> workcars = new LinkedList<>();
    public OrderActionListener listener;

    public Resources resources;
    public Context context;
    /**
     * 50 dp converted to pixels, used as the decode size of driver photos.
     */
    public int itemWidth;
    /**
     * Created on the thread that builds the adapter, so posted route tasks run on that thread's
     * Looper.
     */
    public Handler handler;

    public WaitingDriverAdapter(Context context, OrderActionListener listener) {
        this.resources = context.getResources();
        this.itemWidth = DensityUtils.dpToPx(context, 50.0F);
        this.listener = listener;
        handler = new Handler();
        this.context = context;
    }

    /**
     * Reads strings from the context's resources at call time; rows and route tasks both use it.
     */
    private String getStringRes(int id) {
        return context.getResources().getString(id);
    }

    public void setWorkcars(List<WorkcarItemInfo> datas) {
        if (datas == null || datas.isEmpty()) {
            // A new empty list instead of the argument, so getItemCount never reads null.
            workcars = new LinkedList<>();
        } else {
            workcars = datas;
        }
        notifyDataSetChanged();
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return workcars.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //订单信息
        final WorkcarItemInfo item = workcars.get(position);
        Holder h = (Holder) holder;
        h.nameView.setText(StringUtils2.trimOrEmpty(item.driverName));
        // The account is wrapped in parentheses, and the view is cleared when there is none, so a
        // recycled row shows no old account.
        if (StringUtils2.notBlank(item.driverAccount)) {
            h.numberView.setText("(" + StringUtils2.trimOrEmpty(item.driverAccount) + ")");
        } else {
            h.numberView.setText("");
        }

        //请求时间格式化
        String dateStr = DateUtils.format("yyyy-MM-dd HH:mm:ss", item.created);
        h.requestTimeView.setText(getStringRes(R.string.request_time) + StringUtils2.trimOrEmpty(dateStr));
        //用车地址
        h.addressView.setText(getStringRes(R.string.request_addr) + StringUtils2.trimOrEmpty(item.place));
        //司机距乘客距离
        h.distanceView.setText(getStringRes(R.string.driver_request_addr) + item.toPlaceDistance + "KM");

        //司机预约时间
        if (item.orderComplete) {
            h.arriveTimeView.setTextColor(AppUtil.getColor(R.color.blue));
            h.arriveTimeView.setText("(" + getStringRes(R.string.arrive) + ")");
        } else {
            h.arriveTimeView.setTextColor(AppUtil.getColor(R.color.red));
            h.arriveTimeView.setText("(" + getStringRes(R.string.da_yue) + StringUtils2.trimOrEmpty(item.toPlaceTime) + getStringRes(R.string.minute) + ")");
        }
        //司机头像
        if (StringUtils2.isBlank(item.driverPhoto)) {
            h.photoView.setImageResource(R.mipmap.photo_of_customer);
        } else {
            // Driver photos are fetched from the server's upload/driver/ path joined with the
            // stored file name.
            String photoUrl = AppConstants.BASE_URL + "upload/driver/" + item.driverPhoto;
            // Decoded at itemWidth square, center-cropped and rounded by 64 pixels; a failed load
            // falls back to the default avatar.
            Glide.with(context).asBitmap().load(photoUrl)
                    .override(itemWidth, itemWidth)
                    .error(R.mipmap.photo_of_customer)
                    .transform(new CenterCrop(), new RoundedCorners(64))
                    .into(h.photoView);
        }
        // A new task is made on every bind. Earlier tasks for this row are not cancelled; they
        // only fail the tag check.
        RouteDistanceTask routeTask = new RouteDistanceTask(h.waitTimeView, h.arriveDistanceView, item.latitude, item.longitude);
        // The newest task for this row is kept on its views, so an older result can tell it is stale.
        h.waitTimeView.setTag(routeTask);
        h.arriveDistanceView.setTag(routeTask);
        // Posting defers the location read and the route search until after this bind returns.
        handler.post(routeTask);
        // 复用的条目要先恢复可点击
        h.stateButton.setEnabled(true);
        // Statuses 0 to 2 name the next action; status 3 shows its label on a disabled button.
        switch (item.status) {
            case 0:
                h.stateButton.setText(getStringRes(R.string.wo_qu_jie));
                break;
            case 1:
                h.stateButton.setText(getStringRes(R.string.yi_jie_dao));
                break;
            case 2:
                h.stateButton.setText(getStringRes(R.string.finish));
                break;
            case 3:
                h.stateButton.setEnabled(false);
                h.stateButton.setText(getStringRes(R.string.qu_xiao_jie));
                break;
        }

        //导航
        h.addressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener may be null because setListener accepts any value; taps are then
                // ignored.
                if (listener != null) {
                    listener.navigateTo(item.latitude, item.longitude);
                }
            }
        });

        //电话
        h.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.callDriver(item.driverPhone);
                }
            }
        });

        //状态
        h.stateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The action follows item.status: 0 is pick-up, 1 is arrive, 2 is finish.
                    // Status 3 cannot reach here because its button is disabled, and other values
                    // do nothing.
                    switch (item.status) {
                        case 0:
                            listener.onPickUp(item);
                            break;
                        case 1:
                            listener.onArrive(item);
                            break;
                        case 2:
                            listener.onFinish(item);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row's root layout params from the XML are ignored.
        View v = View.inflate(context, R.layout.waiting_driver_item, null);
        Holder h = new Holder(v);
        h.photoView = (ImageView) v.findViewById(R.id.waiting_driver_photo);
        h.nameView = (TextView) v.findViewById(R.id.waiting_driver_name);
        h.numberView = (TextView) v.findViewById(R.id.waiting_driver_number);
        h.requestTimeView = (TextView) v.findViewById(R.id.waiting_driver_requesttime);
        h.addressView = (TextView) v.findViewById(R.id.waiting_driver_address_detail);
        h.distanceView = (TextView) v.findViewById(R.id.waiting_driver_distance);
        h.arriveTimeView = (TextView) v.findViewById(R.id.waiting_driver_arrivetime);
        h.arriveDistanceView = (TextView) v.findViewById(R.id.waiting_driver_arrvieDistance);
        h.waitTimeView = (TextView) v.findViewById(R.id.waiting_driver_waittime);
        h.callButton = (Button) v.findViewById(R.id.waiting_driver_call);
        h.addressButton = (Button) v.findViewById(R.id.waiting_driver_address_btn);
        h.stateButton = (Button) v.findViewById(R.id.waiting_driver_state_btn);
        return h;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {

        public Holder(View v) {
            super(v);
        }

        //司机头像
        public ImageView photoView;
        //司机名字
        public TextView nameView;
        //司机编号
        public TextView numberView;
        //请求时间
        public TextView requestTimeView;
        //导航
        public Button addressButton;
        //用车地址
        public TextView addressView;
        //用车距离
        public TextView distanceView;
        //司机预约时间
        public TextView arriveTimeView;
        //我的距离
        public TextView arriveDistanceView;
        //等待时间
        public TextView waitTimeView;
        //联系司机
        public Button callButton;
        //司机操作
        public Button stateButton;
    }

    /**
     * Finds how far the device is from one waiting point and how long the drive takes, and writes
     * both into a row. It holds the row views weakly, so a pending task or search does not keep a
     * scrolled-away row in memory. It checks the views' tags so that only the latest task of a row
     * can write. Each run creates at most one RoutePlanSearch, which is destroyed when the result
     * arrives or when the search fails to start.
     */
    public class RouteDistanceTask implements Runnable, OnGetRoutePlanResultListener {

        public WeakReference<TextView> timeView;
        public WeakReference<TextView> distanceView;
        public double latitude;
        public double longitude;
        /**
         * Null until run starts a search, and set back to null once that search is destroyed.
         */
        private RoutePlanSearch routePlanSearch;

        public RouteDistanceTask(TextView timeView, TextView distanceView, double latitude, double longitude) {
            this.timeView = new WeakReference<>(timeView);
            this.distanceView = new WeakReference<>(distanceView);
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * Only driving searches are started, so the other route callbacks have nothing to handle.
         */
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // Released before the staleness check, so a search whose row was rebound is still
            // destroyed.
            if (routePlanSearch != null) {
                routePlanSearch.destroy();
                routePlanSearch = null;
            }
            TextView tv1 = timeView.get();
            TextView distanceViewTextView = distanceView.get();
            // If the time view is gone, or its row was bound again since, nothing is updated, even
            // when the distance view is still alive.
            if (tv1 != null && tv1.getTag() == this) {
                //获取成功
                if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<DrivingRouteLine> routeLines = drivingRouteResult.getRouteLines();
                    if (routeLines != null && routeLines.size() > 0) {
                        // Only the first suggested route is used.
                        DrivingRouteLine line = routeLines.get(0);
                        // Duration is in seconds and the integer division drops the remainder: 754
                        // seconds shows as 12 minutes.
                        int timeMinute = line.getDuration() / 60;
                        tv1.setText("(" + getStringRes(R.string.da_yue) + String.valueOf(timeMinute) + getStringRes(R.string.minute) + ")");
                        // Meters become kilometers with a fraction; 3450 m gives 3.45, which
                        // formatMoney formats before the KM suffix.
                        double distance = line.getDistance() / 1000.0;
                        if (distanceViewTextView != null) {
                            distanceViewTextView.setText(getStringRes(R.string.wo_ju_li) + NumberFormatUtils.formatMoney(distance) + "KM");
                        }
                    } else {
                        // A successful search with no routes shows the same "cannot estimate" text
                        // as a failed search, and the distance view keeps the straight-line value.
                        tv1.setText(getStringRes(R.string.can_not_expected));
                    }
                } else {
                    tv1.setText(getStringRes(R.string.can_not_expected));
                }
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }

        @Override
        public void run() {
            // With no known location the task does nothing, and the views keep whatever they
            // showed before.
            BDLocation myLocation = DriverApp.getInstance().getBdLocation();
            if (myLocation != null) {
                LatLng start = AppUtil.bdLocationToLatLng(myLocation);
                LatLng end = new LatLng(latitude, longitude);
                double distance = DistanceUtil.getDistance(start, end) / 1000;//两点之间的直线距离 单位公里
                PlanNode stNode = PlanNode.withLocation(start);
                PlanNode enNode = PlanNode.withLocation(end);
                DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
                drivingRoutePlanOption.from(stNode);
                drivingRoutePlanOption.to(enNode);
                routePlanSearch = RoutePlanSearch.newInstance();
                // The listener is attached before the search starts, so the result callback has
                // somewhere to go.
                routePlanSearch.setOnGetRoutePlanResultListener(this);
                // A false return means no result callback will come, so the search is destroyed
                // here; the row then keeps the straight-line distance and gets no time estimate.
                if (!routePlanSearch.drivingSearch(drivingRoutePlanOption)) {
                    routePlanSearch.destroy();
                    routePlanSearch = null;
                }
                TextView view = distanceView.get();
                // The same tag check as in the callback, so a task whose row was rebound writes
                // nothing.
                if (view != null && view.getTag() == this) {
                    view.setText(getStringRes(R.string.wo_ju_li) + NumberFormatUtils.formatMoney(distance) + "KM");
                }
            }
        }
    }
}
