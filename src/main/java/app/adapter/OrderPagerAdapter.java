/*
 * Shows a paged list of orders, one page per order, and keeps one shared map in step with
 * whichever page is current. instantiateItem takes a pooled page view if destroyItem has returned
 * one, or else inflates a new page with an OrderViewHolder in its tag. It then fills either the
 * errand layout or the general layout from the order. setPrimaryItem then either hides the map or
 * calls drawOrderMarkers for the current order, and uses primaryOrder to skip repeat draws.
 * setOrders swaps in a new list, and because getItemPosition answers POSITION_NONE for every page,
 * every page is rebuilt.
 */
package app.adapter;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCOrder;

import app.util.DateUtils;
import app.util.LatLngBoundsUtils;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class OrderPagerAdapter extends PagerAdapter {

    public static final String TAG = "QDAdapter";
    public Context context;
    /**
     * setOrders stores the caller's list itself, and getCount and instantiateItem read it
     * directly.
     */
    public List<BaseOrder> orders;
    /**
     * The one map that every page draws onto; setPrimaryItem is the only instance method that
     * touches it.
     */
    public MapView mapView;
    /**
     * Pool of page views detached by destroyItem. instantiateItem takes from the front and
     * inflates only when the pool is empty. Pooled views keep their OrderViewHolder tag, so every
     * view state set in instantiateItem must be set again on each use.
     */
    public List<View> recycledViews = new ArrayList<>();
    /**
     * Order the map was last drawn for. setPrimaryItem compares it by identity, and
     * instantiateItem clears it.
     */
    private BaseOrder primaryOrder;

    public OrderPagerAdapter(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
        this.orders = new ArrayList<>();
    }

    public void clearRecycledViews() {
        // After this, the next instantiateItem calls inflate fresh pages instead of reusing
        // detached ones.
        recycledViews.clear();
    }

    public void setOrders(List<BaseOrder> orders) {
        this.orders = orders;
        // Together with POSITION_NONE in getItemPosition, this makes the pager destroy and
        // recreate every page and refill it from the new list.
        notifyDataSetChanged();
    }

    // Draws the start/end markers and the driver's location, then fits the map to the collected points.
    public static void drawOrderMarkers(Context context, BaseOrder order, MapView mapView,boolean renewStart,boolean renewPort,boolean drawStart) {
        // renewStart and renewPort only decide whether the start and end points count toward the
        // camera bounds. drawStart decides whether the start marker is drawn at all, while the end
        // marker is drawn whenever its data is present. Clearing first removes the markers of the
        // previously drawn order.
        BaiduMap baiduMap = mapView.getMap();
        baiduMap.clear();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setBuildingsEnabled(true);
        List<LatLng> latLngList = new ArrayList<>();
        LatLng startLatLng;
        LatLng endLatLng;
        LatLng myLatLng;
        Marker marker;
        // One inflated marker layout serves both icons. fromView is called once per icon, each
        // time after the text and image for that icon have been set.
        View view = LayoutInflater.from(context).inflate(R.layout.start_marker, null);
        TextView textView = (TextView) view.findViewById(R.id.addr_txt);
        ImageView imageView = (ImageView) view.findViewById(R.id.marker_img);
        startLatLng = new LatLng(order.startLat, order.startLng);
        textView.setText(order.fromPlace);
        imageView.setImageResource(R.mipmap.map_qi);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);

        // zIndex 0 here and 1 for the end marker keep the end marker above the start marker where
        // they overlap.
        MarkerOptions option = new MarkerOptions()
                .position(startLatLng)
                .icon(bitmapDescriptor)
                .zIndex(0);
        if(drawStart){
            marker = (Marker) baiduMap.addOverlay(option);
        }
        if (renewStart){
            latLngList.add(startLatLng);
        }
        // The end point is used only when both coordinates are non-zero and toPlace is not blank.
        // A latitude or longitude of exactly 0 counts as no destination, so the bounds then cover
        // only the start point and the driver.
        if (order.endLat != 0 && order.endLng != 0 && StringUtils2.notBlank(order.toPlace)) {
            endLatLng = new LatLng(order.endLat, order.endLng);
            textView.setText(order.toPlace);
            imageView.setImageResource(R.mipmap.map_end);
            bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
            option = new MarkerOptions()
                    .position(endLatLng)
                    .icon(bitmapDescriptor)
                    .zIndex(1);
            marker = (Marker) baiduMap.addOverlay(option);
            if(renewPort){
                latLngList.add(endLatLng);
            }
        }
        // The driver's position comes from the location held by DriverApp. It is shown as the
        // my-location overlay with the zhuanche_marker_icon resource, facing the fix's direction.
        BDLocation bdLocation = DriverApp.getInstance().getBdLocation();
        if (bdLocation != null) {
            myLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            MyLocationData myLocationData = new MyLocationData.Builder()
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .direction(bdLocation.getDirection())
                    .build();
            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration
                    .LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(R.mipmap.zhuanche_marker_icon));
            baiduMap.setMyLocationData(myLocationData);
            baiduMap.setMyLocationConfigeration(configuration);
            latLngList.add(myLatLng);
        }else {
            // Without a location fix, the markers stay drawn but the camera is not moved, even
            // when start or end points were collected.
            return;
        }
        // The bounds come from whichever points were collected. For example, with renewStart and
        // renewPort true, an end point present and a fix, there are three points. The camera
        // animates only when computeBounds returns non-null.
        LatLngBounds llb = LatLngBoundsUtils.computeBounds(latLngList);
        if (llb != null) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(llb));
        }
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // Because every page answers POSITION_NONE, any notifyDataSetChanged discards all current
        // pages and builds them again, so no page keeps showing a replaced order.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        OrderViewHolder holder;
        // Reuse a pooled page if there is one; its holder was stored as the view tag when the page
        // was first inflated.
        if (recycledViews.isEmpty()) {
            holder = new OrderViewHolder();
            view = View.inflate(context, R.layout.ding_dan_item, null);

            holder.itemLayout = (LinearLayout) view.findViewById(R.id.other_item);
            holder.orderIdTxt = (TextView) view.findViewById(R.id.dingDan_Id);
            holder.dateTxt = (TextView) view.findViewById(R.id.dingDan_date);
            // Captured in pixels from the freshly inflated layout, so the date size can be
            // restored after a recycled page was enlarged.
            holder.defaultDateTextSize = holder.dateTxt.getTextSize();
            holder.typeTxt = (TextView) view.findViewById(R.id.dingDan_type);
            holder.distanceTxt = (TextView) view.findViewById(R.id.dingDan_distance);
            holder.timeTxt = (TextView) view.findViewById(R.id.dingDan_time);
            holder.startAddrTxt = (TextView) view.findViewById(R.id.dingDan_qi);
            holder.endAddrTxt = (TextView) view.findViewById(R.id.dingDan_end);
            holder.remarkContainer = (LinearLayout) view.findViewById(R.id.remark_con);
            holder.remarkTxt = (TextView) view.findViewById(R.id.order_remark);

            holder.ptContainer = (LinearLayout) view.findViewById(R.id.pt_item);
            holder.ptTypeTxt = (TextView) view.findViewById(R.id.pt_type);
            holder.ptYuyueTxt = (TextView) view.findViewById(R.id.pt_yuyue);
            holder.ptYuyueTimeTxt = (TextView) view.findViewById(R.id.pt_yuyue_time);
            holder.ptYuyueTimeContainer = (LinearLayout) view.findViewById(R.id.pt_yuyue_time_con);
            holder.ptAboutTxt = (TextView) view.findViewById(R.id.pt_about_txt);
            holder.ptDistanceTxt = (TextView) view.findViewById(R.id.pt_distance);
            holder.ptDistUnitTxt = (TextView) view.findViewById(R.id.pt_dis_unit);
            holder.ptMoneyTxt = (TextView) view.findViewById(R.id.pt_money);
            holder.ptMoneyExplainTxt = (TextView) view.findViewById(R.id.pt_money_explain);
            holder.ptStartTxt = (TextView) view.findViewById(R.id.pt_dingDan_qi);
            holder.ptStartDetailTxt = (TextView) view.findViewById(R.id.pt_dingDan_qi_detail);
            holder.ptEndTxt = (TextView) view.findViewById(R.id.pt_dingDan_end);
            holder.ptEndDetailTxt = (TextView) view.findViewById(R.id.pt_dingDan_end_detail);
            holder.ptMemoTxt = (TextView) view.findViewById(R.id.pt_memo);

            view.setTag(holder);
        } else {
            view = recycledViews.remove(0);
            holder = (OrderViewHolder) view.getTag();
        }
        BaseOrder order = (BaseOrder) orders.get(position);
        // Errand orders show the pt layout and hide the general one, and every other type does the
        // reverse. Both visibilities are set each time because a recycled page may have shown the
        // other type.
        if(order.orderType.equals("errand")){
            holder.ptContainer.setVisibility(View.VISIBLE);
            holder.itemLayout.setVisibility(View.GONE);

            holder.ptTypeTxt.setText(order.detailService);
            // Booked orders show the formatted time row. Otherwise the row is hidden, so a
            // recycled page does not keep an earlier time.
            if(order.isYuyue){
                holder.ptYuyueTxt.setText("预约订单");
                holder.ptYuyueTimeContainer.setVisibility(View.VISIBLE);
                holder.ptYuyueTimeTxt.setText(DateUtils.formatTime(order.getTime(),context));
            }else {
                holder.ptYuyueTxt.setText("实时订单");
                holder.ptYuyueTimeContainer.setVisibility(View.GONE);
            }
            holder.ptAboutTxt.setText("约");
            holder.ptDistanceTxt.setText(order.distance);
            holder.ptDistUnitTxt.setText("公里");

            // The large figure shows money3 alone. The explanation line labels money1 as the goods
            // price, money2 as the order total, money3 as the service fee and money4 as an extra
            // tip.
            holder.ptMoneyTxt.setText(order.money3+"");
            holder.ptMoneyExplainTxt.setText("商品价格"+order.money1+"元  订单总金额"+order.money2+"元(服务费"+order.money3+"元 额外打赏"+order.money4+"元)");

            holder.ptStartTxt.setText(order.fromPlace);
            holder.ptStartDetailTxt.setText(order.ptDetailQi);
            holder.ptEndTxt.setText(order.toPlace);
            holder.ptEndDetailTxt.setText(order.ptDetailEnd);

            // A memo is shown with a requirement label in front. A blank memo hides the view
            // entirely (GONE), unlike the general layout's remark, which only turns INVISIBLE and
            // keeps its space.
            if(StringUtils2.notBlank(order.memo)){
                holder.ptMemoTxt.setText("需求:"+order.memo);
                holder.ptMemoTxt.setVisibility(View.VISIBLE);
            }else {
                holder.ptMemoTxt.setVisibility(View.GONE);
            }
        }else {
            holder.ptContainer.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.VISIBLE);

            holder.orderIdTxt.setText(order.getOrderNumber());
            holder.dateTxt.setText(DateUtils.formatTime(order.getTime(), context));
            // A formatted time longer than 8 characters switches to 21 in the one-argument
            // setTextSize unit (sp). Otherwise the saved pixel size is restored. For example, a
            // 9-character result gets 21 sp, while an 8-character one gets the layout default,
            // which also undoes an earlier enlargement on a recycled page.
            if (DateUtils.formatTime(order.getTime(), context).length() > 8){
                holder.dateTxt.setTextSize(21.0f);
            } else {
                holder.dateTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultDateTextSize);
            }
            // Only zhuanche orders that are ZCOrder instances map serviceType to a label. They use
            // the booked wording when bookStatus is 1 and the plain wording otherwise. A
            // serviceType outside the seven listed values sets nothing, so typeTxt keeps its
            // previous text. Other zhuanche orders and zhuanxian orders show detailService, and
            // every remaining type uses getOrderType.
            if (order.orderType.equals("zhuanche")){
                if(order instanceof ZCOrder){
                    ZCOrder zcOrder = (ZCOrder) order;
                    if(zcOrder.bookStatus==1){
                        if (zcOrder.serviceType.equals("tangzu")) {
                            holder.typeTxt.setText(R.string.yuyue_use_car);
                        } else if (zcOrder.serviceType.equals("rizu")) {
                            holder.typeTxt.setText(context.getString(R.string.yuyue_rizu));
                        } else if (zcOrder.serviceType.equals("banrizu")) {
                            holder.typeTxt.setText(context.getString(R.string.yuyue_banrizu));
                        } else if (zcOrder.serviceType.equals("jieji")) {
                            holder.typeTxt.setText(context.getString(R.string.yuyue_jieji));
                        } else if (zcOrder.serviceType.equals("songji")) {
                            holder.typeTxt.setText(context.getString(R.string.yuyue_songji));
                        } else if (zcOrder.serviceType.equals("jiezhan")) {
                            holder.typeTxt.setText(context.getString(R.string.yuyue_jiezhan));
                        } else if (zcOrder.serviceType.equals("songzhan")) {
                            holder.typeTxt.setText(context.getString(R.string.yuyue_songzhan));
                        }
                    }else {
                        if (zcOrder.serviceType.equals("tangzu")) {
                            holder.typeTxt.setText(context.getString(R.string.tangzu));
                        } else if (zcOrder.serviceType.equals("rizu")) {
                            holder.typeTxt.setText(context.getString(R.string.rizu));
                        } else if (zcOrder.serviceType.equals("banrizu")) {
                            holder.typeTxt.setText(context.getString(R.string.banrizu));
                        } else if (zcOrder.serviceType.equals("jieji")) {
                            holder.typeTxt.setText(context.getString(R.string.jieji));
                        } else if (zcOrder.serviceType.equals("songji")) {
                            holder.typeTxt.setText(context.getString(R.string.songji));
                        } else if (zcOrder.serviceType.equals("jiezhan")) {
                            holder.typeTxt.setText(context.getString(R.string.jiezhan));
                        } else if (zcOrder.serviceType.equals("songzhan")) {
                            holder.typeTxt.setText(context.getString(R.string.songzhan));
                        }
                    }
                }else {
                    holder.typeTxt.setText(order.detailService);
                }
            }else if (order.orderType.equals("zhuanxian")){
                holder.typeTxt.setText(order.detailService);
            }else {
                holder.typeTxt.setText(order.getOrderType(context));
            }
            holder.distanceTxt.setText(order.distance);
            holder.timeTxt.setText(order.duration);
            holder.startAddrTxt.setText(order.getStartAddr());
            holder.endAddrTxt.setText(order.getEndAddr());

            // Lets a long remark scroll inside its TextView instead of being cut off.
            holder.remarkTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
            if (StringUtils2.notBlank(order.memo)) {
                holder.remarkTxt.setText(order.memo);
                holder.remarkContainer.setVisibility(View.VISIBLE);
            } else {
                holder.remarkContainer.setVisibility(View.INVISIBLE);
            }
        }

        // The single MapView is shared by every page. It is hidden or redrawn for the primary
        // page in setPrimaryItem.
        primaryOrder = null;

        // The same view is added to the container and returned as the page key that
        // isViewFromObject checks.
        container.addView(view);
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        BaseOrder order = orders.get(position);
        // ViewPager calls this repeatedly for the same page, so the map is redrawn only when the
        // primary order object changes. Because instantiateItem resets primaryOrder to null, the
        // next call after any page is built redraws even for the same order.
        if (order == primaryOrder) {
            return;
        }
        primaryOrder = order;
        // A hidden order removes the map from the layout. Otherwise the zoom controls are hidden,
        // and the markers are redrawn with the start marker drawn and both start and end included
        // in the bounds.
        if (order.isHide()) {
            mapView.setVisibility(View.GONE);
        } else {
            mapView.showZoomControls(false);
            mapView.setVisibility(View.VISIBLE);
            drawOrderMarkers(context, order, mapView,true,true,true);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The detached view goes to the back of the pool, which instantiateItem reads from the
        // front, with its holder still in the tag.
        container.removeView(view);
        recycledViews.add(view);
    }

    /**
     * Views of both page layouts, the general fields and the pt fields used by the errand branch;
     * there is one holder per inflated page.
     */
    public class OrderViewHolder {
        public LinearLayout itemLayout;
        public TextView orderIdTxt;
        public TextView dateTxt;
        public float defaultDateTextSize;
        public TextView typeTxt;
        public TextView distanceTxt;
        public TextView timeTxt;
        public TextView startAddrTxt;
        public TextView endAddrTxt;
        public LinearLayout remarkContainer;
        public TextView remarkTxt;

        public LinearLayout ptContainer;
        public TextView ptTypeTxt;
        public TextView ptYuyueTxt;
        public TextView ptYuyueTimeTxt;
        public LinearLayout ptYuyueTimeContainer;
        public TextView ptAboutTxt;
        public TextView ptDistanceTxt;
        public TextView ptDistUnitTxt;
        public TextView ptMoneyTxt;
        public TextView ptMoneyExplainTxt;
        public TextView ptStartTxt;
        public TextView ptStartDetailTxt;
        public TextView ptEndTxt;
        public TextView ptEndDetailTxt;
        public TextView ptMemoTxt;
    }
}
