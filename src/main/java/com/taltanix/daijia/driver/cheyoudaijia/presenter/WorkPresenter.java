/*
 * Drives the driver home screen: it fetches the driver profile, active orders, payment totals,
 * voice orders, nearby drivers and notices, and passes each result to a HomeView. loadHomeOrders
 * is the central path. It starts loadDriverVoiceOrder, then on success replaces the local per-type
 * order tables with the server's lists, creates or updates a DynamicOrder companion for each
 * order, and lets removeStaleOrders drop companions that no longer match and show the rest. After
 * any HTTP 200 reply it also runs loadNeedInfo, which inserts daijia orders the server still
 * expects and prunes again. The SharedPreferences file "noticeUploadedError" holds one pending
 * settlement upload that uploadPendingSettlement retries and clears.
 */
package com.taltanix.daijia.driver.cheyoudaijia.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DistancePriceInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EmResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HomeResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NearDriver;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NeedInfoBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NoticeResult2;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PaymentResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SelectCarCheck;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoicePageResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import rx.schedulers.Schedulers;

import api.ApiClient;
import util.ApiUtil;
import util.StringUtils;
import util.ToastUtil;
import app.util.AppUtil;
import app.util.OrderDataCleaner;
import app.util.PermissionSettingsUtils;

import app.order.host.HomeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AlertDialog;

import rx.Observer;
import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.yanzhenjie.permission.AndPermission;

import okhttp3.ResponseBody;
import androidx.core.app.ActivityCompat;

/**
 * The context is used for SharedPreferences, dialogs, broadcasts and error text.
 * requestLocationPermission casts it to Activity, so that path needs an Activity context.
 */
public class WorkPresenter {

    public HomeView view;
    public Context context;
    /**
     * Only created here, never registered with an IntentFilter in this class, so whoever owns the
     * presenter decides when it receives broadcasts.
     */
    public LocationChangeReceiver locationReceiver;
    /**
     * Only coarse location is requested; requestLocationPermission checks the same single
     * permission before asking.
     */
    public String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,};

    public WorkPresenter(HomeView view, Context context) {
        this.view = view;
        this.context = context;

        // One receiver per presenter, bound to this presenter's view through the inner class.
        locationReceiver = new LocationChangeReceiver();
    }

    /**
     * Copies server settlement figures onto the order's DynamicOrder companion, at most once: it
     * runs only when the server sets treatment and the companion's subStatus is not already 6.
     * Setting subStatus 6 and isCheck 2 makes later refreshes skip it. Callers run it right after
     * the companion is saved or found, so the lookup by id and type has a row to return.
     */
    private void applySettlement(BaseOrder order) {
        DynamicOrder dynamicOrder = DynamicOrder.findByIDAndType(order.orderId, order.orderType);
        if (dynamicOrder.subStatus != 6 && order.treatment) {
            dynamicOrder.subStatus = 6;
            dynamicOrder.isCheck = 2;
            dynamicOrder.shouldCash = order.realCash;
            dynamicOrder.guoluFee = order.guoluMoney;
            dynamicOrder.yuancFee = order.yuanchengMoney;
            dynamicOrder.otherFee = order.otherMoney;
            // Net amount due after the coupon, e.g. realCash 58.0 with couponMoney 10.0 gives
            // postPaid 48.0.
            dynamicOrder.postPaid = order.realCash - order.couponMoney;
            dynamicOrder.memo = order.memo;
            // The server value is scaled by 1000 before local storage, e.g. 12.5 becomes 12500.0.
            dynamicOrder.mileage = order.mileage * 1000.0;
            dynamicOrder.waitedTime = order.waitedTime;
            dynamicOrder.travelTime = order.travelTime;
            dynamicOrder.waitFee = order.waitPrice;
            dynamicOrder.disFee = order.mileagePrice;
            dynamicOrder.qbFee = order.startPrice;
            dynamicOrder.travalTimeCost = order.runTimePrice;
            dynamicOrder.updateConfirmAdjust();
        }
    }

    /**
     * Keeps only one pending upload: a later call overwrites both keys, so an earlier md5Date and
     * orderId pair is lost. apply() writes asynchronously and does not report failures.
     */
    private void savePendingUpload(String md5Date, String orderId) {
        SharedPreferences sp = context.getSharedPreferences("noticeUploadedError", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("md5Date", md5Date);
        editor.putString("orderId", orderId);
        editor.apply();
    }

    /**
     * Asks the backup API which orders still need attention, on an IO thread, and handles the
     * reply on the main thread. Each id without a daijia companion gets a DJOrder and a companion
     * row. Existing ones are left untouched. Afterwards the list is pruned and shown again. An
     * empty or null list changes nothing and does not refresh the view.
     */
    private void loadNeedInfo(String needOrderId) {
        ApiClient.getInstance().driverBackupApi
                .queryNeedInfo(needOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EmResult<List<NeedInfoBean>>>() {
                    @Override
                    public void onNext(EmResult<List<NeedInfoBean>> result) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            Log.e("needInfo", "needInfo-" + result.getMessage() + "-" + result.getCode() + "-" + result.getData().size());
                            Log.e("needInfo", "data size = " + result.getData().size());
                            for (NeedInfoBean info : result.getData()) {
                                if (!DynamicOrder.isExits(info.id, "daijia")) {
                                    // The DJOrder has to be saved before removeStaleOrders runs;
                                    // otherwise the companion created next would have no matching
                                    // DJOrder and would be deleted as stale.
                                    saveDjOrderFromNeedInfo(info);
                                    DynamicOrder order = new DynamicOrder();
                                    order.orderId = info.id;
                                    order.orderType = "daijia";
                                    // Both shouldCash and realCash of the companion take the
                                    // server's realCash, while saveDjOrderFromNeedInfo stores the
                                    // server's shouldCash on the DJOrder.
                                    order.shouldCash = info.realCash;
                                    order.realCash = info.realCash;
                                    order.isCheck = 1;
                                    // These orders start at subStatus 8 with isCheck 1, unlike
                                    // server task orders, which start at -1 or the field default.
                                    order.subStatus = 8;
                                    order.saveOrder();
                                    Log.e("needInfo", "needInfo-订单已创建");
                                } else {
                                    Log.e("needInfo", "needInfo-订单已存在");
                                }
                            }
                            // Runs only when data arrived, so the view is refreshed with the
                            // inserted orders included.
                            removeStaleOrders();
                        } else {
                            Log.e("needInfo", "needInfo-无订单");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged. Local orders stay as loadHomeOrders left them,
                        // and no retry is scheduled.
                        Log.e("needInfo", "needInfo", e);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Offers to open the app's system settings through PermissionSettingsUtils ("前往"), or just
     * dismisses ("取消"). It is built on the current context each time it is called.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("设置权限").setMessage("正常运行应用，需要您开启对应权限，请前往设置")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionSettingsUtils.openSettings(context);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Does nothing when coarse location is already granted. The grant callback is empty, so a
     * grant has no follow-up here.
     */
    public void requestLocationPermission() {
        if (!AndPermission.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            AndPermission.with(context)
                    .runtime()
                    .permission(locationPermissions)
                    .onGranted(permissions -> {
                    })
                    .onDenied(permissions -> {
                        // After a denial, a false rationale result normally means the system will
                        // not prompt again, so the user is sent to settings instead. The cast
                        // requires the presenter's context to be an Activity.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            showPermissionDialog();
                        }
                    })
                    .start();
        }
    }

    /**
     * Rebuilds the visible order list from the DynamicOrder companions. For each companion, the
     * typed table matching its orderType is searched by orderId. A match adds the typed order in
     * companion order, and a miss deletes the companion and its related data. Companions whose
     * type string is none of the five handled here are neither shown nor deleted. Each companion
     * reloads its whole type table, so the cost grows with companions times orders.
     */
    private void removeStaleOrders() {
        List<BaseOrder> orders = new ArrayList<>();
        List<DynamicOrder> dynamicOrders = DynamicOrder.findAll();
        for (DynamicOrder order : dynamicOrders) {
            // These type strings must match the ones written by loadHomeOrders and loadNeedInfo,
            // or the companions are silently skipped.
            if (order.orderType.equals("daijia")) {
                boolean flag = false;
                List<DJOrder> djOrders = DJOrder.findAll();
                for (DJOrder dj : djOrders) {
                    if (order.orderId == dj.orderId) {
                        orders.add(dj);
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    // The companion row is deleted before OrderDataCleaner removes the rest of
                    // that order's local data.
                    order.delete();
                    OrderDataCleaner.deleteOrderData(order.orderId, order.orderType);
                }
            } else if (order.orderType.equals("zhuanche")) {
                boolean flag = false;
                List<ZCOrder> zcOrders = ZCOrder.findAll();
                for (ZCOrder zc : zcOrders) {
                    if (order.orderId == zc.orderId) {
                        orders.add(zc);
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    order.delete();
                    OrderDataCleaner.deleteOrderData(order.orderId, order.orderType);
                }
            } else if (order.orderType.equals("errand")) {
                boolean flag = false;
                List<PTOrder> ptOrders = PTOrder.findAll();
                for (PTOrder pt : ptOrders) {
                    if (order.orderId == pt.orderId) {
                        orders.add(pt);
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    order.delete();
                    OrderDataCleaner.deleteOrderData(order.orderId, order.orderType);
                }
            } else if (order.orderType.equals("freight")) {
                boolean flag = false;
                List<HYOrder> hyOrders = HYOrder.findAll();
                for (HYOrder hy : hyOrders) {
                    if (order.orderId == hy.orderId) {
                        orders.add(hy);
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    order.delete();
                    OrderDataCleaner.deleteOrderData(order.orderId, order.orderType);
                }
            } else if (order.orderType.equals("zhuanxian")) {
                boolean flag = false;
                List<ZXOrder> zxOrders = ZXOrder.findAll();
                for (ZXOrder zx : zxOrders) {
                    if (order.orderId == zx.orderId) {
                        orders.add(zx);
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    order.delete();
                    OrderDataCleaner.deleteOrderData(order.orderId, order.orderType);
                }
            }
        }
        // The list can be empty, so the view receives a call on every run of this method.
        view.showBaseOrders(orders);
    }

    /**
     * Builds a minimal local DJOrder from a need-info entry, fixed at status 6 and type "daijia",
     * so removeStaleOrders finds it by orderId.
     */
    private void saveDjOrderFromNeedInfo(NeedInfoBean info) {
        DJOrder order = new DJOrder();
        order.orderId = info.id;
        order.orderNumber = "" + info.orderNumber;
        order.orderType = "daijia";
        order.status = 6;
        order.shouldCash = info.shouldCash;
        order.realCash = info.realCash;
        order.fromPlace = info.fromPlace;
        order.toPlace = info.toPlace;
        order.time = info.created;
        order.fromSource = info.fromSource;
        order.passengerPhone = info.clientPhone;
        order.saveOrder();
    }

    /**
     * Retries the stored settlement upload. With nothing stored, both values default to "-1" and
     * the request is still sent. Code 0 clears the file. Any other code or a network error writes
     * back the same pair, so it stays pending for the next call.
     */
    public void uploadPendingSettlement() {
        SharedPreferences sp = context.getSharedPreferences("noticeUploadedError", Context.MODE_PRIVATE);
        String md5Date = sp.getString("md5Date", "-1");
        String orderId = sp.getString("orderId", "-1");
        //补传逻辑
        ApiClient.getInstance().promoApi.reuploadSettlement(md5Date, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SelectCarCheck>() {
                    @Override
                    public void onNext(SelectCarCheck selectCarCheck) {
                        // The else branch catches every non-zero code, so each server reply either
                        // clears or keeps the pending entry.
                        if (selectCarCheck.getCode() == 0) {
                            System.out.println("SettleActivity--->SUCCESS: " + selectCarCheck.getMessage());
                            // Clears the entire preferences file, not just the two keys, which is
                            // fine while the file holds nothing else.
                            SharedPreferences sp = context.getSharedPreferences("noticeUploadedError", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.clear();
                            editor.apply();
                        } else if (selectCarCheck.getCode() != 0) {
                            //网络请求成功 但是逻辑失败，则保存到本地
                            savePendingUpload(md5Date, orderId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //网络请求失败，则保存到本地
                        System.out.println("SettleActivity--->Error: " + e.getMessage());
                        // md5Date and orderId are captured from the outer method, so the values
                        // read at call time are stored again.
                        savePendingUpload(md5Date, orderId);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * An inner, non-static class, so it reaches the enclosing presenter's view. If the
     * "params_location" extra is missing, getParcelableExtra returns null and null is passed to
     * updateLocation.
     */
    public class LocationChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BDLocation location = intent.getParcelableExtra("params_location");
            view.updateLocation(location);
        }
    }

    /**
     * Refreshes the driver profile using the cached employ token. A non-200 status goes to
     * onFailure with null arguments and shows the generic -100 message.
     */
    public void loadDriverInfo() {
        ApiService mApi = ApiUtil.createService(ApiService.class);
        mApi.getEmploy(DriverApp.getInstance().getDriverInfo().employToken).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                if (body.code == 0) { //success
                    // On success the parsed profile is stamped with the current epoch milliseconds
                    // and saved before the view refreshes orders, so the refresh sees the new
                    // data.
                    DriverInfo di = new Gson().fromJson(body.data, DriverInfo.class);
                    di.updateTime = System.currentTimeMillis();
                    di.updateBasic();
                    view.refreshOrders();
                } else {
                    ToastUtil.show(ApiUtil.errorMessage(context, body.code));
                    // Code -5 also wipes the stored driver data after the toast. Other error codes
                    // only show their message.
                    if (body.code == -5) {
                        DriverApp.getInstance().clearDriverData();
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtil.show(ApiUtil.errorMessage(context, -100));
            }
        });
    }

    /**
     * Starts loadDriverVoiceOrder without waiting for it, then fetches the home orders for the
     * token. needOrderId is only used for the follow-up loadNeedInfo call, as a decimal string.
     */
    public void loadHomeOrders(String token, long needOrderId) {
        loadDriverVoiceOrder();
        ApiService api = ApiUtil.createService(ApiService.class);
        api.indexOrders(token).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // Map loading and voice are stopped on every reply, before the status check.
                // onFailure repeats both for the non-200 and network-error paths.
                view.hideMapLoading();
                view.stopVoice();
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }

                NormalBody body = response.body();
                switch (body.code) {
                    case 0: // success
                        // All five typed order tables and both price tables are wiped before
                        // saving, so they mirror only this response. DynamicOrder companions are
                        // not wiped: they keep local progress across refreshes and are pruned
                        // later by removeStaleOrders.
                        HomeResult result = new Gson().fromJson(body.data, HomeResult.class);
                        DJOrder.deleteAll();
                        HYOrder.deleteAll();
                        ZCOrder.deleteAll();
                        PTOrder.deleteAll();
                        ZXOrder.deleteAll();
                        PriceInfo.deleteAll();
                        DistancePriceInfo.deleteAll();
                        if (result.daijiaTasks != null) {
                            for (DJOrder order : result.daijiaTasks) {
                                order.saveOrder();
                                // A companion is created only for orders not seen before. Existing
                                // companions keep their fields, apart from what applySettlement
                                // may overwrite.
                                if (!DynamicOrder.isExits(order.orderId, "daijia")) {
                                    DynamicOrder dynamicOrder = new DynamicOrder();
                                    dynamicOrder.orderId = order.orderId;
                                    dynamicOrder.orderType = "daijia";
                                    dynamicOrder.shouldCash = order.shouldCash;
                                    dynamicOrder.isCheck = 1;
                                    // Orders with status 0 or 1 start at subStatus -1. Higher
                                    // statuses keep the field's default.
                                    if (order.status <= 1) {
                                        dynamicOrder.subStatus = -1;
                                    }
                                    dynamicOrder.saveOrder();
                                }
                                applySettlement(order);
                            }
                        }
                        if (result.zhuanTasks != null) {
                            for (ZCOrder order : result.zhuanTasks) {
                                order.saveOrder();
                                if (!DynamicOrder.isExits(order.orderId, "zhuanche")) {
                                    DynamicOrder dynamicOrder = new DynamicOrder();
                                    dynamicOrder.orderId = order.orderId;
                                    dynamicOrder.orderType = "zhuanche";
                                    // Only fixed-price orders copy shouldCash onto a new
                                    // companion. Others leave it at its default.
                                    if (order.fixPrice)
                                        dynamicOrder.shouldCash = order.shouldCash;
                                    // When isMakePrice is 1, the made price is stored as the
                                    // starting fee (qbFee) and the flag is copied. Any other value
                                    // copies neither.
                                    if (order.isMakePrice == 1) {
                                        dynamicOrder.qbFee = order.makePrice;
                                        dynamicOrder.isMakePrice = order.isMakePrice;
                                    }
                                    dynamicOrder.isCheck = 1;
                                    if (order.status <= 1) {
                                        dynamicOrder.subStatus = -1;
                                    }
                                    dynamicOrder.saveOrder();
                                }
                                applySettlement(order);
                            }
                        }
                        if (result.errandTasks != null) {
                            for (PTOrder order : result.errandTasks) {
                                order.saveOrder();
                                if (!DynamicOrder.isExits(order.orderId, "errand")) {
                                    DynamicOrder dynamicOrder = new DynamicOrder();
                                    dynamicOrder.orderId = order.orderId;
                                    dynamicOrder.orderType = "errand";
                                    // Errand orders carry their amount in shouldPay, which becomes
                                    // the companion's shouldCash.
                                    dynamicOrder.shouldCash = order.shouldPay;
                                    dynamicOrder.isCheck = 1;
                                    if (order.status <= 1) {
                                        dynamicOrder.subStatus = -1;
                                    }
                                    dynamicOrder.saveOrder();
                                }
                                applySettlement(order);
                            }
                        }
                        if (result.freightTasks != null) {
                            for (HYOrder order : result.freightTasks) {
                                order.saveOrder();
                                if (!DynamicOrder.isExits(order.orderId, "freight")) {
                                    DynamicOrder dynamicOrder = new DynamicOrder();
                                    dynamicOrder.orderId = order.orderId;
                                    dynamicOrder.orderType = "freight";
                                    if (order.fixPrice)
                                        dynamicOrder.shouldCash = order.shouldCash;
                                    dynamicOrder.isCheck = 1;
                                    if (order.status <= 1) {
                                        dynamicOrder.subStatus = -1;
                                    }
                                    dynamicOrder.saveOrder();
                                }
                                applySettlement(order);
                            }
                        }
                        if (result.zhuanxianTasks != null) {
                            for (ZXOrder order : result.zhuanxianTasks) {
                                order.saveOrder();
                                if (!DynamicOrder.isExits(order.orderId, "zhuanxian")) {
                                    DynamicOrder dynamicOrder = new DynamicOrder();
                                    dynamicOrder.orderId = order.orderId;
                                    dynamicOrder.orderType = "zhuanxian";
                                    if (order.fixPrice)
                                        dynamicOrder.shouldCash = order.shouldCash;
                                    dynamicOrder.isCheck = 1;
                                    if (order.status <= 1) {
                                        dynamicOrder.subStatus = -1;
                                    }
                                    dynamicOrder.saveOrder();
                                }
                                applySettlement(order);
                            }
                        }
                        // Runs once after all five lists are saved, so every typed table is
                        // complete before companions are matched against it.
                        removeStaleOrders();
                        break;
                    // Codes -3 and -2 both broadcast the token-expired action and show no toast.
                    // Local tables stay untouched on this path.
                    case -3:
                    case -2: // token invalid
                        Intent intent = new Intent();
                        intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.location.TOKEN_OUT_DATE");
                        context.sendBroadcast(intent);
                        break;
                    // Any other code only shows its message. The local tables keep their previous
                    // contents because the wipe runs only for code 0.
                    default:
                        ToastUtil.show(ApiUtil.errorMessage(context, body.code));
                        break;
                }

                // Runs after every HTTP 200 reply, including error codes, but not after a non-200
                // status or a network failure, since those return or end in onFailure first.
                loadNeedInfo(String.valueOf(needOrderId));
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                view.stopVoice();
                view.hideMapLoading();
                ToastUtil.show(ApiUtil.errorMessage(context, -100));
            }
        });
    }

    /**
     * Fetches payment records for driverId and shows today's records with the today and yesterday
     * totals. Error codes and failures only show a toast.
     */
    public void loadPayments(String driverId) {
        ApiService api = ApiUtil.createService(ApiService.class);
        api.indexPayments(driverId).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }

                NormalBody body = response.body();
                switch (body.code) {
                    case 0: // success
                        PaymentResult result = new Gson().fromJson(body.data, PaymentResult.class);
                        view.showPayRecords(result.todayRecords, result.todayTotal, result.yesterdayTotal);
                        break;
                    default:
                        ToastUtil.show(ApiUtil.errorMessage(context, body.code));
                        break;
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtil.show(ApiUtil.errorMessage(context, -100));
            }
        });
    }

    /**
     * Requests voice orders with fixed arguments 1 and 10 plus the driver's company id, and uses
     * only totalElements for the order count. Non-zero codes and failures are ignored silently.
     */
    public void loadVoiceOrders() {
        ApiService api = ApiUtil.createService(ApiService.class);
        api.indexVoiceOrders(1, 10, DriverApp.getInstance().getDriverInfo().companyId).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                if (body.code == 0) {
                    VoicePageResult result = new Gson().fromJson(body.data, VoicePageResult.class);
                    view.showOrderCount(result.totalElements);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
            }
        });
    }

    /**
     * Downloads the body at url fully into memory and hands the bytes to view.playAudio. A blank
     * url returns before any request. Read errors are only printed, and HTTP failures are ignored.
     */
    public void loadImage(String url) {
        if (StringUtils.isBlank(url)) return;
        ApiService api = ApiUtil.createService(ApiService.class);
        api.getUrl(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                ResponseBody responseBody = response.body();
                try {
                    view.playAudio(responseBody.bytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });

    }

    /**
     * Looks up a voice order for this driver. Only the first array element is parsed and shown. An
     * empty array, any non-zero code, a non-200 status or a network failure all fall back to
     * loadVoiceOrders plus showVoiceOrder(null), so each handled outcome updates the view.
     */
    public void loadDriverVoiceOrder() {
        ApiService mApi = ApiUtil.createService(ApiService.class);
        mApi.queryDriverVoiceOrder(DriverApp.getInstance().getDriverId()).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                switch (body.code) {
                    case 0: // success
                        // On code 0, data must be a JSON array. Gson's getAsJsonArray throws for
                        // any other element type.
                        if (body.data
                                .getAsJsonArray()
                                .size() == 0) {
                            loadVoiceOrders();
                            view.showVoiceOrder(null);
                        } else {
                            JsonElement user = body.data
                                    .getAsJsonArray()
                                    .get(0);
                            Gson gson = new Gson();
                            VoiceOrder vo = gson.fromJson(user, VoiceOrder.class);
                            view.showVoiceOrder(vo);
                        }
                        break;
                    default:
                        loadVoiceOrders();
                        view.showVoiceOrder(null);
                        break;
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                loadVoiceOrders();
                view.showVoiceOrder(null);
            }
        });
    }

    /**
     * Skipped entirely when isFix is true. Otherwise the nearby-driver query uses the cached
     * employ token.
     */
    public void loadNearDrivers(final Double lat, final Double lng, boolean isFix) {
        if (isFix) return;
        ApiService api = ApiUtil.createService(ApiService.class);
        // The API takes longitude before latitude, the reverse of this method's parameters, so the
        // values are passed swapped on purpose.
        api.queryNearDrivers(DriverApp.getInstance().getDriverInfo().employToken, lng, lat).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                switch (body.code) {
                    case 0:
                        Gson gson = new Gson();
                        JsonArray targets = body.data.getAsJsonArray();
                        List<NearDriver> nearDrivers = new ArrayList<>();
                        // Each array element becomes a NearDriver in server order. An empty array
                        // still calls showNearDrivers with an empty list.
                        for (JsonElement ele : targets) {
                            NearDriver driver = gson.fromJson(ele, NearDriver.class);
                            nearDrivers.add(driver);
                            Log.d("driver", driver.driverName);
                        }
                        view.showNearDrivers(nearDrivers);
                        break;
                    default:
                        ToastUtil.show(ApiUtil.errorMessage(context, body.code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtil.show(ApiUtil.errorMessage(context, -100));
            }
        });
    }

    /**
     * Loads one page of notices and passes the unread count and notices to the view. A non-zero
     * code or any failure calls showEmptyOrders instead.
     */
    public void loadNotices(String driverId, int page, int size) {
        ApiService api = ApiUtil.createService(ApiService.class);
        api.queryNotice(driverId, page, size).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }

                NormalBody body = response.body();
                if (body.code == 0) {
                    NoticeResult2 result = new Gson().fromJson(body.data, NoticeResult2.class);
                    view.showNotice(result.notRead, result.notice);
                } else {
                    view.showEmptyOrders();
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                view.showEmptyOrders();
            }
        });
    }

    /**
     * Reports a login with the employ token, the device udid and the coordinates. Both callbacks
     * are empty, so the outcome is never checked or retried.
     */
    public void recordLogin(double lat, double lng) {
        ApiService api = ApiUtil.createService(ApiService.class);
        String udid = AppUtil.getDeviceUdid(context);
        api.loginRecord(DriverApp.getInstance().getDriverInfo().employToken, udid, lat, lng).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {

            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {

            }
        });
    }
}
