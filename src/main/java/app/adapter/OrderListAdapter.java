/*
 * Binds a list of orders to RecyclerView rows and routes taps on each row's three buttons to order
 * actions. For every row, the bind step looks up the order's DynamicOrder and uses its subStatus
 * to choose which buttons show and what they say. It also starts a network fetch that ends by
 * recording, per activity, whether the body check is switched on, and it posts a fee check to
 * timerHandler. That check compares the current fee with values kept in the "shouldCash"
 * preferences and may upload mileage. OrderClickListener reads the same subStatus, plus the upload
 * flags stored in other preference files, to pick an action. Set the listeners and orders before
 * rows are bound, and call release when the adapter is discarded.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapframework.commonlib.utils.Md5;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SelectCarCheck;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WayPoint;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.cphedui.chesheng.CarBodyCheckActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.cphedui.chetou.ObleBexActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.txply.TXPlyActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.SettleActivity;
import com.google.gson.Gson;

import app.order.action.OrderFlowHelper;
import app.order.host.OrderStatusView;
import app.api.ApiClient;
import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.OrderFeeCalculator;
import app.util.OrderTimeKeeper;
import app.util.StringUtils2;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses a raw adapter type, so onBindViewHolder casts each holder to OrderViewHolder, the only
 * holder type that onCreateViewHolder creates.
 */
public class OrderListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty. setOrders replaces it with the caller's list, and getOrders hands back that
     * same list.
     */
    private List<BaseOrder> orders;
    private OrderStatusView host;
    private AppCompatActivity activity;
    /**
     * Adapter-wide helper built without a host or position. It is used only for uploadMileage and
     * clearHandler; each click listener builds its own helper bound to a row position.
     */
    OrderFlowHelper orderActions;

    /**
     * Holds whichever quality-config response arrived last, so it is shared by all rows and can
     * belong to any activity. Per-activity reads go through bodyCheckByActivity instead.
     */
    private boolean bodyCheckEnabled; //是否开启车况检查
    /**
     * Filled only from successful config responses. A missing entry reads as off in onClick,
     * because the lookup there goes through Boolean.TRUE.equals.
     */
    private final Map<String, Boolean> bodyCheckByActivity = new HashMap<>(); // 按活动记录车况检查开关
    /**
     * Recomputed from preferences by loadUploadFlags just before each read.
     */
    private boolean headUploadPending; // 车头待检查
    private boolean bodyUploadPending; // 车身待检查
    /**
     * Gates only the third button, which shows a toast and does nothing while this is false.
     * Changed only through setOnline.
     */
    private boolean online;

    /**
     * Appended after the activity id when the MD5 request sign is built in requestOrderInfo.
     */
    static String signKey = "YOUR_SIGN_KEY";
    private String driverId;
    /**
     * Null until setItemClickListener is called, yet a row tap calls it directly, so it must be
     * set before rows can be tapped.
     */
    private ItemClickListener itemClickListener = null;
    /**
     * Called directly when a QC order's start button is tapped, so it must be set first.
     */
    private OrderActionListener orderActionListener;
    /**
     * Overwritten on every bind. Once binding returns it names the row bound most recently, not
     * any particular visible row.
     */
    private BaseOrder currentOrder;

    // 检查当前订单的费用，费用上涨或超过5分钟时上报
    private Handler timerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 is posted only from onBindViewHolder, with no delay, and is never
            // re-posted here. Each bind therefore triggers exactly one fee check for the order it
            // bound, carried in msg.obj.
            switch (msg.what) {
                // Reads the order from msg.obj rather than from currentOrder, because by the time
                // the message runs, currentOrder may already point at a row bound later.
                case 1: {
                    //查询动态订单信息
                    Long orderId = ((BaseOrder) msg.obj).orderId;
                    String orderType = ((BaseOrder) msg.obj).orderType;
                    // Fetched again here so the check sees the state at the time the message runs,
                    // not a copy taken at bind time.
                    DynamicOrder dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
                    if (dynamicOrder == null) break;
                    // Only subStatus values 2, 3, 4, 5 and 7 lead to a fee comparison; any other
                    // value falls through, and nothing is stored or uploaded.
                    switch (dynamicOrder.subStatus) {
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 7:
                            OrderFeeCalculator orderFeeCalculator = new OrderFeeCalculator(dynamicOrder.orderId, dynamicOrder.orderType);
                            // One editor serves both branches. apply writes in the background, but
                            // later reads through cashPrefs see the new values at once.
                            SharedPreferences.Editor edit = cashPrefs.edit();
                            // onBindViewHolder stores its own fee just before it posts this
                            // message, so an upload here needs either a fee that grew between the
                            // two calculations or a lapse of time. For example, a stored 30.0 and
                            // a new fee of 32.5 store 32.5, reset startTime and upload.
                            if (cashPrefs.getFloat("shouldCash", 0) < orderFeeCalculator.finalFee) {
                                edit.putFloat("shouldCash", (float) orderFeeCalculator.finalFee);
                                edit.putLong("startTime", System.currentTimeMillis());
                                edit.apply();
                                orderActions.uploadMileage(orderFeeCalculator.finalFee, dynamicOrder);
                            } else {
                                // 300000 ms is five minutes. With an unchanged fee, startTime set
                                // 240000 ms ago gives no upload; set 310000 ms ago, it resets
                                // startTime and uploads the same fee again.
                                if ((System.currentTimeMillis() - cashPrefs.getLong("startTime", 0)) > 300000) {
                                    edit.putLong("startTime", System.currentTimeMillis());
                                    edit.apply();
                                    orderActions.uploadMileage(orderFeeCalculator.finalFee, dynamicOrder);
                                }
                            }
                            break;
                    }
                    break;
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, and this anonymous
            // Handler does not override it.
            return false;
        }
    });

    /**
     * Preference file "shouldCash". It holds key "shouldCash", the last stored fee as a float, and
     * key "startTime", the epoch milliseconds of the last reset.
     */
    private SharedPreferences cashPrefs;
    /**
     * Reassigned in onCreateViewHolder and again at the start of each bind, so during a bind it
     * refers to the tip view of the row being bound.
     */
    private TextView tipView;


    /**
     * timerHandler is created when the adapter is constructed, through the Handler(Callback)
     * constructor, which attaches it to the constructing thread's Looper. The adapter must
     * therefore be built on a thread that has one, such as the main thread.
     */
    public OrderListAdapter(Context context, OrderStatusView host, AppCompatActivity activity, String driverId) {
        this.context = context;
        this.host = host;
        this.activity = activity;
        orders = new ArrayList<>();
        this.driverId = driverId;
        orderActions = new OrderFlowHelper();
        cashPrefs = context.getSharedPreferences("shouldCash", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = cashPrefs.edit();
        // Starts the five-minute upload window at adapter creation, so the first unchanged-fee
        // upload cannot come sooner than 300000 ms later.
        edit.putLong("startTime", System.currentTimeMillis());
        edit.apply();
    }

    /**
     * Replaced on every bind. Each row's buttons keep the listener made for them, while this field
     * holds only the last one.
     */
    private OrderClickListener clickListener;

    /**
     * Captures the DynamicOrder and BaseOrder as they were at bind time. It works out each action
     * from the tapped button's id and that snapshot's subStatus, mirroring the labels that
     * onBindViewHolder gave the buttons.
     */
    public class OrderClickListener implements View.OnClickListener {

        private DynamicOrder order;
        private OrderFlowHelper actions;
        private BaseOrder baseOrder;
        private Context context;
        private AppCompatActivity activity;

        public OrderClickListener(DynamicOrder order, OrderStatusView host, Context context, AppCompatActivity activity, BaseOrder order1, int position) {
            this.order = order;
            // This helper gets the host and the row position, unlike the adapter-wide
            // orderActions.
            actions = new OrderFlowHelper(host, position);
            this.context = context;
            this.activity = activity;
            this.baseOrder = order1;
        }

        public void navigate() {
            actions.returnToWork(context, order);
        }

        public void startTrip() {
            actions.startDriving(context, order, baseOrder.orderType);

        }

        @Override
        public void onClick(View view) {
            // One listener serves all three buttons, so the view id picks the column and subStatus
            // picks the action. For example, subStatus 3 makes the first button start waiting with
            // argument 5, while subStatus 7 makes the second button start waiting with argument 2.
            switch (view.getId()) {
                case R.id.first_btn:
                    switch (order.subStatus) {
                        case -1:
                            actions.beginOrder(context, order.orderId, baseOrder.orderType);
                            break;
                        case 0:
                        case 1:
                        case 2:
                            actions.showTip(context, baseOrder.passengerPhone);
                            break;
                        case 3:
                            actions.startWaiting(order, 5);
                            break;
                        case 4:
                        case 6:
                            Intent intent = new Intent(context, SettleActivity.class);
                            intent.putExtra("orderId", order.orderId);
                            intent.putExtra("orderType", order.orderType);
                            context.startActivity(intent);
                            break;
                        case 5:
                            actions.startDriving(context, order, baseOrder.orderType);
                            break;
                        case 7:
                            // A QC order is one whose isQC equals either of two string resources.
                            // Such orders hand control to the host listener instead of starting
                            // the drive directly.
                            if (baseOrder.isQC != null && (baseOrder.isQC.equals(context.getString(R.string.isQC)) || baseOrder.isQC.equals(context.getString(R.string.isQC_n)))) {
                                orderActionListener.onQcConfirm(baseOrder, StringUtils2.getStringRes(R.string.ready_go_n), String.valueOf(baseOrder.orderId), baseOrder.isQC, baseOrder.plateNumber);
                            } else {
                                actions.startDriving(context, order, baseOrder.orderType);
                            }
                            break;
                    }
                    // Runs after the subStatus switch for the same tap. With subStatus 4 and
                    // status 6, one tap can start SettleActivity and then a vehicle-check screen.
                    if (baseOrder.status == 6) {
                        // isUpload arrives as text, so both "1" and "1.0" count as set.
                        if (baseOrder.isUpload != null && (baseOrder.isUpload.equals("1.0") || baseOrder.isUpload.equals("1"))) {
                            if (baseOrder.isQC != null && (baseOrder.isQC.equals(context.getString(R.string.isQC)) || baseOrder.isQC.equals(context.getString(R.string.isQC_n)))) {
                                // Reloads the flags so that pictures uploaded or deferred since
                                // the last tap are taken into account.
                                loadUploadFlags();
                                boolean bodyOn = Boolean.TRUE.equals(bodyCheckByActivity.get(baseOrder.activityId));
                                // A pending head upload takes priority. The body screen opens only
                                // when the head is not pending, the body check is on for this
                                // activity and the body upload is pending; otherwise nothing
                                // opens.
                                if (headUploadPending) {
                                    Intent intent0 = new Intent(context, ObleBexActivity.class);
                                    intent0.putExtra("orderId", String.valueOf(baseOrder.orderId));
                                    intent0.putExtra("plateNumber", baseOrder.plateNumber);
                                    // activityName is used unless it is null, a single space or
                                    // the literal text "null"; in those cases fromSource is sent
                                    // instead.
                                    if (baseOrder.activityName != null && !baseOrder.activityName.equals(" ") && !baseOrder.activityName.equals("null"))
                                        intent0.putExtra("fromSource", baseOrder.activityName);
                                    else intent0.putExtra("fromSource", baseOrder.fromSource);
                                    intent0.putExtra("activityId", baseOrder.activityId);
                                    intent0.putExtra("carCheck", "SettleActivity");
                                    intent0.putExtra("isQC", String.valueOf(baseOrder.isQC));
                                    intent0.putExtra("status", baseOrder.status);
                                    intent0.putExtra("isBody", bodyOn);
                                    context.startActivity(intent0);
                                } else if (bodyOn && bodyUploadPending) {
                                    Intent intent0 = new Intent(context, CarBodyCheckActivity.class);
                                    intent0.putExtra("orderId", String.valueOf(baseOrder.orderId));
                                    intent0.putExtra("plateNumber", baseOrder.plateNumber);
                                    if (baseOrder.activityName != null && !baseOrder.activityName.equals(" ") && !baseOrder.activityName.equals("null"))
                                        intent0.putExtra("fromSource", baseOrder.activityName);
                                    else intent0.putExtra("fromSource", baseOrder.fromSource);

                                    intent0.putExtra("activityId", baseOrder.activityId);
                                    intent0.putExtra("status", baseOrder.status);
                                    intent0.putExtra("carCheck", "SettleActivity");
                                    context.startActivity(intent0);
                                }
                            }
                        }
                    }
                    break;
                // In subStatus -1 this button asks to cancel. In 0 to 3 and 5 it starts
                // navigation. In 7 it starts waiting only once the order time has passed.
                case R.id.second_btn:
                    switch (order.subStatus) {
                        case -1:
                            actions.confirmCancel(context, order.orderId, baseOrder.orderType);
                            break;
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                            try {
                                actions.startNavigation(activity, order, baseOrder);
                            } catch (Exception e) {
                                ToastUtils.show("启动失败，请再次尝试");
                            }
                            break;
                        case 7:
                            if (actions.isPastDeadline(baseOrder.time)) {
                                actions.startWaiting(order, 2);
                            } else {
                                ToastUtils.show(StringUtils2.getStringRes(R.string.not_time_cant_wait));
                            }
                            break;
                    }
                    break;
                // The online check runs before the subStatus switch, so no third-button action
                // happens while offline.
                case R.id.third_btn:
                    if (!online) {
                        ToastUtils.show("请先上线再执行该操作");
                        return;
                    }
                    switch (order.subStatus) {
                        case 3:
                        case 5:
                            // Freight orders split the step. In subStatus 3 the tap marks the next
                            // waypoint reached, and in 5 it opens the settle dialog. Other order
                            // types open the settle dialog in both.
                            if (order.orderType.equals("freight")) {
                                if (order.subStatus == 3) {
                                    actions.reachNextWaypoint(context, baseOrder.orderId);
                                } else {
                                    actions.showSettleDialog(context, order, baseOrder.orderType);
                                }
                            } else {
                                actions.showSettleDialog(context, order, baseOrder.orderType);
                            }
                            break;
                        case 0:
                            actions.markReady(order);
                            break;
                        case 7:
                            actions.showTip(context, baseOrder.passengerPhone);
                            break;
                        case 1:
                            actions.reportArrival(context, order, order.orderType);
                            break;
                        case 2:
                            if (baseOrder.isQC != null && (baseOrder.isQC.equals(context.getString(R.string.isQC)) || baseOrder.isQC.equals(context.getString(R.string.isQC_n)))) {
                                orderActionListener.onQcConfirm(baseOrder, StringUtils2.getStringRes(R.string.ready_go_n), String.valueOf(baseOrder.orderId), baseOrder.isQC, baseOrder.plateNumber);
                            } else {
                                actions.startDriving(context, order, baseOrder.orderType);
                            }
                            break;
                        case 8:
                            // Passes the order id and the driver id from the app-wide driver info,
                            // both as strings.
                            Intent intent1 = new Intent(context, TXPlyActivity.class);
                            intent1.putExtra("orderId", String.valueOf(order.orderId));
                            intent1.putExtra("driverId", String.valueOf(DriverApp.getInstance().getDriverInfo().id));
                            context.startActivity(intent1);
                            break;
                    }
                    break;
            }
        }

    }


    // 读取车头/车身是否待上传
    private void loadUploadFlags() {
        // The "-1" defaults mark a missing key. A missing head image URL or a deferred head upload
        // ("1") marks the head as pending. The body is pending only when the head upload is not
        // deferred and the body upload is. Both flags are cleared first on each call.
        headUploadPending = false;
        // Example: with "carhead" stored, "uploadLater" equal to "0" and "uploadlaterBody" equal
        // to "1", only the body is pending. Without "carhead", the head is pending whatever the
        // other two values are.
        bodyUploadPending = false;
        SharedPreferences prefs = context.getSharedPreferences("carheadLater", Context.MODE_PRIVATE);
        SharedPreferences prefs_carbodyLater = context.getSharedPreferences("carbodyLater", Context.MODE_PRIVATE);
        SharedPreferences prefs_head = context.getSharedPreferences("obleBexImageUrl", Context.MODE_PRIVATE);
        context.getSharedPreferences("carBodyCheckImageUrl", Context.MODE_PRIVATE);
        if (prefs_head.getString("carhead", "-1").equals("-1")) {
            headUploadPending = true;
        }
        if (prefs.getString("uploadLater", "-1").equals("1")) {
            headUploadPending = true;
        } else if (prefs_carbodyLater.getString("uploadlaterBody", "-1").equals("1")) {
            bodyUploadPending = true;
        }
    }

    /**
     * Its view fields are filled in onCreateViewHolder, not in this constructor.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView typeText, plateNumberText, fromPlaceText, toPlaceText, orderNumberText, moneyText, estimateLabel;
        TextView timeText;
        Button firstBtn;
        Button secondBtn;
        Button thirdBtn;
        ImageView qcLogo;
        LinearLayout rootView;

        public OrderViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Inflating with a null parent means the layout_ attributes on the layout's root are not
        // applied.
        View convertView = View.inflate(context, R.layout.work_order_item, null);
        // Only a provisional value, because each bind looks up the tip view again from its own
        // holder.
        tipView = convertView.findViewById(R.id.show_zhijian);
        holder = new OrderViewHolder(convertView);
        ((OrderViewHolder) holder).typeText = convertView.findViewById(R.id.work_item_type);
        ((OrderViewHolder) holder).timeText = convertView.findViewById(R.id.work_item_time);
        ((OrderViewHolder) holder).firstBtn = convertView.findViewById(R.id.first_btn);
        ((OrderViewHolder) holder).secondBtn = (Button) convertView.findViewById(R.id.second_btn);
        ((OrderViewHolder) holder).rootView = convertView.findViewById(R.id.root_view);
        ((OrderViewHolder) holder).fromPlaceText = convertView.findViewById(R.id.from_place);
        ((OrderViewHolder) holder).toPlaceText = convertView.findViewById(R.id.to_place);
        ((OrderViewHolder) holder).orderNumberText = convertView.findViewById(R.id.order_number);
        ((OrderViewHolder) holder).moneyText = convertView.findViewById(R.id.es_money);
        ((OrderViewHolder) holder).estimateLabel = convertView.findViewById(R.id.yugu);
        ((OrderViewHolder) holder).thirdBtn = (Button) convertView.findViewById(R.id.third_btn);
        ((OrderViewHolder) holder).plateNumberText = (TextView) convertView.findViewById(R.id.plate_number);
        ((OrderViewHolder) holder).qcLogo = (ImageView) convertView.findViewById(R.id.zhijian_logo);
        return holder;
    }


    /**
     * Adding 0.5 rounds to the nearest pixel for positive values. At density 2.0, 100dp gives
     * 200.5, stored as 200. At density 1.5, 40dp gives 60.5, stored as 60.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * (context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, final int position) {
        OrderViewHolder holder = (OrderViewHolder) holder2;
        // currentOrder is the order bound to this row. It is handed to the fee check and the click listener.
        currentOrder = orders.get(position);
        tipView = holder.itemView.findViewById(R.id.show_zhijian);
        // Runs on every bind, including the full rebinds from setOnline and setOrders, so each of
        // those fires one request per bound row.
        requestOrderInfo(currentOrder.orderId);
        Long orderId = currentOrder.orderId;
        String orderType = currentOrder.orderType;
        DynamicOrder dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        // Without a DynamicOrder the bind stops here, so the row's views and listeners keep
        // whatever an earlier bind set on them.
        if (dynamicOrder == null) return;
        OrderFeeCalculator orderFeeCalculator = new OrderFeeCalculator(dynamicOrder.orderId, dynamicOrder.orderType);
        SharedPreferences.Editor edit = cashPrefs.edit();
        // Writes the fee unconditionally. This becomes the baseline that the posted fee check
        // compares against.
        edit.putFloat("shouldCash", (float) orderFeeCalculator.finalFee);
        edit.apply();
        // A zero delay still queues the check. It runs after this bind returns, on the Looper the
        // handler was created with.
        timerHandler.sendMessageDelayed(timerHandler.obtainMessage(1, currentOrder), 0);
        // Timing is refreshed only for subStatus 2 and 5 (wait) and 3 (drive). The returned object
        // replaces the local copy that the labels and the click listener use afterwards.
        if (dynamicOrder.subStatus == 2 || dynamicOrder.subStatus == 5) {
            dynamicOrder = OrderTimeKeeper.updateWaitTiming(dynamicOrder, false);
        } else if (dynamicOrder.subStatus == 3) {
            dynamicOrder = OrderTimeKeeper.updateDriveTiming(dynamicOrder, false);
        }
        // For zhuanche orders the label depends on bookStatus 1 versus anything else, and then on
        // serviceType. A serviceType that matches no branch leaves typeText as it was before.
        if (currentOrder.orderType.equals("zhuanche")) {
            ZCOrder zcOrder = ZCOrder.findByID(currentOrder.orderId);
            if (zcOrder.bookStatus == 1) {
                if (zcOrder.serviceType.equals("tangzu")) {
                    holder.typeText.setText(R.string.yuyue_use_car);
                } else if (zcOrder.serviceType.equals("rizu")) {
                    holder.typeText.setText(context.getString(R.string.yuyue_rizu));
                } else if (zcOrder.serviceType.equals("banrizu")) {
                    holder.typeText.setText(context.getString(R.string.yuyue_banrizu));
                } else if (zcOrder.serviceType.equals("jieji")) {
                    holder.typeText.setText(context.getString(R.string.yuyue_jieji));
                } else if (zcOrder.serviceType.equals("songji")) {
                    holder.typeText.setText(context.getString(R.string.yuyue_songji));
                } else if (zcOrder.serviceType.equals("jiezhan")) {
                    holder.typeText.setText(context.getString(R.string.yuyue_jiezhan));
                } else if (zcOrder.serviceType.equals("songzhan")) {
                    holder.typeText.setText(context.getString(R.string.yuyue_songzhan));
                }
            } else {
                if (zcOrder.serviceType.equals("tangzu")) {
                    holder.typeText.setText(context.getString(R.string.tangzu));
                } else if (zcOrder.serviceType.equals("rizu")) {
                    holder.typeText.setText(context.getString(R.string.rizu));
                } else if (zcOrder.serviceType.equals("banrizu")) {
                    holder.typeText.setText(context.getString(R.string.banrizu));
                } else if (zcOrder.serviceType.equals("jieji")) {
                    holder.typeText.setText(context.getString(R.string.jieji));
                } else if (zcOrder.serviceType.equals("songji")) {
                    holder.typeText.setText(context.getString(R.string.songji));
                } else if (zcOrder.serviceType.equals("jiezhan")) {
                    holder.typeText.setText(context.getString(R.string.jiezhan));
                } else if (zcOrder.serviceType.equals("songzhan")) {
                    holder.typeText.setText(context.getString(R.string.songzhan));
                }
            }
        } else if (currentOrder.orderType.equals("zhuanxian")) {
            ZXOrder zxOrder = ZXOrder.findByID(currentOrder.orderId);
            holder.typeText.setText(zxOrder.getZxOrderType(context));
        } else if (currentOrder.orderType.equals("errand")) {
            PTOrder ptOrder = PTOrder.findByID(currentOrder.orderId);
            holder.typeText.setText(ptOrder.errandType);
        } else {
            holder.typeText.setText(currentOrder.getOrderType(context));
        }
        // The listener keeps this bind's DynamicOrder, order and position, so taps act on the
        // snapshot taken here.
        clickListener = new OrderClickListener(dynamicOrder, host, context, activity, currentOrder, position);
        holder.firstBtn.setOnClickListener(clickListener);
        holder.secondBtn.setOnClickListener(clickListener);
        holder.thirdBtn.setOnClickListener(clickListener);
        // Both buttons are reset to 100 by 40 dp on every bind. The params objects are changed in
        // place, so this also undoes the widening that case 8 or the status-6 branch may have left
        // on a recycled row.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.firstBtn.getLayoutParams();
        layoutParams.width = dpToPx(context, 100f);
        layoutParams.height = dpToPx(context, 40f);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) holder.thirdBtn.getLayoutParams();
        layoutParams2.width = dpToPx(context, 100f);
        layoutParams2.height = dpToPx(context, 40f);
        // subStatus -1 shows two buttons. 0, 1, 2, 3 and 7 show three. 4 and 6 show only the
        // first. 8 shows only a widened third button with a tip. Any other value hides all
        // buttons. The estimate label is visible for -1, 0, 1 and 7 and invisible for 2 to 6.
        switch (dynamicOrder.subStatus) {
            case -1:
                holder.firstBtn.setVisibility(View.VISIBLE);
                holder.secondBtn.setVisibility(View.VISIBLE);
                holder.thirdBtn.setVisibility(View.GONE);
                holder.estimateLabel.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
                holder.firstBtn.setText(context.getString(R.string.jie_dan));
                holder.secondBtn.setText(context.getString(R.string.judan));
                holder.firstBtn.setTextSize(18);
                holder.secondBtn.setTextSize(18);
                holder.thirdBtn.setTextSize(18);
                break;
            case 0:
                holder.firstBtn.setVisibility(View.VISIBLE);
                holder.secondBtn.setVisibility(View.VISIBLE);
                holder.thirdBtn.setVisibility(View.VISIBLE);
                holder.estimateLabel.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
                holder.firstBtn.setText(context.getString(R.string.phone));
                holder.secondBtn.setText(context.getString(R.string.daohang));
                holder.thirdBtn.setText(context.getString(R.string.go_place));

                // The first button's text is set twice in this case, and the call_cus text set
                // here is the one that stays.
                holder.firstBtn.setLayoutParams(layoutParams);
                holder.firstBtn.setText(context.getString(R.string.call_cus));
                holder.secondBtn.setText(context.getString(R.string.daohang));
                holder.firstBtn.setTextSize(18);
                holder.secondBtn.setTextSize(18);
                holder.thirdBtn.setTextSize(17);
                break;

            case 1:
                holder.firstBtn.setVisibility(View.VISIBLE);
                holder.secondBtn.setVisibility(View.VISIBLE);
                holder.thirdBtn.setVisibility(View.VISIBLE);
                holder.estimateLabel.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
                holder.firstBtn.setLayoutParams(layoutParams);
                holder.firstBtn.setText(context.getString(R.string.call_cus));
                holder.secondBtn.setText(context.getString(R.string.daohang));
                holder.thirdBtn.setText(context.getString(R.string.arrive_appoint));
                holder.firstBtn.setTextSize(18);
                holder.secondBtn.setTextSize(18);
                holder.thirdBtn.setTextSize(18);
                break;

            case 2:
                holder.firstBtn.setVisibility(View.VISIBLE);
                holder.secondBtn.setVisibility(View.VISIBLE);
                holder.thirdBtn.setVisibility(View.VISIBLE);
                holder.estimateLabel.setVisibility(View.INVISIBLE);
                tipView.setVisibility(View.GONE);

                holder.firstBtn.setLayoutParams(layoutParams);
                holder.firstBtn.setText(context.getString(R.string.call_cus));
                holder.secondBtn.setText(context.getString(R.string.daohang));
                if (currentOrder.isQC != null && (currentOrder.isQC.equals(context.getString(R.string.isQC)) || currentOrder.isQC.equals(context.getString(R.string.isQC_n)))) {
                    holder.thirdBtn.setText(context.getString(R.string.ready_go));
                } else {
                    holder.thirdBtn.setText(context.getString(R.string.click_go_n));
                }
                holder.firstBtn.setTextSize(18);
                holder.secondBtn.setTextSize(18);
                holder.thirdBtn.setTextSize(18);
                break;
            case 3:
                holder.firstBtn.setVisibility(View.VISIBLE);
                holder.secondBtn.setVisibility(View.VISIBLE);
                holder.thirdBtn.setVisibility(View.VISIBLE);
                holder.estimateLabel.setVisibility(View.INVISIBLE);
                tipView.setVisibility(View.GONE);
                holder.firstBtn.setText(context.getString(R.string.click_wait_n));
                holder.secondBtn.setText(context.getString(R.string.daohang));
                holder.thirdBtn.setText(context.getString(R.string.jiesuan));
                if (dynamicOrder.orderType.equals("freight")) {
                    // Example with 4 waypoints: size minus 2 is 2, so pointNo 0 reads as waypoint
                    // 1, pointNo 1 as waypoint 2, and pointNo 2 as the end.
                    if (dynamicOrder.pointNo < WayPoint.findByOrderId(currentOrder.orderId).size() - 2) {
                        holder.thirdBtn.setText(StringUtils2.getStringRes(R.string.arrive_way_point_2) + (dynamicOrder.pointNo + 1));
                    } else {
                        holder.thirdBtn.setText(StringUtils2.getStringRes(R.string.arrive_end));
                    }
                }
                holder.firstBtn.setTextSize(18);
                holder.secondBtn.setTextSize(18);
                holder.thirdBtn.setTextSize(18);
                break;
            case 4:
            case 6:
                holder.firstBtn.setVisibility(View.VISIBLE);
                holder.secondBtn.setVisibility(View.GONE);
                holder.thirdBtn.setVisibility(View.GONE);
                holder.estimateLabel.setVisibility(View.INVISIBLE);
                tipView.setVisibility(View.GONE);
                holder.firstBtn.setText(context.getString(R.string.not_zhifu));
                holder.firstBtn.setTextSize(18);
                holder.secondBtn.setTextSize(18);
                holder.thirdBtn.setTextSize(18);
                break;
            case 5:
                holder.firstBtn.setVisibility(View.VISIBLE);
                holder.secondBtn.setVisibility(View.VISIBLE);
                holder.thirdBtn.setVisibility(View.VISIBLE);
                holder.estimateLabel.setVisibility(View.INVISIBLE);
                tipView.setVisibility(View.GONE);
                holder.firstBtn.setText(context.getString(R.string.click_go_n));
                holder.secondBtn.setText(context.getString(R.string.daohang));
                holder.thirdBtn.setText(context.getString(R.string.jiesuan));
                if (currentOrder.orderType.equals("freight")) {
                    // Example with 4 waypoints: only pointNo 3 shows the third (settle) button and
                    // hides the first; any other pointNo shows the first button only. This matches
                    // the third button opening the settle dialog in subStatus 5.
                    if (dynamicOrder.pointNo == WayPoint.findByOrderId(currentOrder.orderId).size() - 1) {
                        holder.thirdBtn.setVisibility(View.VISIBLE);
                        holder.firstBtn.setVisibility(View.GONE);
                    } else {
                        holder.thirdBtn.setVisibility(View.GONE);
                        holder.firstBtn.setVisibility(View.VISIBLE);
                    }
                }
                holder.firstBtn.setTextSize(18);
                holder.secondBtn.setTextSize(18);
                holder.thirdBtn.setTextSize(18);
                break;
            case 7:
                holder.firstBtn.setVisibility(View.VISIBLE);
                holder.secondBtn.setVisibility(View.VISIBLE);
                holder.thirdBtn.setVisibility(View.VISIBLE);
                holder.estimateLabel.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
                holder.thirdBtn.setText(context.getString(R.string.call_cus));
                if (currentOrder.isQC != null && (currentOrder.isQC.equals(context.getString(R.string.isQC)) || currentOrder.isQC.equals(context.getString(R.string.isQC_n)))) {
                    holder.firstBtn.setText(context.getString(R.string.ready_go));
                } else {
                    holder.firstBtn.setText(context.getString(R.string.click_go_n));
                }
                holder.secondBtn.setText(context.getString(R.string.click_wait_n));
                holder.firstBtn.setTextSize(18);
                holder.secondBtn.setTextSize(18);
                holder.thirdBtn.setTextSize(18);
                break;
            case 8:
                // getWidth returns pixels. On a 1080 px screen at density 3.0 the button becomes
                // 1080 − 60 = 1020 px wide.
                layoutParams2.width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - dpToPx(context, 20f);
                layoutParams2.height = dpToPx(context, 40f);
                holder.thirdBtn.setTextSize(16);
                holder.firstBtn.setVisibility(View.GONE);
                holder.secondBtn.setVisibility(View.GONE);
                holder.thirdBtn.setVisibility(View.VISIBLE);
                holder.thirdBtn.setText("上传车辆信息");
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("温馨提示：不上传车辆信息订单无法正常结束");
                break;
            default:
                holder.firstBtn.setVisibility(View.GONE);
                holder.secondBtn.setVisibility(View.GONE);
                holder.thirdBtn.setVisibility(View.GONE);
                tipView.setVisibility(View.GONE);
                break;
        }
        // Applied after the subStatus switch and overrides its visibility for orders flagged for
        // upload. Only the first button stays, and QC orders also get the full-width upload button
        // and a tip.
        if (currentOrder.status == 6) {
            if (currentOrder.isUpload != null) {
                if (currentOrder.isUpload.equals("1.0") || currentOrder.isUpload.equals("1")) {
                    holder.firstBtn.setVisibility(View.VISIBLE);
                    holder.secondBtn.setVisibility(View.GONE);
                    holder.thirdBtn.setVisibility(View.GONE);
                    holder.estimateLabel.setVisibility(View.INVISIBLE);
                    tipView.setVisibility(View.GONE);
                    if (currentOrder.isQC != null && (currentOrder.isQC.equals(context.getString(R.string.isQC)) || currentOrder.isQC.equals(context.getString(R.string.isQC_n)))) {
                        if (currentOrder.isUpload != null) {
                            if (currentOrder.isUpload.equals("1.0") || currentOrder.isUpload.equals("1")) {
                                tipView.setVisibility(View.VISIBLE);
                                tipView.setText("温馨提示：不上传质检图片订单无法正常结算");
                                // Same full-width sizing as case 8, using screen pixels minus
                                // 20dp, with 10dp margins on each side.
                                layoutParams.width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - dpToPx(context, 20f);
                                layoutParams.height = dpToPx(context, 40f);
                                layoutParams.leftMargin = dpToPx(context, 10f);
                                layoutParams.rightMargin = dpToPx(context, 10f);
                                layoutParams.rightMargin = dpToPx(context, 10f);
                                holder.firstBtn.setText("上传质检图片");
                                holder.firstBtn.setTextSize(18);
                            }
                        }
                    }
                    holder.secondBtn.setTextSize(18);
                    holder.thirdBtn.setTextSize(18);
                }
            }
        }
        // time keeps its HH:mm part for the suffix, while now is today's date only and serves as
        // the match key.
        String time = AppUtil.DateFormatter.formatDate(currentOrder.time, "yyyy-MM-dd HH:mm");
        String now = AppUtil.DateFormatter.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        String date;
        // Moving the order time back one day (86400000 ms) and matching today means the order is
        // tomorrow; two days (172800000 ms) means the day after. Both products fit in int before
        // they are widened to long.
        if (AppUtil.DateFormatter.formatDate(currentOrder.time - 24 * 60 * 60 * 1000, "yyyy-MM-dd").equals(now)) {
            date = context.getString(R.string.tomorrow);
        } else if (AppUtil.DateFormatter.formatDate(currentOrder.time - 24 * 60 * 60 * 1000 * 2, "yyyy-MM-dd").equals(now)) {
            date = context.getString(R.string.bermorgen);
        } else {
            if (AppUtil.DateFormatter.formatDate(currentOrder.time, "yyyy-MM-dd").equals(now)) {
                date = context.getString(R.string.today);
            } else {
                date = AppUtil.DateFormatter.formatDate(currentOrder.time, "MM-dd");
            }
        }
        // Takes HH:mm from the "yyyy-MM-dd HH:mm" string. An order at 09:30 tomorrow reads as the
        // tomorrow label followed by " 09:30".
        date = date + " " + time.split(" ")[1];
        holder.timeText.setText(date);
        holder.timeText.setTextSize(16);
        // position is captured at bind time, so the listener reports the position the row had when
        // it was last bound.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClick(position);
            }
        });
        holder.fromPlaceText.setText(currentOrder.fromPlace);
        holder.plateNumberText.setText(currentOrder.plateNumber);
        if (currentOrder.isQC != null && (currentOrder.isQC.equals(context.getString(R.string.isQC)) || currentOrder.isQC.equals(context.getString(R.string.isQC_n)))) {
            holder.qcLogo.setVisibility(View.VISIBLE);
        } else {
            holder.qcLogo.setVisibility(View.INVISIBLE);
        }

        // A blank destination hides the view instead of showing empty text.
        if (StringUtils2.notBlank(currentOrder.toPlace)) {
            holder.toPlaceText.setText(currentOrder.toPlace);
            holder.toPlaceText.setVisibility(View.VISIBLE);
        } else {
            holder.toPlaceText.setVisibility(View.GONE);
        }
        // Fixed-price zhuanche orders show makePrice before the trip (-1, 0, 1, 7), the computed
        // fee during it (2 to 5) and postPaid at 6. Other subStatus values leave moneyText as it
        // was.
        if (currentOrder instanceof ZCOrder && ((ZCOrder) currentOrder).isMakePrice == 1) {
            ZCOrder zcOrder = (ZCOrder) currentOrder;
            holder.estimateLabel.setText("定价");
            switch (dynamicOrder.subStatus) {
                case -1:
                case 0:
                case 1:
                case 7:
                    holder.moneyText.setText(String.valueOf(zcOrder.makePrice));
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    OrderFeeCalculator feeCalculator = new OrderFeeCalculator(dynamicOrder.orderId, dynamicOrder.orderType);
                    double totalCost = feeCalculator.finalFee;
                    holder.moneyText.setText(String.valueOf(totalCost));
                    break;
                case 6:
                    holder.moneyText.setText(String.valueOf(dynamicOrder.postPaid));
                    break;
            }
        } else {
            holder.estimateLabel.setText("预估");
            // Orders without a fixed price show the computed fee for 2 to 5, postPaid at 6,
            // realCash at 8 with the label hidden, and budgetPay otherwise.
            switch (dynamicOrder.subStatus) {
                case 2:
                case 3:
                case 4:
                case 5:
                    OrderFeeCalculator feeCalculator = new OrderFeeCalculator(dynamicOrder.orderId, dynamicOrder.orderType);
                    double totalCost = feeCalculator.finalFee;
                    holder.moneyText.setText(String.valueOf(totalCost));
                    break;
                case 6:
                    holder.moneyText.setText(String.valueOf(dynamicOrder.postPaid));
                    break;
                case 8:
                    holder.estimateLabel.setVisibility(View.INVISIBLE);
                    holder.moneyText.setText(String.valueOf(dynamicOrder.realCash));
                    break;
                default:
                    holder.moneyText.setText(String.valueOf(currentOrder.budgetPay));
                    break;
            }
        }
        // Only null falls back to fromSource here, unlike the click path, which also rejects " "
        // and "null".
        if (currentOrder.activityName != null) {
            holder.orderNumberText.setText(currentOrder.activityName);

        } else {
            holder.orderNumberText.setText(currentOrder.fromSource);
        }
        LogUtil2.debug("dynamicOrder", "dynamicOrder.status-->" + currentOrder.status);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Returns the live list. Changes made through it reach the screen only after a notify call.
     */
    public List<BaseOrder> getOrders() {
        return this.orders;
    }

    /**
     * The full rebind re-applies the online gate and also repeats every bound row's network
     * request and fee check.
     */
    public void setOnline(boolean online) {
        this.online = online;
        this.notifyDataSetChanged();
    }

    /**
     * A null token removes every pending message and callback, including fee checks that are
     * queued but have not run yet.
     */
    public void release() {
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        orderActions.clearHandler();
    }

    /**
     * The request runs on an IO thread, and onNext runs on the main thread. Errors are ignored, so
     * the activity's map entry stays as it was, or absent.
     */
    public void checkCarBodyOpen(final String activityId, final String sign) {
        ApiClient.getInstance().promoApi.getQualityConfig(sign, activityId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SelectCarCheck>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SelectCarCheck result) {
                if (result.getCode() == 0) {
                    // carbodyOpen arrives as text, so both "1" and "1.0" turn the check on; any
                    // other value turns it off.
                    if (result.getData().getCarbodyOpen().equals("1") || result.getData().getCarbodyOpen().equals("1.0")) {
                        setBodyCheckEnabled(true);
                    } else {
                        setBodyCheckEnabled(false);
                    }
                    // The flag just set is copied under this activity id. Responses for several
                    // activities may arrive in any order, but each map entry keeps its own
                    // activity's value.
                    bodyCheckByActivity.put(activityId, bodyCheckEnabled);
                }
            }
        });
    }

    /**
     * The call is enqueued asynchronously, and failures or non-zero codes are dropped without
     * notice. A success parses data as DJOrder and chains into checkCarBodyOpen for that order's
     * activity.
     */
    public void requestOrderInfo(long orderId) {
        ApiService apiService = app.util.ApiClient.createService(ApiService.class);
        Call<NormalBody> call = apiService.getOrderInfo(orderId);
        call.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.body() != null && response.body().code == 0) {
                    Gson gson = new Gson();
                    DJOrder order = gson.fromJson(response.body().data, DJOrder.class);
                    // The sign is the MD5 of "activityId", then the id, then signKey; for activity
                    // A1 the hashed text begins with "activityIdA1".
                    String sign = Md5.md5s("activityId" + order.activityId + signKey);
                    checkCarBodyOpen(order.activityId, sign);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
            }
        });
    }

    public void setBodyCheckEnabled(boolean enabled) {
        this.bodyCheckEnabled = enabled;
    }


    public void setOrderActionListener(OrderActionListener listener) {
        this.orderActionListener = listener;
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then rebinds every row.
     */
    public void setOrders(List<BaseOrder> orders) {
        this.orders = orders;
        this.notifyDataSetChanged();
    }

    /**
     * Receives the position captured when the tapped row was last bound.
     */
    public interface ItemClickListener {
        void onClick(int position);
    }

    public interface OrderActionListener {
        /**
         * Receives the order, a button text from string resources, the order id as a string, the
         * raw isQC value and the plate number.
         */
        void onQcConfirm(BaseOrder order, String text, String id, String isQC, String plateNumber);
    }
}
