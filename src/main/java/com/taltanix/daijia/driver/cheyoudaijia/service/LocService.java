/*
 * Runs as a foreground Android service that drives Baidu location updates for a driver app and
 * decides what to store from each reported point. onStartCommand picks the update interval from
 * whether any DynamicOrder rows exist and the driver's status, then restartLocationClient applies
 * it. Each point arrives in onReceiveLocation, which refreshes the token when due, broadcasts the
 * point and passes it to handleLocation. Accepted points are attached to every active order
 * through uploadOrderPoints and saveTransitionPoint, or written as the driver's idle LocationInfo
 * record. A connectivity receiver registered in onCreate swaps the foreground notification icon
 * and signals network loss or return, and a replay mode feeds recorded points from an asset
 * through the same path.
 */
package com.taltanix.daijia.driver.cheyoudaijia.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Log;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.TrackReceiver;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.LocPoint;
import com.taltanix.daijia.driver.cheyoudaijia.bean.LocationInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.LocsJson;
import com.taltanix.daijia.driver.cheyoudaijia.bean.LuaPos;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.main.MainActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.WorkActivity;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import app.util.ApiClient;
import app.util.AppUtil;
import app.util.Base64Util;
import app.util.FileUtils;
import app.util.LocationConverter;
import app.util.LocationFilter;
import app.util.LogUtil2;
import app.util.NotificationHelper;
import app.util.StringUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.config.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.core.app.NotificationCompat;

/**
 * Registers itself as the listener in restartLocationClient, so the SDK delivers each reading to
 * onReceiveLocation on this instance.
 */
public class LocService extends Service implements BDLocationListener {
    public static final String TAG = "LocService";

    /**
     * Shared by the foreground notification, enableLocInForeground and GrayInnerService, so each
     * startForeground call with it replaces the same visible notification.
     */
    public static final int NOTIFICATION_ID = 0x666666;
    public static final String ACTION_START_LOCATION = "com.taltanix.daijia.driver.cheyoudaijia.location.ACTION_START_LOCATION";
    public static final String ACTION_STOP_ANALOG_LOCATION = "com.taltanix.daijia.driver.cheyoudaijia.location.ACTION_STOP_Analog_LOCATION";
    public static final String ACTION_STOP_LOCATION = "com.taltanix.daijia.driver.cheyoudaijia.location.ACTION_STOP_LOCATION";
    public static final String ON_GET_LOCATION = "com.taltanix.daijia.driver.cheyoudaijia.location.ON_GET_LOCATION";
    public static final String TOKEN_OUT_DATE = "com.taltanix.daijia.driver.cheyoudaijia.location.TOKEN_OUT_DATE";
    public static final String EMPTY_STRING = "";
    /**
     * Static and assigned in the constructor; the static saveLocationInfo and saveLocation read
     * it, so a LocService must have been constructed before either is called.
     */
    public static DriverApp driverApp;

    /**
     * Vibration timing handed to the no-network notifications posted by connectivityReceiver.
     */
    public long[] vibratePattern = {0, 100, 200, 300};
    public LocationClientOption locationOption;
    public LocationClient locationClient;
    public List<Notification> notifications = null;
    public NotificationManager notificationManager;
    public Notification foregroundNotification;
    public DriverInfo driverInfo;
    /**
     * Set when the network drops (unless started from the application) and cleared once the
     * reconnect broadcast with flag 1 has gone out.
     */
    public boolean networkLost = false;
    /**
     * Interval in milliseconds given to the location option; 8000 holds only until onStartCommand
     * chooses 5000, 15000 or one minute.
     */
    public int scanSpan = 8000;
    public static final int ALARM_REQUEST_CODE = 6666;
    /**
     * 60000 ms; used both as the idle scan interval and as the alarm delay.
     */
    public static final int ONE_MINUTE_MS = 1 * 60 * 1000;
    //滴答定时器
    public Timer tickTimer;
    public TimerTask tickTask;
    /**
     * Seconds counted by tickTask since startTickTimer last reset it.
     */
    public long tickCount;
    //维持push活性
    public Timer pushTimer;
    public TimerTask pushTask;
    //应用中谁开启的服务 默认空
    public String fromSource;
    /**
     * Last point accepted by LocationFilter; each new point is judged against it, and rejected
     * points never replace it.
     */
    public LuaPos lastLuaPos = null;
    /**
     * Holds a network point that followed a GPS point while it waits to be judged by the next
     * reading; one field shared by every order in uploadOrderPoints.
     */
    public Location lastLocation;
    public TrackReceiver trackReceiver = new TrackReceiver();  //记录锁屏跟解锁
    /**
     * Static so the power manager and wake lock are created once and outlive individual service
     * instances.
     */
    public static PowerManager powerManager;
    public static PowerManager.WakeLock wakeLock;
    /**
     * Position in the replayed point list; goes back to 0 when replay reaches the end.
     */
    public int analogIndex = 0;

    public LocService() {
        driverApp = DriverApp.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Cached here and refreshed by connectivityReceiver; handleLocation reads its id for idle
        // saves.
        driverInfo = driverApp.getDriverInfo();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with the unregisterReceiver call in onDestroy; registering anywhere else would
        // break that pairing.
        registerReceiver(connectivityReceiver, filter);
        // Must exist before showNotification adds to it and before connectivityReceiver checks it.
        notifications = new ArrayList<>();
    }

    private void logLifeCycle(String string) {
        LogUtil2.debug("serviceLifeCircle", string);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logLifeCycle("lifeCircle--->onStartCommand");
        // A null intent (sticky restart) or an intent without an action falls back to starting
        // location.
        String action = ACTION_START_LOCATION;
        if (intent != null && intent.getAction() != null) {
            action = intent.getAction();
            logLifeCycle("gotAction-->" + action);
            fromSource = intent.getStringExtra("from");
            logLifeCycle("from-->" + fromSource);
            if (fromSource == null) {
                fromSource = "";
            }
        }
        // The foreground notification is posted before any branch runs because
        // restartLocationClient later hands foregroundNotification to the SDK; the large icon is
        // bright when started by the application or when online, dark otherwise.
        if ("application".equals(fromSource)) {
            startForegroundWithIcon(LocService.this, R.mipmap.lg_launcher);
        } else {
            if (AppUtil.isNetworkAvailable(driverApp)) {
                startForegroundWithIcon(LocService.this, R.mipmap.lg_launcher);
            } else {
                startForegroundWithIcon(LocService.this, R.mipmap.dark_launcher);
            }
        }
        // Reached only with a non-null intent, since the action defaults to start otherwise; halts
        // updates and the push timer, and ends the service only when the exit extra is true.
        if (ACTION_STOP_LOCATION.equals(action)) {
            if (locationClient != null) {
                locationClient.stop();
            }
            stopTimers();
            if (intent.getBooleanExtra("exit", false)) {
                try {
                    stopSelf();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        } else if (ACTION_START_LOCATION.equals(action)) {
            // Any stored order gives 5000 ms and registers the screen receiver once; none gives
            // 60000 ms when status is 0, else 15000 ms, and removes the screen receiver.
            List<DynamicOrder> orders = DynamicOrder.findAll();
            if (orders.size() != 0) {
                scanSpan = 5000;
                if (!DriverApp.isStarted()) {
                    registerScreenReceiver();
                }
            } else {
                unregisterScreenReceiver();
                if (DriverApp.getInstance().getDriverInfo().status == 0) {

                    scanSpan = ONE_MINUTE_MS;
                } else {
                    scanSpan = 15000;
                }
            }
            // Rebuilds the client so the newly chosen scanSpan takes effect.
            restartLocationClient();
            //1分钟定时器
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent1 = new Intent();
            intent1.setAction("com.taltanix.daijia.driver.cheyoudaijia.GRAY_ACTTION");
            intent1.setPackage(getPackageName());
            // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each
            // start replaces the pending alarm instead of adding another; it fires once, a minute
            // from now, waking the device if needed.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, ALARM_REQUEST_CODE, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ONE_MINUTE_MS, pendingIntent);
        } else if (action.equals(ACTION_STOP_ANALOG_LOCATION)) {
            if (locationClient != null) {
                locationClient.stop();
            }
            try {
                InputStream in = getAssets().open("locs.json");
                //获取文件的字节数
                int lenght = in.available();
                //创建byte数组
                byte[] buffer = new byte[lenght];
                //将文件中的数据读到byte数组中
                in.read(buffer);
                in.close();
                String s2 = new String(buffer);

                // Final so the timer task below can read the parsed list.
                final LocsJson locsJson = new Gson().fromJson(s2, LocsJson.class);

                final Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // After every point has been sent the index returns to 0 and the timer
                        // cancels itself; an empty list ends on the first run.
                        if (analogIndex == locsJson.orderLocations.size()) {
                            analogIndex = 0;
                            timer.cancel();
                            return;
                        }
                        BDLocation location = new BDLocation();
                        LocPoint Point = locsJson.orderLocations.get(analogIndex);
                        location.setAddr(new Address.Builder().city("成都市").street("锦绣大道南段").province("四川省").build());
                        // Points marked gps get location type 61 and all others 161; every
                        // replayed point carries the same fixed address.
                        location.setLocType(Point.locType.equals("gps") ? 61 : 161);
                        location.setRadius(Point.radius);
                        location.setTime(AppUtil.DateFormatter.formatDate(Point.locDate, "yyyy-MM-dd HH:mm:ss"));
                        location.setLatitude(Point.latitude);
                        location.setLongitude(Point.longitude);
                        location.setDirection(Point.direction);
                        onReceiveLocation(location);
                        analogIndex++;
                    }
                };
                // The first point is sent at once, then one every 300 ms on this Timer's thread.
                timer.schedule(timerTask, 0, 300);
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }


    @SuppressLint("InvalidWakeLockTag")
    private void registerScreenReceiver() {
        // Creates the static power manager and a partial wake lock once; this method does not
        // acquire the lock. The receiver goes on the application context and DriverApp's started
        // flag records it, which the caller checks to avoid registering twice.
        if (powerManager == null) {
            powerManager = (PowerManager) driverApp.getSystemService(POWER_SERVICE);
        }
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "track upload");
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        driverApp.registerReceiver(trackReceiver, intentFilter);
        DriverApp.setStarted(true);
    }

    private void unregisterScreenReceiver() {
        // Unregisters only while the flag says registered; the try covers the exception
        // unregisterReceiver throws for a receiver not registered on that context.
        if (DriverApp.isStarted()) {
            try {
                driverApp.unregisterReceiver(trackReceiver);
                DriverApp.setStarted(false);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate, drops the foreground notification, and stops the
        // SDK, the push timer and the screen receiver.
        unregisterReceiver(connectivityReceiver);
        stopForeground(true);
        if (locationClient != null) {
            locationClient.disableLocInForeground(true);
            locationClient.stop();
        }
        //清理定时器
        stopTimers();
        unregisterScreenReceiver();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    private void startPushKeepAlive() {
        // Creates the timer only when none exists, so the call made for every valid point does not
        // stack timers; stopTimers nulls both so a later point starts a new one.
        if (pushTimer == null || pushTask == null) {
            pushTimer = new Timer();
            pushTask = new TimerTask() {
                @Override
                public void run() {
                    if (!PushManager.getInstance().isPushTurnedOn(driverApp)) {
                        PushManager.getInstance().turnOnPush(driverApp);
                    }
                    driverApp.startUploadService();
                }
            };
            //每 5 秒查询一下 push 服务是否打开 , 如果没有则打开
            pushTimer.schedule(pushTask, 0, 5000);
        }
    }

    /**
     * Counts seconds from zero and cancels its timer once the count passes twice scanSpan: with
     * scanSpan 5000, tick 10 gives 10000, not above 10000, and tick 11 gives 11000 and cancels.
     */
    private void startTickTimer() {
        if (tickTimer != null || tickTask != null) {
            tickTimer.cancel();
            tickTask.cancel();
        }
        tickCount = 0;
        tickTimer = new Timer();
        tickTask = new TimerTask() {
            @Override
            public void run() {
                tickCount++;
                if (tickCount * 1000 > scanSpan * 2) {
                    tickTimer.cancel();
                }
            }
        };
        tickTimer.schedule(tickTask, 0, 1000);
    }

    private void stopTimers() {
        // Cancels only the push keep-alive pair and nulls it so startPushKeepAlive can rebuild it;
        // the tick timer is not touched.
        if (pushTimer != null) {
            pushTimer.cancel();
            pushTimer = null;
        }
        if (pushTask != null) {
            pushTask.cancel();
            pushTask = null;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        //检查token是否要刷新
        if (needsTokenRefresh()) {
            // The token check runs before the point is validated, so even a failed reading can
            // trigger a refresh.
            String token = DriverApp.getInstance().getDriverInfo().employToken;
            refreshToken(token);
        }
        if (bdLocation != null) {
            // Coordinates equal to Double.MIN_VALUE or exactly 0.0 count as no result; LOC_FAILED
            // is broadcast and nothing is stored or forwarded.
            if (bdLocation.getLongitude() == Double.MIN_VALUE ||
                    bdLocation.getLatitude() == Double.MIN_VALUE ||
                    bdLocation.getLatitude() == Double.MIN_VALUE ||
                    bdLocation.getLongitude() == Double.MIN_VALUE ||
                    bdLocation.getLatitude() == 0.0 ||
                    bdLocation.getLongitude() == 0.0) {
                Intent intent = new Intent();
                intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.view.LOC_FAILED");
                sendBroadcast(intent);
                //没取到数据则不往下走
                return;
            }
            // Listeners receive the raw BDLocation under params_location before any filtering.
            broadcastLocation(bdLocation, ON_GET_LOCATION);
            String city = bdLocation.getCity();
            // For the four municipality provinces the province string replaces the city; the
            // chosen value is stored Base64-encoded under the city key.
            if (StringUtils2.notBlank(bdLocation.getProvince()) && (bdLocation.getProvince().contains("北京")
                    || bdLocation.getProvince().contains("天津") || bdLocation.getProvince().contains("重庆")
                    || bdLocation.getProvince().contains("上海"))) {
                city = bdLocation.getProvince();
            }
            SharedPreferences.Editor editor = AppConfig.getInstance().getPreferences().edit();
            editor.putString("city", Base64Util.encode(city));
            editor.apply();
            // Publishes the point on DriverApp and starts the push keep-alive with the first valid
            // point.
            driverApp.setBdLocation(bdLocation);
            startPushKeepAlive();
            handleLocation(bdLocation);
        }
    }

    //handleLocation保存和上传
    private void handleLocation(BDLocation location) {
        //Lua脚本库过滤
        LuaPos currPos = LuaPos.fromLocation(location);
        writeDebugLog("收到定位信息：\n" + describeLocation(location));
        // lastLuaPos advances only on acceptance, so after a rejected jump the next point is still
        // compared with the last accepted one.
        boolean isLocationRight = LocationFilter.getInstance().shouldAccept(lastLuaPos, currPos);
        if (isLocationRight) {
            lastLuaPos = currPos;
            LogUtil2.debug("bd_loc", "true");
            //通过了Lua脚本
            Location locationNew = LocationConverter.convert(location);
            // With active orders the point is attached to each; otherwise it becomes the idle
            // position, inserted when the stored record has locationID 0 and otherwise passed with
            // that id to saveLocation.
            List<DynamicOrder> orders = DynamicOrder.findAll();
            if (!orders.isEmpty())  {
                uploadOrderPoints(locationNew, orders);
                writeDebugLog( "通过了Lua脚本，并且有执行中的订单 \n");
            } else {
                writeDebugLog( "通过了Lua脚本，没有执行中的订单 \n");
                LocationInfo historyLocation = LocationInfo.findOneByDriverId(driverInfo.id);
                if (historyLocation.locationID == 0) {
                    saveLocationInfo(locationNew, null);
                } else {
                    saveLocation(locationNew, historyLocation.locationID);
                }
            }
        }else {
            writeDebugLog( "没有通过Lua脚本 \n");
            LogUtil2.debug("bd_loc", "false");
        }
    }

    //上传订单坐标点
    private void uploadOrderPoints(Location location, List<DynamicOrder> orders) {
        // Does nothing while the driver id is 0. For each order the stored last point preLo
        // decides the path: GPS followed by network holds the new point in lastLocation; a held
        // point followed by a non-network point is saved only if isTurnPoint accepts it, then the
        // new one; a held point followed by another network point saves both; otherwise the new
        // point is saved directly.
        long driverId = driverApp.getDriverId();
        if (0 != driverId) {
            boolean needReset = true;
            for (DynamicOrder order : orders) {
                LocationInfo preLo = LocationInfo.findLastByDriverIdAndOrderIdAndOrderType(driverId, order.orderId, order.orderType);
                if (preLo != null) {
                    //上个点是gps而当前点是网络点时，当前点先进入待审判队列
                    if (preLo.locType.equals("gps") && isNetworkLocation(location)) {
                        lastLocation = location;
                        writeDebugLog( "这个点进入了待审判队列\n\n");
                        // Keeps the held point after the loop; one order reaching this branch is
                        // enough.
                        needReset = false;
                    } else if (lastLocation != null && !isNetworkLocation(location)) {
                        //审判待审判队列
                        if (isTurnPoint(preLo, lastLocation, location)) {
                            writeDebugLog( "上个点通过了审判\n");
                            //preLo被替换了，等价于lastLocation
                            LocationInfo preLo1 = saveTransitionPoint(preLo, order, lastLocation);
                            writeDebugLog( "上个点开始插入数据库\n");
                            saveTransitionPoint(preLo1 != null ? preLo1 : preLo, order, location);
                            writeDebugLog( "这个点开始插入数据库\n\n");
                        } else {
                            writeDebugLog("上个点没通过审判\n");
                            saveTransitionPoint(preLo, order, location);
                            writeDebugLog( "这个点开始插入数据库\n\n");
                        }
                    } else if (lastLocation != null && isNetworkLocation(location)) {
                        writeDebugLog( "这个点不是gps，上个点是待审判，则两个都通过 开始插入上个点\n");
                        //preLo被替换了，等价于lastLocation
                        LocationInfo preLo1 = saveTransitionPoint(preLo, order, lastLocation);
                        writeDebugLog( "这个点不是gps，上个点是待审判，则两个都通过 开始插入这个点\n\n");
                        saveTransitionPoint(preLo1 != null ? preLo1 : preLo, order, location);
                    }else {
                        writeDebugLog( "正常插入数据库\n\n");
                        saveTransitionPoint(preLo, order, location);
                    }
                } else {
                    // An order with no stored point gets its first point only in sub-status 3,
                    // without the distance check.
                    if (order.subStatus == 3) {
                        saveLocationInfo(location, order);
                    }
                }
            }
            // Clears the held point unless some order held one in this round.
            if (needReset) {
                lastLocation = null;
            }
        }
    }

    /**
     * The law of cosines gives the angle at the held point between its legs to preLo and to the
     * new point, converted to degrees; 90 to 180 accepts it. Collinear points with the held one
     * between give 180 and pass; a new point back beside preLo gives an angle near 0 and fails. A
     * zero-length leg makes the ratio NaN, and NaN fails the range check.
     */
    private boolean isTurnPoint(LocationInfo preLo, Location lastLocation, Location currentLocation) {
        LatLng preLL = new LatLng(preLo.latitude, preLo.longitude);
        LatLng lastLL = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        LatLng currentLL = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

        double a2Length = DistanceUtil.getDistance(preLL, lastLL);
        double b2Length = DistanceUtil.getDistance(lastLL, currentLL);
        double a2b2Length = DistanceUtil.getDistance(preLL, currentLL);

        double turnAngle = Math.acos((Math.pow(a2Length, 2) + Math.pow(b2Length, 2) - Math.pow(a2b2Length, 2)) / (2 * a2Length * b2Length));
        double pi = 180 / Math.PI;
        turnAngle = turnAngle * pi;
        if (turnAngle >= 90 && turnAngle <= 180) {
            return true;
        }
        return false;
    }

    private boolean isNetworkLocation(Location location) {
        // Any provider that is not exactly network, GPS included, counts as non-network.
        return location.getProvider().equals("network");
    }

    private LocationInfo saveTransitionPoint(LocationInfo preLo, DynamicOrder order, Location lastLocation) {
        // Sub-status 3 saves and adds to mileage only when the point is at least 30 m from preLo:
        // 42.5 m adds 42.5 and returns the new row, 20 m saves nothing and returns null.
        // Sub-status 5 always saves without mileage; any other sub-status returns null.
        if (order.subStatus == 3) {
            LatLng preLL = new LatLng(preLo.latitude, preLo.longitude);
            LatLng currentLL = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            //与上一个点相距不小于30米才存储并累加里程
            double spanSpace = DistanceUtil.getDistance(preLL, currentLL);
            if (spanSpace >= 30) {
                order.mileage = order.mileage + spanSpace;
                order.updateMileage();
                return saveLocationInfo(lastLocation, order);
            }
        } else if (order.subStatus == 5) {
            return saveLocationInfo(lastLocation, order);
        }
        return null;
    }

    public static LocationInfo saveLocationInfo(Location location, DynamicOrder order) {
        // Inserts a new row marked not uploaded; with an order, isNeedUpload is true only for
        // sub-status 3, so sub-status 5 points are stored but flagged not to upload. Without an
        // order the order fields keep their defaults.
        LocationInfo info = new LocationInfo();
        info.driverID = driverApp.getDriverId();
        info.latitude = location.getLatitude();
        info.longitude = location.getLongitude();
        info.speed = location.getSpeed();
        info.radius = location.getAccuracy();
        info.direction = location.getBearing();
        info.locType = location.getProvider();
        info.locDate = location.getTime();
        info.isUploaded = false;
        if (order != null) {
            info.orderId = order.orderId;
            info.orderType = order.orderType;
            info.isNeedUpload = order.subStatus == 3;
        }
        info.save();
        return info;
    }

    public static void saveLocation(Location location, long loc_id) {
        // Fills the same fields as saveLocationInfo but with the given locationID and no order
        // fields, and calls update rather than save.
        LocationInfo info = new LocationInfo();
        info.locationID = loc_id;
        info.driverID = driverApp.getDriverId();
        info.latitude = location.getLatitude();
        info.longitude = location.getLongitude();
        info.speed = location.getSpeed();
        info.radius = location.getAccuracy();
        info.direction = location.getBearing();
        info.locType = location.getProvider();
        info.locDate = location.getTime();
        info.isUploaded = false;
        info.update();
    }

    /**
     * Returns false without driver info. With no stored refreshTime it stores now, so that first
     * call returns true only if refreshTokenTime is 0. Afterwards a refresh is due once half of
     * refreshTokenTime minutes has passed: 120 minutes gives 3,600,000 ms.
     */
    private boolean needsTokenRefresh() {
        DriverInfo driverInfo = DriverApp.getInstance().getDriverInfo();
        if (driverInfo == null) return false;
        SharedPreferences preferences = AppConfig.getInstance().getPreferences();
        long refreshTime = preferences.getLong("refreshTime", 0);
        if (refreshTime == 0) {
            refreshTime = System.currentTimeMillis();
            SharedPreferences.Editor editor = AppConfig.getInstance().getPreferences().edit();
            editor.putLong("refreshTime", refreshTime);
            editor.apply();
        }
        return System.currentTimeMillis() - refreshTime >= driverInfo.refreshTokenTime * 60 * 1000L / 2;
    }

    private void writeDebugLog(String message) {
        // Each message goes through FileUtils.prepareVoiceFile with the xiaoka folder name and
        // point.txt; IO failures are only logged so location handling carries on.
        try {
            FileUtils.prepareVoiceFile(LocService.this, "xiaoka", "point.txt", message);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Synchronized so two restarts cannot interleave on the shared client. It stops any running
     * client, builds fresh options from the current scanSpan (high accuracy, bd09ll coordinates,
     * address, direction, altitude, GPS on), keeps the existing client instance, and starts it
     * bound to foregroundNotification, which startForegroundWithIcon must have set first.
     */
    private synchronized void restartLocationClient() {
        if (locationOption != null) {
            locationOption = null;
        }
        if (this.locationClient != null) {
            this.locationClient.stop();
        }
        locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(scanSpan);
        locationOption.setIsNeedAddress(true);
        locationOption.setNeedDeviceDirect(true);
        locationOption.SetIgnoreCacheException(true);
        locationOption.setIsNeedLocationPoiList(true);
        locationOption.setProdName("em_driver");
        //需要使用gps
        locationOption.setOpenGps(true);
        //需要海拔高度
        locationOption.setIsNeedAltitude(true);

        //重用LocationClient
        if (locationClient == null) {
            locationClient = new LocationClient(this);
        }
        locationClient.setLocOption(locationOption);
        locationClient.registerLocationListener(this);

        locationClient.enableLocInForeground(NOTIFICATION_ID, foregroundNotification);
        locationClient.start();
    }


    /**
     * Enters the foreground with an empty notification under the shared NOTIFICATION_ID and stops
     * itself in the same onStartCommand; it holds no state and cannot be bound.
     */
    public static class GrayInnerService extends Service {

        public String logTag = "Tag";

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onCreate() {
            super.onCreate();
            LogUtil2.debug(logTag, "InnerService -> onCreate");
        }

        @Override
        public void onDestroy() {
            LogUtil2.debug(logTag, "InnerService -> onDestroy");
            super.onDestroy();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            LogUtil2.debug(logTag, "InnerService -> onStartCommand");
            startForeground(NOTIFICATION_ID, new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }


    private void broadcastLocation(BDLocation bdLocation, String action) {
        // Sends the BDLocation as a parcelable extra named params_location under the given action,
        // with no package set on the intent.
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("params_location", bdLocation);
        sendBroadcast(intent);
    }


    /**
     * Calls the refresh endpoint asynchronously with the current token. Code 0 stores the current
     * time as refreshTime, restarting the half-interval wait; -2 or -3 broadcast TOKEN_OUT_DATE
     * and stop the service. Anything else, including non-200 responses, leaves refreshTime
     * unchanged, so the next reading asks again.
     */
    public void refreshToken(String token) {
        ApiService service = ApiClient.createService(ApiService.class);
        Call<NormalBody> call = service.refresh(token);
        call.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() == 200) {
                    NormalBody body = response.body();
                    if (body.code == 0) {
                        //刷新成功 , 记录刷新时间
                        SharedPreferences.Editor editor = AppConfig.getInstance().getPreferences().edit();
                        editor.putLong("refreshTime", System.currentTimeMillis());
                        editor.apply();
                    } else if (body.code == -2 || body.code == -3) { //token失效或不存在，通知重新登录并停止服务
                        Intent intent = new Intent();
                        intent.setAction(TOKEN_OUT_DATE);
                        sendBroadcast(intent);
                        stopSelf();
                    }
                } else {
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {

            }
        });
    }


    /**
     * Posts the foreground notification under NOTIFICATION_ID with iconId as large icon; calling
     * again replaces it, which is how the bright and dark icons show network state. On Android O
     * and later a low-importance channel keyed by the package name is created first; earlier
     * versions get an ongoing NotificationCompat notification. Both paths store the result in
     * foregroundNotification for restartLocationClient.
     */
    private void startForegroundWithIcon(Context context, int iconId) {
        NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), "daijia", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);//开启指示灯
            channel.setLightColor(Color.RED);//指示灯颜色
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC); //锁屏时显示完整通知
            channel.setShowBadge(true);
            m.createNotificationChannel(channel);
            Intent resultIntent = new Intent(context, MainActivity.class);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);
            Notification.Builder mBuilder =
                    new Notification.Builder(context)
                            .setContentTitle(getResources().getString(R.string.app_name))
                            .setContentText(getResources().getString(R.string.app_name) + context.getResources().getString(R.string.houtai))
                            .setWhen(System.currentTimeMillis())
                            .setSmallIcon(R.mipmap.bar_icon) //needs white icon with transparent BG (for pre-lollipop)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId))
                            .setVibrate(new long[]{0, 500, 1000, 1500})
                            .setContentIntent(resultPendingIntent)
                            .setPriority(Notification.PRIORITY_LOW)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setChannelId(context.getPackageName())
                            .setTicker(getResources().getString(R.string.app_name) + "正在后台运行")  //通知首次出现在通知栏，带上升动画效果的
                            .setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);

            foregroundNotification = mBuilder.build();
            // Plain assignment, so FLAG_NO_CLEAR replaces every flag the builder had set.
            foregroundNotification.flags = Notification.FLAG_NO_CLEAR;
            startForeground(NOTIFICATION_ID, foregroundNotification);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            //关于当前应用的PendingIntent
            PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.mipmap.bar_icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId));
            builder.setColor(AppUtil.getColor(R.color.colorPrimary));
            builder.setContentTitle(getResources().getString(R.string.app_name));
            builder.setContentText(getResources().getString(R.string.app_name) + context.getResources().getString(R.string.houtai));
            builder.setWhen(System.currentTimeMillis());
            builder.setContentIntent(mPendingIntent);
            builder.setOngoing(true);
            Notification notification = builder.build();
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            foregroundNotification = notification;
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    /**
     * Posts an auto-cancel notification with id 0 that opens WorkActivity; the id parameter
     * becomes the title and title the ticker. It sets notificationManager and records the
     * notification, which lets connectivityReceiver cancel id 0 when the network returns.
     */
    private void showNotification(Context context, String id, String title, String message, int icon, long[] vibratePattern) {
        notificationManager = (NotificationManager) DriverApp.getInstance().getSystemService(NOTIFICATION_SERVICE);

        Intent resultIntent = new Intent(context, WorkActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(DriverApp.getInstance(), 0, resultIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(DriverApp.getInstance());
        builder.setSmallIcon(R.mipmap.bar_icon); //needs white icon with transparent BG (for pre-lollipop)
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));
        builder.setColor(AppUtil.getColor(R.color.colorPrimary));
        builder.setTicker(title);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(id);
        builder.setContentText(message);
        builder.setVibrate(vibratePattern); //震动
        builder.setContentIntent(resultPendingIntent);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(0, notification);
        notifications.add(notification);
    }

    /**
     * One labelled value per line for the debug log; a null location gives an empty string.
     */
    public String describeLocation(BDLocation location) {
        if (location == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("lng:").append(location.getLongitude()).append('\n')
                .append("lat:").append(location.getLatitude()).append('\n')
                .append("radius:").append(location.getRadius()).append('\n')
                .append("time:").append(location.getTime()).append('\n')
                .append("locType:").append(location.getLocType()).append('\n')
                .append("speed:").append(location.getSpeed()).append('\n')
                .append("direction:").append(location.getDirection()).append('\n');
        return sb.toString();
    }

    /**
     * Returns the whole asset as text, or null if it cannot be opened or read; the stream is
     * closed in every case.
     */
    public String readAssetText(String assetPath) {
        InputStream in = null;
        try {
            in = getAssets().open(assetPath);
            return FileUtils.readStream(in);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }


    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to CONNECTIVITY_ACTION and ignores events while no driver info exists.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                driverInfo = driverApp.getDriverInfo();
                if (driverInfo == null) return;
                if (cm != null) {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    // Online: turn push back on if running orders exist, restore the bright icon,
                    // clear any id-0 notification, and send RECONNECTED_NET with flag 1 only after
                    // a recorded loss.
                    if (networkInfo != null && networkInfo.isConnected()) {
                        //恢复push
                        int size = DynamicOrder.finAllRunningOrders().size();
                        if (size != 0 && !PushManager.getInstance().isPushTurnedOn(context)) {
                            PushManager.getInstance().turnOnPush(context);
                        }
                        startForegroundWithIcon(LocService.this, R.mipmap.lg_launcher);
                        if (notifications != null && notificationManager != null) {
                            notificationManager.cancel(0);
                        }
                        if (networkLost) {
                            Intent reconnectIntent = new Intent();
                            reconnectIntent.setPackage(getPackageName());
                            reconnectIntent.setAction("com.taltanix.daijia.driver.cheyoudaijia.view.RECONNECTED_NET");
                            reconnectIntent.putExtra("flag", 1);
                            context.sendBroadcast(reconnectIntent);
                            networkLost = false;
                        }
                    } else {//无网络
                        // Offline: a service started from the application returns without alerts;
                        // otherwise the loss is recorded, the user is alerted by notification in
                        // the background or by a broadcast without a flag extra in the foreground,
                        // and the dark icon is shown.
                        if ("application".equals(fromSource)) {
                            return;
                        }
                        networkLost = true;
                        if (AppUtil.isAppInBackground(context)) {
                            NotificationHelper.showNotification(context, false,
                                    getString(R.string.no_net),
                                    getString(R.string.app_name) + getString(R.string.hint),
                                    getString(R.string.no_net), R.mipmap.dark_launcher, vibratePattern);
                        } else {
                            Intent reconnectIntent = new Intent();
                            reconnectIntent.setPackage(getPackageName());
                            reconnectIntent.setAction("com.taltanix.daijia.driver.cheyoudaijia.view.RECONNECTED_NET");
                            context.sendBroadcast(reconnectIntent);
                        }
                        startForegroundWithIcon(LocService.this, R.mipmap.dark_launcher);
                    }
                } else {
                    // Without a ConnectivityManager this is handled as offline, but networkLost is
                    // not set and the foreground broadcast carries flag 0.
                    if ("application".equals(fromSource)) {
                        return;
                    }
                    if (AppUtil.isAppInBackground(context)) {
                        NotificationHelper.showNotification(context, false,
                                getString(R.string.no_net),
                                getResources().getString(R.string.app_name) + getString(R.string.hint),
                                getString(R.string.no_net), R.mipmap.dark_launcher, vibratePattern);
                    } else {
                        Intent reconnectIntent = new Intent();
                        reconnectIntent.setPackage(getPackageName());
                        reconnectIntent.setAction("com.taltanix.daijia.driver.cheyoudaijia.view.RECONNECTED_NET");
                        reconnectIntent.putExtra("flag", 0);
                        context.sendBroadcast(reconnectIntent);
                    }
                    startForegroundWithIcon(LocService.this, R.mipmap.dark_launcher);
                }
            }
        }
    };

}
