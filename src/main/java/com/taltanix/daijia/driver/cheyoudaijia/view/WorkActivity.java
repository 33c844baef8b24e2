/*
 * Runs the driver's home screen. It binds the views, leaves data loading to HomePresenter and
 * draws whatever the presenter returns through the HomeContract.View2 and OrderStatusView
 * callbacks. Location fixes, order refreshes and setting refreshes arrive as broadcasts to
 * HomeReceiver, which is registered only between onStart and onStop. For that reason onResume
 * reloads every panel and replays the last cached fix, covering anything missed while the screen
 * was stopped. The work switch goes through startOrOffWork, and the server's reply decides whether
 * showWorkState moves the screen, the timer and the ring to the new state.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NearDriver;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NoticeResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PayRecord;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.changePsw.ChangePswActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.cphedui.chetou.ObleBexActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.MakeUpActivity;
import com.taltanix.daijia.driver.cheyoudaijia.service.LocService;
import com.taltanix.daijia.driver.cheyoudaijia.widget.RotateImageView;

import app.adapter.OrderListAdapter;
import app.driver.home.HomeContract;
import app.driver.home.HomePresenter;
import app.order.action.OrderFlowHelper;
import app.order.host.OrderStatusView;
import app.util.ApiClient;
import app.util.AppUtil;
import app.util.ToastUtils;

import base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The driver's home screen: work switch, online time, income, notices, voice orders, nearby drivers
 * on the map and the drawer with the account screens. The "flag" extra picks a page to open on
 * arrival (1 make-up order, 2 nearby drivers, 3 order list).
 */
public class WorkActivity extends BaseActivity implements HomeContract.View2, OrderStatusView {

    /**
     * Broadcast action that makes the screen reload its orders and the voice order.
     */
    public static final String ORDER_REFRESH = "com.taltanix.daijia.driver.cheyoudaijia.ORDER_REFRESH";
    /**
     * Broadcast action that makes the screen redraw the driver's details from DriverApp.
     */
    public static final String SETTING_REFRESH = "com.taltanix.daijia.driver.cheyoudaijia.SETTING_REFRESH";

    public RecyclerView orderRecyclerView;
    public SwipeRefreshLayout orderSwipeRefreshLayout;
    public RecyclerView incomeRecyclerView;
    public SwipeRefreshLayout incomeSwipeRefreshLayout;
    public ImageView workXiaLa;
    public CheckBox workStart;
    public FrameLayout frameLayout;
    public RotateImageView workRing;
    public DrawerLayout myDrawerLayout;
    public Button btn_create;
    public Button btn_toCity;
    public MapView workMap;
    public ImageView on_off_map;
    public FrameLayout mapLayout;
    public ImageView gpsIcon;
    public TextView work_yesterday_money;
    public TextView work_today_money;
    public LinearLayout workMsgLayout;
    public TextView workMsgNumber;
    public LinearLayout drawer_MsgLayout;
    public TextView drawerMsgNumber;
    public TextView driverName;
    public TextView driverCompany;
    public ImageView driverQR;
    public ImageView driverImg;
    public TextView carName;
    public TextView cartype;
    public TextView carNumber;
    public LinearLayout carContainer;
    public TextView noOrderOrIncome;
    public TextView drawer_month;
    public TextView drawer_balance;
    public TextView encouragingWord;
    public View yes_today_line;
    public LinearLayout yesterDayCon;
    public LinearLayout todayCon;
    public LinearLayout xialaCon;
    public RelativeLayout guideLayout;
    public ImageView workExplain;
    public ImageView nextStep;
    public ImageView drawerExplain;
    public ImageView settingExplain;
    public TextView voiceOrderNumber;
    public RelativeLayout voiceCon;
    public LinearLayout myVoiceOrder;
    public TextView voiceOrderTime;
    public TextView playVoiceBtn;
    public TextView createOrderBtn;
    public TextView contractUserBtn;
    public Button btnTixian;
    public TextView workMsgText;
    public TextView drawerMsgText;
    public TextView cuurentAddr;
    public TextView gpsNumber;

    /**
     * Returned by ButterKnife.bind in onCreate and unbound last in onDestroy, after every call
     * that still touches the views.
     */
    public Unbinder unbinder;
    public HomePresenter presenter;
    public OrderListAdapter orderAdapter;
    public IncomeAdapter incomeAdapter;
    public BaiduMap baiduMap;
    public MediaPlayer voicePlayer;
    public MediaPlayer statusPlayer;
    /**
     * The voice order last passed to showVoiceOrder, possibly null; the play, create-order and
     * contact buttons all act on this value.
     */
    public VoiceOrder voiceOrder;
    /**
     * The work state last applied by showWorkState; setOnlineTime and showDriverInfo compare
     * against it.
     */
    public boolean online;
    /**
     * Set by the first fix after onCreate: the map is centred and the login position uploaded once.
     */
    public boolean located;
    /**
     * A fresh instance is made in each onStart and unregistered in onStop, so broadcasts reach the
     * screen only while it is started.
     */
    public HomeReceiver homeReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        // Binding must come before initViews, which uses the view fields.
        unbinder = ButterKnife.bind(this);
        presenter = new HomePresenter(this, this);
        // initViews must run before showWorkState, because showWorkState calls setOnline on the
        // order adapter created there.
        initViews();
        presenter.initPush();
        presenter.checkLocationServices();
        DriverInfo driverInfo = DriverApp.getInstance().getDriverInfo();
        // Driver status 0 is off work; any other status is on work.
        showWorkState(driverInfo != null && driverInfo.status != 0);
        DriverApp.getInstance().startLocationService();
        // A missing flag reads as 0, which opens nothing.
        openPage(getIntent().getIntExtra("flag", 0));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps later getIntent calls consistent with the flag handled
        // here.
        setIntent(intent);
        openPage(intent.getIntExtra("flag", 0));
    }

    public void initViews() {
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new OrderListAdapter(this, this, this, String.valueOf(DriverApp.getInstance().getDriverId()));
        // Tapping an order opens the screen that OrderFlowHelper picks for its orderType, and
        // passes the id and type that screen needs to load the order.
        orderAdapter.setItemClickListener(position -> {
            BaseOrder order = orderAdapter.getOrders().get(position);
            Intent intent = new Intent(this, OrderFlowHelper.flowScreen(order.orderType));
            intent.putExtra("orderId", order.orderId);
            intent.putExtra("orderType", order.orderType);
            startActivity(intent);
        });
        // The order action opens ObleBexActivity and passes the order's id, plate number, isQC
        // flag, source, activity id and status.
        orderAdapter.setOrderActionListener((order, text, id, isQC, plateNumber) -> {
            Intent intent = new Intent(this, ObleBexActivity.class);
            intent.putExtra("orderId", id);
            intent.putExtra("plateNumber", plateNumber);
            intent.putExtra("isQC", isQC);
            intent.putExtra("fromSource", order.fromSource);
            intent.putExtra("activityId", order.activityId);
            intent.putExtra("status", order.status);
            startActivity(intent);
        });
        orderRecyclerView.setAdapter(orderAdapter);
        // Pull-to-refresh reloads only its own list; the spinner stops in showOrders or showIncome
        // when the data arrives.
        orderSwipeRefreshLayout.setOnRefreshListener(() -> presenter.loadOrders());
        incomeAdapter = new IncomeAdapter();
        incomeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        incomeRecyclerView.setAdapter(incomeAdapter);
        incomeSwipeRefreshLayout.setOnRefreshListener(() -> presenter.loadIncome());
        baiduMap = workMap.getMap();
        baiduMap.setMyLocationEnabled(true);
        workRing.setPeroid(1);
        voiceCon.setOnClickListener(v -> startActivity(new Intent(this, VoiceOrdersActivity.class)));
        playVoiceBtn.setOnClickListener(v -> playVoice());
        createOrderBtn.setOnClickListener(v -> {
            Intent intent = new Intent(this, MakeUpActivity.class);
            intent.putExtra("voiceOrder", voiceOrder);
            startActivity(intent);
        });
        contractUserBtn.setOnClickListener(v -> AppUtil.call(this, voiceOrder.passengerPhone));
        // The guide is shown on the first start only.
        if (!DriverApp.profilePrefs.getBoolean("workGuideShown", false)) {
            guideLayout.setVisibility(View.VISIBLE);
        }
        // Tapping next hides the guide and stores the flag, so later starts skip it.
        nextStep.setOnClickListener(v -> {
            guideLayout.setVisibility(View.GONE);
            DriverApp.profilePrefs.edit().putBoolean("workGuideShown", true).apply();
        });
    }

    /**
     * 1 opens the make-up order screen, 2 the nearby drivers, 3 shows the order list; others stay.
     */
    public void openPage(int flag) {
        if (flag == 1) {
            startCreate();
        } else if (flag == 2) {
            startActivity(new Intent(this, NearDriverActivity.class));
        } else if (flag == 3) {
            // Flag 3 collapses the income panel so that the order list is in view, then scrolls
            // the list to its first order.
            xialaCon.setVisibility(View.GONE);
            orderRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        homeReceiver = new HomeReceiver();
        IntentFilter filter = new IntentFilter(LocService.ON_GET_LOCATION);
        filter.addAction(ORDER_REFRESH);
        filter.addAction(SETTING_REFRESH);
        registerReceiver(homeReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map's lifecycle calls are forwarded to the MapView in onResume, onPause and
        // onDestroy, as the Baidu map SDK expects.
        workMap.onResume();
        presenter.loadDriverInfo();
        presenter.loadOrders();
        presenter.loadIncome();
        presenter.loadNotice();
        presenter.loadVoiceOrder();
        // Broadcasts sent while the screen was stopped were missed, so the fix cached in DriverApp
        // is applied now. If there is no fix yet, the map waits for the next broadcast.
        BDLocation location = DriverApp.getInstance().getBdLocation();
        if (location != null) {
            onLocation(location);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        workMap.onPause();
    }

    @Override
    public void onStop() {
        // Unregistering here pairs with the registration in onStart, so every receiver made there
        // is removed once.
        unregisterReceiver(homeReceiver);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The timer, the ring, both media players and the adapter are released before the map is
        // destroyed and the views are unbound.
        presenter.onStop();
        workRing.stop();
        stopVoice();
        releaseAudio();
        orderAdapter.release();
        workMap.onDestroy();
        unbinder.unbind();
        super.onDestroy();
    }

    public class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LocService.ON_GET_LOCATION.equals(intent.getAction())) {
                // The fix travels as a parcelable under "params_location".
                onLocation(intent.getParcelableExtra("params_location"));
            } else if (ORDER_REFRESH.equals(intent.getAction())) {
                presenter.loadOrders();
                presenter.loadVoiceOrder();
            } else {
                showDriverInfo();
            }
        }
    }

    public void onLocation(BDLocation location) {
        // The GPS icon is selected only for a satellite fix; any other fix type clears it.
        gpsIcon.setSelected(location.getLocType() == BDLocation.TypeGpsLocation);
        // The radius is truncated, not rounded: 35.8 shows as 35.
        gpsNumber.setText(getString(R.string.work_radius, (int) location.getRadius()));
        baiduMap.setMyLocationData(new MyLocationData.Builder()
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .direction(location.getDirection())
                .build());
        // Only the first fix after onCreate centres the map and uploads the position. Later fixes
        // only move the location marker, so a map the driver has panned stays where it is.
        if (!located) {
            located = true;
            centerMap(location);
            presenter.uploadLocation(location.getLatitude(), location.getLongitude());
        }
        // Every fix, including the one replayed in onResume, refreshes the address line and the
        // nearby drivers.
        presenter.reverseGeocode(location.getLatitude(), location.getLongitude());
        presenter.loadNearDrivers(location.getLatitude(), location.getLongitude());
    }

    public void centerMap(BDLocation location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
    }

    public void showWorkState(boolean online) {
        this.online = online;
        orderAdapter.setOnline(online);
        workStart.setChecked(online);
        if (online) {
            workRing.resume();
            // The timer counts from the "onlineTime" stored in profilePrefs. If none is stored it
            // starts from now, which means zero elapsed time.
            presenter.startOnlineTimer(DriverApp.profilePrefs.getLong("onlineTime", System.currentTimeMillis()));
        } else {
            workRing.pause();
            presenter.onStop();
            // The label goes back to its idle text; setOnlineTime ignores ticks while offline, so
            // a late tick cannot overwrite it.
            workStart.setText(R.string.start_work);
        }
    }

    /**
     * Tells the server the driver goes on or off work; on success the location and the
     * timekeeping services follow the new state.
     */
    public void startOrOffWork() {
        // The checkbox has already toggled by the time this runs, so its state is the one the
        // driver is asking for.
        final boolean goOnline = workStart.isChecked();
        // Going online needs location services, and the switch is put back if the check fails.
        // Going offline skips the check.
        if (goOnline && !presenter.checkLocationServices()) {
            workStart.setChecked(false);
            return;
        }
        String token = DriverApp.getInstance().getDriverInfo().employToken;
        ApiService api = ApiClient.createService(ApiService.class);
        Call<NormalBody> call = goOnline ? api.online(token) : api.offline(token);
        showLoading(false);
        call.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                dismissLoading();
                // A non-200 HTTP status is handled like a network failure: the switch is reverted
                // and the generic error is shown.
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                // A non-zero code in the body means the server refused the change: the switch is
                // put back and the message for that code is shown.
                if (body.code != 0) {
                    workStart.setChecked(!goOnline);
                    ToastUtils.show(ApiClient.errorMessage(WorkActivity.this, body.code));
                    return;
                }
                // Local state changes only after the server has accepted; timekeeping starts or
                // stops to match the new state.
                if (goOnline) {
                    presenter.startTimeKeeping();
                    DriverApp.getInstance().startLocationService();
                } else {
                    presenter.stopTimeKeeping();
                }
                showWorkState(goOnline);
                // Reloading the driver info brings in the server's status; showDriverInfo
                // reapplies the work state only if that status differs.
                presenter.loadDriverInfo();
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                dismissLoading();
                // Transport failures and non-200 replies both pass the fixed code -100 to
                // errorMessage.
                workStart.setChecked(!goOnline);
                ToastUtils.show(ApiClient.errorMessage(WorkActivity.this, -100));
            }
        });
    }

    public void doXiaLa() {
        // Toggles the xiala panel. The arrow's selected state follows the panel, and income
        // reloads only when the panel opens.
        boolean open = xialaCon.getVisibility() != View.VISIBLE;
        xialaCon.setVisibility(open ? View.VISIBLE : View.GONE);
        workXiaLa.setSelected(open);
        if (open) {
            presenter.loadIncome();
        }
    }

    public void startCreate() {
        startActivity(new Intent(this, MakeUpActivity.class));
    }

    public void startToCity() {
        startActivity(new Intent(this, WorkCarLine.class));
    }

    public void onOrOffMap() {
        // Same toggle for the map panel and its switch icon.
        boolean show = mapLayout.getVisibility() != View.VISIBLE;
        mapLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        on_off_map.setSelected(show);
    }

    public void startQR() {
        startActivity(new Intent(this, MyQRCodeActivity.class));
    }

    public void yesterdayCon() {
        startLiuShui("yesterday");
    }

    public void todayCon() {
        startLiuShui("today");
    }

    /**
     * LiuShuiActivity receives the period as "type": "yesterday", "today" or "thismonth", one per
     * caller in this class.
     */
    public void startLiuShui(String type) {
        Intent intent = new Intent(this, LiuShuiActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    public void tixian() {
        startActivity(new Intent(this, TixianActivity.class));
    }

    public void startMessage() {
        startActivity(new Intent(this, MessageActivity.class));
    }

    public void startMessage2() {
        // The drawer closes first, so returning from the messages screen lands on the home view.
        myDrawerLayout.closeDrawer(GravityCompat.START);
        startMessage();
    }

    public void closeMsg() {
        // Hides only the home banner, and closeMsg2 hides only the drawer copy; the next
        // showNotice shows both again.
        workMsgLayout.setVisibility(View.GONE);
    }

    public void closeMsg2() {
        drawer_MsgLayout.setVisibility(View.GONE);
    }

    public void myBalcnce() {
        startActivity(new Intent(this, DetailActivity.class));
    }

    /**
     * Replays the recorded track of locs.json through the location service.
     */
    public void btnTest() {
        Intent intent = new Intent(this, LocService.class);
        intent.setAction(LocService.ACTION_STOP_ANALOG_LOCATION);
        startService(intent);
    }

    public void toRecharge() {
        startActivity(new Intent(this, PayCentreActivity.class));
    }

    public void startAccount() {
        startLiuShui("thismonth");
    }

    public void startReferrer() {
        startActivity(new Intent(this, MyReferrerActivity.class));
    }

    public void startRebate() {
        startActivity(new Intent(this, RebateActivity.class));
    }

    public void startPassword() {
        startActivity(new Intent(this, ChangePswActivity.class));
    }

    public void startUs() {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    public void startMore() {
        startActivity(new Intent(this, MoreActivity.class));
    }

    public void openDrawer() {
        myDrawerLayout.openDrawer(GravityCompat.START);
    }

    public void logout() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.hint)
                .setMessage(R.string.sure_logout)
                .setPositiveButton(R.string.ok, (DialogInterface dialog, int which) -> {
                    // On confirmation the app stops timekeeping, asks LocService to stop with
                    // "exit" set, clears the session in DriverApp, then opens the login screen.
                    // finish removes this screen, so Back cannot return to it.
                    presenter.stopTimeKeeping();
                    Intent stop = new Intent(this, LocService.class);
                    stop.setAction(LocService.ACTION_STOP_LOCATION);
                    stop.putExtra("exit", true);
                    startService(stop);
                    DriverApp.getInstance().logout();
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void rePosition() {
        // Uses the last cached fix instead of requesting a new one; if there is none, a toast
        // reports the failure.
        BDLocation location = DriverApp.getInstance().getBdLocation();
        if (location == null) {
            ToastUtils.show(getString(R.string.lc_failed));
            return;
        }
        centerMap(location);
        presenter.loadNearDrivers(location.getLatitude(), location.getLongitude());
    }

    public void refreshNotice() {
        presenter.loadNotice();
    }

    public void onNetLost() {
        // The address line shows the offline notice until showAddress writes a new address.
        cuurentAddr.setText(R.string.no_net);
    }

    public void onNetRestored() {
        // On reconnect only orders and notices reload; income and the voice order wait for the
        // next onResume.
        presenter.loadOrders();
        presenter.loadNotice();
    }

    public void playVoice() {
        // The previous player is released first, so at most one voice player exists at a time.
        stopVoice();
        voicePlayer = new MediaPlayer();
        try {
            voicePlayer.setDataSource(voiceOrder.httppath);
            // Playback starts once the async preparation finishes. If setting the source throws, a
            // toast is shown and nothing plays.
            voicePlayer.setOnPreparedListener(MediaPlayer::start);
            voicePlayer.prepareAsync();
        } catch (Exception e) {
            ToastUtils.show(getString(R.string.voice_play_failed));
        }
    }

    public void stopVoice() {
        // Releasing and nulling the player makes repeated calls harmless, for example from
        // onDestroy after playback has already ended.
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
    }

    @Override
    public BasePresenter getRxManager() {
        return progressHelper;
    }

    @Override
    public void setOnlineTime(String text) {
        // Called from the presenter's timer thread.
        runOnUiThread(() -> {
            if (online) {
                workStart.setText(text);
            }
        });
    }

    @Override
    public void showTotalOrders(int total) {
        voiceOrderNumber.setText(String.valueOf(total));
        // The voice order count badge is hidden when the count is zero.
        voiceCon.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDriverInfo() {
        DriverInfo driverInfo = DriverApp.getInstance().getDriverInfo();
        // Nothing is drawn until DriverApp holds driver info.
        if (driverInfo == null) return;
        driverName.setText(driverInfo.realName);
        driverCompany.setText(driverInfo.companyAbbreviation);
        presenter.loadAvatar(driverImg, driverInfo.photo);
        drawer_month.setText(String.valueOf(driverInfo.thisMonthInCome));
        drawer_balance.setText(driverInfo.virtual);
        carName.setText(driverInfo.carName_zhuan);
        cartype.setText(driverInfo.carTypeName_zhuan);
        carNumber.setText(driverInfo.carNumber_zhuan);
        // The car row is hidden when the driver has no car number.
        carContainer.setVisibility(driverInfo.carNumber_zhuan == null ? View.GONE : View.VISIBLE);
        // The work state is reapplied only when the server status disagrees with the screen, so a
        // matching status does not restart the online timer. For example, a screen showing online
        // that receives status 0 switches to offline.
        if (online != (driverInfo.status != 0)) {
            showWorkState(driverInfo.status != 0);
        }
    }

    @Override
    public void hideNotice() {
        workMsgLayout.setVisibility(View.GONE);
        drawer_MsgLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNotice(int notRead, NoticeResult notice) {
        // Shows the text of the first content item. With a null notice or a null or empty list,
        // the generic new_notice string is shown instead.
        String text = notice != null && notice.content != null && !notice.content.isEmpty()
                ? notice.content.get(0).content : getString(R.string.new_notice);
        workMsgLayout.setVisibility(View.VISIBLE);
        drawer_MsgLayout.setVisibility(View.VISIBLE);
        workMsgNumber.setText(String.valueOf(notRead));
        drawerMsgNumber.setText(String.valueOf(notRead));
        workMsgText.setText(text);
        drawerMsgText.setText(text);
    }

    @Override
    public void showVoiceOrder(VoiceOrder voiceOrder) {
        // Stored even when null, so the voice buttons always act on the current order.
        this.voiceOrder = voiceOrder;
        if (voiceOrder == null) {
            myVoiceOrder.setVisibility(View.GONE);
            return;
        }
        // While a voice order of the driver's own is shown, the count badge gives way to it.
        voiceCon.setVisibility(View.GONE);
        myVoiceOrder.setVisibility(View.VISIBLE);
        // Shows the seconds followed by a double quote: 12 shows as 12".
        voiceOrderTime.setText(voiceOrder.voiceSec + "\"");
    }

    @Override
    public void showIncome(List<PayRecord> records, double todayTotal, double yesterdayTotal) {
        incomeSwipeRefreshLayout.setRefreshing(false);
        // String.valueOf on a double always prints a decimal part: 30 shows as "30.0" and 12.5 as
        // "12.5".
        work_today_money.setText(String.valueOf(todayTotal));
        work_yesterday_money.setText(String.valueOf(yesterdayTotal));
        incomeAdapter.setRecords(records);
    }

    @Override
    public void showOrders(List<BaseOrder> orders) {
        orderSwipeRefreshLayout.setRefreshing(false);
        // orders must not be null; an empty list shows the empty-state text instead.
        noOrderOrIncome.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        orderAdapter.setOrders(orders);
    }

    @Override
    public void showAddress(String address) {
        cuurentAddr.setText(address);
    }

    @Override
    public void showNearDrivers(List<NearDriver> drivers) {
        // The driver count goes to DriverApp and its widget before the markers are redrawn.
        DriverApp.setDriverNo(drivers.size());
        DriverApp.getInstance().sendWidgetUpdate();
        // clear removes every overlay, so markers from the previous fix do not pile up.
        baiduMap.clear();
        for (NearDriver driver : drivers) {
            baiduMap.addOverlay(new MarkerOptions()
                    .position(new LatLng(driver.driverLat, driver.driverLng))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.near_driver_icon)));
        }
    }

    @Override
    public void playAudio(int audioRes) {
        // Any earlier status sound is released first, so only one statusPlayer exists at a time.
        releaseAudio();
        statusPlayer = MediaPlayer.create(this, audioRes);
        // MediaPlayer.create returns null when the resource cannot be played, and nothing plays in
        // that case.
        if (statusPlayer != null) {
            statusPlayer.start();
        }
    }

    @Override
    public void playAlertAudio(int audioRes) {
        playAudio(audioRes);
        if (statusPlayer != null) {
            // Alert sounds repeat until stopAudio or releaseAudio is called.
            statusPlayer.setLooping(true);
        }
    }

    @Override
    public void stopAudio() {
        if (statusPlayer != null) {
            // stop halts the sound but keeps the player; only releaseAudio frees it.
            statusPlayer.stop();
        }
    }

    @Override
    public void releaseAudio() {
        if (statusPlayer != null) {
            statusPlayer.release();
            statusPlayer = null;
        }
    }

    /**
     * Today's income records: time and amount per row.
     */
    public class IncomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The list given to setRecords is kept as is, not copied.
         */
        public List<PayRecord> records = new ArrayList<>();

        public void setRecords(List<PayRecord> records) {
            // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
            this.records = records == null ? new ArrayList<>() : records;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the platform's two-line
            // row.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The first line shows the record's time formatted as "HH:mm", such as 14:05; the
            // second line shows its amount.
            PayRecord record = records.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1))
                    .setText(AppUtil.DateFormatter.formatDate(record.happend, "HH:mm"));
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(String.valueOf(record.money));
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }
}
