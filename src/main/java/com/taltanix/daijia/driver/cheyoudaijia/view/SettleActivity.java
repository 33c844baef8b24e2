/*
 * Drives the last stage of an order, from showing its fees to confirming them and collecting
 * payment, for the daijia, zhuanche, errand, freight and zhuanxian order types. Each onStart calls
 * the type's complete endpoint, and completeCallback fills completeInfo and renders fees through
 * handler3 message 0. The driver edits toll, long-distance and other fees, and each change
 * recomputes the balance shown in post_paid through getRefundMoney. The first settle press
 * validates and signs the fees and hands them to a SettleTask thread; confirmCallback then moves
 * the order to status 6 and starts polling checkOrderTask every 10 to 20 seconds. The second press
 * picks a pay channel for payOrder, and finishCallback clears the saved code data and then opens
 * the car image screens, opens the rating screen, or deletes the order locally.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapframework.commonlib.utils.Md5;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.CompleteTaskInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EmResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.LocationInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SelectCarCheck;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.UploadBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.cphedui.chesheng.CarBodyCheckActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.cphedui.chetou.ObleBexActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.txply.TXPlyActivity;
import com.google.gson.Gson;

import app.config.AppConstants;
import app.config.AppManager;
import app.driver.ui.CustomerDetailDialog;
import app.driver.ui.OptionSheetDialog;
import app.settle.SettleTask;
import app.util.AppUtil;
import app.util.ApiClient;
import app.util.LogUtil2;
import app.util.OrderDataCleaner;
import app.util.OrderFeeCalculator;
import app.util.PathSimplifier;
import app.util.QrCodeUtil;
import app.util.StringUtils2;
import app.util.ToastUtils;

import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import rx.Observer;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 订单结算界面
 */

public class SettleActivity extends OrderBaseActivity implements View.OnClickListener {

    /**
     * Action string of the broadcast registered in onCreate with LocatiopnBroadcast; when it
     * arrives the pay success dialog is shown, and the receiver is unregistered in onDestroy.
     */
    public static final String wxPaySuccessAction = "com.taltanix.daijia.driver.cheyoudaijia.wxpaysuccess";
    /**
     * These views are bound by ButterKnife.bind in onCreate after setContentView, so they are null
     * until then and must not be used from field initializers or before that call.
     */
    @BindView(R.id.qr_img)
    public ImageView qr_img;
    @BindView(R.id.hint_qr)
    public TextView hint_qr;
    @BindView(R.id.customer_detail)
    public RelativeLayout customer_detail;
    @BindView(R.id.btn_settle)
    public Button btn_settle;
    @BindView(R.id.coupon_money)
    public TextView coupon_money;
    @BindView(R.id.lc_money)
    public TextView lc_money;
    @BindView(R.id.guolu_fee)
    public EditText guolu_fee;
    @BindView(R.id.guolu_add)
    public ImageView guolu_add;
    @BindView(R.id.guolu_sub)
    public ImageView guolu_sub;
    @BindView(R.id.yuanc_fee)
    public EditText yuanc_fee;
    @BindView(R.id.yuanc_add)
    public ImageView yuanc_add;
    @BindView(R.id.yuanc_sub)
    public ImageView yuanc_sub;
    @BindView(R.id.edit_remark)
    public EditText edit_remark;
    @BindView(R.id.wait_time)
    public TextView wait_time;
    @BindView(R.id.wait_time_money)
    public TextView wait_time_money;
    @BindView(R.id.travel_time_money)
    public TextView travel_time_money;
    @BindView(R.id.customer_type)
    public TextView customer_type;
    @BindView(R.id.customer_name)
    public TextView customer_name;
    @BindView(R.id.drive_dis)
    public TextView drive_dis;
    @BindView(R.id.drive_time)
    public TextView drive_time;
    @BindView(R.id.pre_money)
    public TextView pre_money;
    @BindView(R.id.post_paid)
    public TextView post_paid;
    @BindView(R.id.qb_money)
    public TextView qb_money;
    @BindView(R.id.other_fee)
    public EditText other_fee;
    @BindView(R.id.other_add)
    public ImageView other_add;
    @BindView(R.id.show_miandan)
    public ImageView show_miandan;
    @BindView(R.id.show_popupWindow)
    public TextView show_popupWindow;
    @BindView(R.id.other_sub)
    public ImageView other_sub;
    @BindView(R.id.coupon_container)
    public RelativeLayout couponContainer;
    /**
     * Starts as a default CompleteTaskInfo in onCreate and is replaced by the parsed server data
     * in completeCallback; until that response arrives, getRefundMoney and the pay menu read the
     * default fields.
     */
    public CompleteTaskInfo completeInfo;
    /**
     * Built in onCreate as AppConstants.ORDER_URL followed by the order id; it is passed to
     * OptionSheetDialog and encoded by PayQrPopup.
     */
    public String qrUrl = "";
    public DriverInfo driverInfo;
    /**
     * Sent with the confirm request and, for daijia orders, with the pay request. submitSettle and
     * PayChannelListener both reset it to "0" for orders whose isQC is "1" or "1.0" and otherwise
     * copy payState into it.
     */
    public String needCarInfo = "0";
    /**
     * Holds "0" as initialised here; in finishCallback a value of "1" on a non-QC order leads to
     * TXPlyActivity instead of a local delete, and it is copied into needCarInfo.
     */
    public String payState = "0";
    /**
     * Set to true by setCarHeadAndBodyState when no car head image URL is stored or the head
     * upload was deferred; when true after payment, finishCallback opens ObleBexActivity.
     */
    public boolean carHeadLater;
    /**
     * Defaults to false in onCreate and is updated asynchronously by queryCarbodyOpen from the
     * activity quality config; finishCallback only consults carBodyLater when this is true.
     */
    public boolean carBodyRequired;

    public static int qrWidth = 200;
    public static int qrHeight = 200;

    /**
     * Created and registered in onCreate only after the order existence check passes, which is why
     * onDestroy tests it for null.
     */
    public LocatiopnBroadcast locationReceiver2;
    /**
     * Set to true by setCarHeadAndBodyState only when the head upload is not marked for later and
     * the "uploadlaterBody" entry of "carbodyLater" preferences is "1".
     */
    public boolean carBodyLater;
    /**
     * Appended to the text hashed with Md5 in reportNoticeUpload and fetchOrderDetail to build the
     * sign those promo requests carry.
     */
    public static String signKey = "YOUR_SIGN_KEY";
    /**
     * Read from the "saveCodeData" preferences in onCreate; a non-null value makes show_miandan
     * visible and is sent with the daijia finish request. finishCallback removes the stored key
     * after a successful payment.
     */
    public String savedCodeData;
    /**
     * Created anew by each message 2 and posted with a random delay; finishCallback removes it so
     * no further status check runs once the order is paid.
     */
    public Runnable pollTask;
    /**
     * Toll, long-distance and other fees in whole yuan, changed by the plus and minus buttons or
     * by FeeTextWatcher; the minus buttons keep them at zero or above.
     */
    public int tollFee;
    public int longDistanceFee;
    public int otherFee;
    /**
     * Amount of the applied discount as last computed by getRefundMoney, sent as the signed
     * "discount" field in submitSettle. When more than one discount kind is set, the later
     * assignment wins: coupon money over kilometre coupon over rate discount.
     */
    public double discountMoney = 0;
    /**
     * Pattern "######0.0" prints exactly one decimal digit and at least one integer digit, e.g. 5
     * prints "5.0" and 12.34 prints "12.3". It is created at the end of onCreate, before onStart
     * first renders any amount.
     */
    public DecimalFormat moneyFormat;
    @BindView(R.id.goods_con)
    public RelativeLayout goodsCon;
    @BindView(R.id.goods_fee)
    public TextView goodsFeeTxt;
    @BindView(R.id.thanks_con)
    public RelativeLayout thanksCon;
    @BindView(R.id.thanks_fee)
    public TextView thanksFeeTxt;

    /**
     * Created with the activity on the main thread, so its messages update views there. Message 0
     * renders fees from completeInfo and dynamicOrder, 1 shows the QR hint, and 2 schedules the
     * next payment status check.
     */
    public Handler handler3 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A passenger name that is null, empty, or the literal text "null" or
                    // "undefined" is treated as missing and replaced by the generic salutation.
                    if (currentOrder.passengerName != null && !currentOrder.passengerName.equals("") && !currentOrder.passengerName.equals("null") && !currentOrder.passengerName.equals("undefined")) {
                        customer_name.setText(currentOrder.passengerName);
                    } else {
                        customer_name.setText("先生/女士");
                    }
                      // Prepaid amount shown to the driver; for errand orders the customer has
                      // already paid, goods and thanks cash are added, e.g. preyMoney 30,
                      // goodsCash 20 and thanksCash 5 show 55.
                      double v = completeInfo.preyMoney;
                        if (orderType.equals("errand")) {
                            goodsCon.setVisibility(View.VISIBLE);
                            thanksCon.setVisibility(View.VISIBLE);
                            PTOrder ptOrder = PTOrder.findByID(orderId);
                            goodsFeeTxt.setText(ptOrder.goodsCash + getString(R.string.yuan));
                            thanksFeeTxt.setText(ptOrder.thanksCash + getString(R.string.yuan));
                            if (completeInfo.payed) {
                                v = v + ptOrder.goodsCash + ptOrder.thanksCash;
                            }
                        }
                        pre_money.setText(v + getString(R.string.yuan));

                        // Shows the balance from getRefundMoney, where a negative value is money
                        // left to return and a positive one is still owed.
                        post_paid.setText(moneyFormat.format(getRefundMoney()));
                        qb_money.setText(moneyFormat.format(dynamicOrder.qbFee) + getString(R.string.yuan));
                        // The mileage fee shown includes the manually adjusted fee changedFee.
                        lc_money.setText(moneyFormat.format(dynamicOrder.disFee + dynamicOrder.changedFee) + getString(R.string.yuan));
                        travel_time_money.setText(moneyFormat.format(dynamicOrder.travalTimeCost) + getString(R.string.yuan));
                        customer_type.setText(completeInfo.passengerType);
                        // mileage is divided by 1000.0 to show kilometres, e.g. 12345 shows
                        // "(12.3" followed by the kilometre unit.
                        drive_dis.setText("(" + moneyFormat.format(dynamicOrder.mileage / 1000.0) + getString(R.string.gongli2) + ")");
                        drive_time.setText("(" + dynamicOrder.travelTime + getString(R.string.minute) + ")");
                        wait_time.setText("(" + dynamicOrder.waitedTime + getString(R.string.minute) + ")");
                        wait_time_money.setText(moneyFormat.format(dynamicOrder.waitFee) + getString(R.string.yuan));

                        // Only one coupon kind is displayed, checked in order: fixed money, then
                        // rate discount, then free kilometres; all three at zero shows the
                        // no-coupon text.
                        if (completeInfo.couponMoney == 0 && completeInfo.discount == 0 && completeInfo.couponDis == 0) {
                            coupon_money.setText(getString(R.string.no_coupon));
                        } else if (completeInfo.couponMoney != 0) {
                            coupon_money.setText(completeInfo.couponMoney + getString(R.string.yuan));
                        } else if (completeInfo.discount != 0) {
                            coupon_money.setText(completeInfo.discount + getString(R.string.zhe));
                        } else if (completeInfo.couponDis != 0) {
                            coupon_money.setText(completeInfo.couponDis + "公里");
                        }
                        // Status 6 is stored by confirmCallback once the fees were accepted, so
                        // the saved extras, balance and memo are restored instead of recomputed;
                        // the saved balance overwrites the one set above.
                        if (dynamicOrder.subStatus == 6) {
                            guolu_fee.setText(String.valueOf(dynamicOrder.guoluFee));
                            yuanc_fee.setText(String.valueOf(dynamicOrder.yuancFee));
                            other_fee.setText(String.valueOf(dynamicOrder.otherFee));
                            post_paid.setText(String.valueOf(dynamicOrder.postPaid));
                            edit_remark.setText(dynamicOrder.memo);
                        }
                    break;
                case 1:
                    hint_qr.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Each new task reads dynamicOrder.orderType when it runs and checks the order
                    // with the matching endpoint; a type outside the five listed does nothing.
                    pollTask = new Runnable() {
                        @Override
                        public void run() {
                            if (dynamicOrder.orderType.equals("daijia")) {
                                checkOrderTask(orderId, "daijia");
                            } else if (dynamicOrder.orderType.equals("zhuanche")) {
                                checkOrderTask(orderId, "zhuanche");
                            } else if (dynamicOrder.orderType.equals("freight")) {
                                checkOrderTask(orderId, "freight");
                            } else if (dynamicOrder.orderType.equals("errand")) {
                                checkOrderTask(orderId, "errand");
                            } else if (dynamicOrder.orderType.equals("zhuanxian")) {
                                checkOrderTask(orderId, "zhuanxian");
                            }
                        }
                    };
                    if (pageVisible) {
                        // nextInt(20) gives 0 to 19, modulo 11 maps that to 0 to 10, and adding 10
                        // gives 10 to 20 seconds, e.g. a draw of 15 gives 4 + 10 = 14 seconds.
                        // Nothing is posted while the page is stopped, so polling halts until
                        // initView restarts it.
                        handler3.postDelayed(pollTask, (new Random().nextInt(20) % 11 + 10) * 1000);
                    }
                    break;
            }
            // Returning false lets Handler.handleMessage run after this callback; the base Handler
            // does nothing there.
            return false;
        }
    });

    /**
     * True between onStart and onStop; message 2 only schedules the next poll while it is true.
     */
    public boolean pageVisible = false;

    /**
     * Stores the signed md5 and order id under "noticeUploadedError" when reporting uploaded
     * images fails; reportNoticeUpload clears that file after a successful report.
     */
    private void saveUploadedNotice(String date, String id) {
        SharedPreferences prefs = getSharedPreferences("noticeUploadedError", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("md5Date", date);
        editor.putString("orderId", id);
        editor.apply();
    }

    /**
     * Asks the server whether the order has been paid. The sign covers only appKey and orderId,
     * since appId is added afterwards; zhuanxian uses the default service without sign parameters.
     * Every reply goes to checkCallback, which either ends the order or posts message 2 to check
     * again.
     */
    private void checkOrderTask(long orderId, String s) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("appKey", "YOUR_APP_KEY");
        map.put("orderId", String.valueOf(orderId));
        String sign = AppUtil.signParams(map);
        map.put("sign", sign);
        map.put("appId", "YOUR_APP_ID");
        if (s.equals("daijia")) {
            ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL).checkTask(orderId, "YOUR_APP_KEY", sign, "YOUR_APP_ID").enqueue(checkCallback);
        } else if (s.equals("zhuanche")) {
            ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL).zcCheckTask(orderId, "YOUR_APP_KEY", sign, "YOUR_APP_ID").enqueue(checkCallback);
        } else if (s.equals("errand")) {
            ApiClient.createServiceForUrl(ApiService.class,AppConstants.WX_BASE_URL).ptCheckTask(orderId,"YOUR_APP_KEY",sign,"YOUR_APP_ID").enqueue(checkCallback);
        }else if (s.equals("zhuanxian")) {
            ApiClient.createService(ApiService.class).zxCheckTask(orderId).enqueue(checkCallback);
        }else if (s.equals("freight")) {
            ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL).hyCheckTask(orderId,"YOUR_APP_KEY",sign,"YOUR_APP_ID").enqueue(checkCallback);
        }
    }

    /**
     * Collects the confirmed fees and trip data, signs them and hands them as multipart parts to a
     * SettleTask on a new thread. The loading indicator shown here is dismissed by
     * confirmCallback.
     */
    private void submitSettle(long orderId, String orderType) {
        showLoading(false);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("orderId", String.valueOf(orderId));

        // The submitted total adds the three driver extras to shouldCash, e.g. 80 plus toll 10,
        // long-distance 5 and other 2 gives 97; onClick checks the same sum against the 10000 cap.
        double totalCash = dynamicOrder.shouldCash + tollFee + longDistanceFee + otherFee;
        map.put("realCash", String.valueOf(totalCash));

        map.put("guoluMoney", String.valueOf(tollFee));
        map.put("yuanchengMoney", String.valueOf(longDistanceFee));
        map.put("otherMoney", String.valueOf(otherFee));

        // Distance is sent in kilometres after subtracting the manually adjusted mileage,
        // formatted by AppUtil.formatOneDecimal.
        map.put("mileage", AppUtil.formatOneDecimal((dynamicOrder.mileage - dynamicOrder.changedMileage) / 1000));

        map.put("waitedTime", String.valueOf(dynamicOrder.waitedTime));
        map.put("travelTime", String.valueOf(dynamicOrder.travelTime));

        // The current location from DriverApp supplies the drop-off coordinates and street;
        // without a location the three fields are put as null.
        if (DriverApp.getInstance().getBdLocation() != null) {
            double endLng = DriverApp.getInstance().getBdLocation().getLongitude();
            double endLat = DriverApp.getInstance().getBdLocation().getLatitude();
            String placeName = DriverApp.getInstance().getBdLocation().getStreet();
            map.put("toPlaceLng", String.valueOf(endLng));
            map.put("toPlaceLat", String.valueOf(endLat));
            map.put("toPlace", placeName);
        } else {
            map.put("toPlaceLng", null);
            map.put("toPlaceLat", null);
            map.put("toPlace", null);
        }
        // QC orders, whose isQC is "1" or "1.0", send needCarInfo "0"; all other orders send
        // payState.
        if (currentOrder.isQC != null && (currentOrder.isQC.equals("1") || currentOrder.isQC.equals("1.0"))) {
            needCarInfo = "0";
        } else {
            needCarInfo = payState;
        }
        map.put("waitPrice", String.valueOf(dynamicOrder.waitFee));
        map.put("startPrice", String.valueOf(dynamicOrder.qbFee));
        map.put("mileagePrice", String.valueOf(dynamicOrder.disFee));
        map.put("runTimePrice", String.valueOf(dynamicOrder.travalTimeCost));
        map.put("appKey", "YOUR_APP_KEY");
        map.put("discount", String.valueOf(discountMoney));
        // The sign is computed over every entry put so far, from orderId through discount; appId
        // is added after it and is not among the signed values.
        String sign = AppUtil.signParams(map);
        map.put("sign", sign);
        map.put("appId", "YOUR_APP_ID");

        // Each map value becomes a form part of the same name. justMoney, justKilometres, memo and
        // needCarInfo are built straight from dynamicOrder, the remark field and needCarInfo,
        // outside the signed map.
        MultipartBody.Part orderIdBody = MultipartBody.Part.createFormData("orderId", map.get("orderId"));
        MultipartBody.Part realCashBody = MultipartBody.Part.createFormData("realCash", map.get("realCash"));
        MultipartBody.Part tolltoBody = MultipartBody.Part.createFormData("guoluMoney", map.get("guoluMoney"));
        MultipartBody.Part yonchentoBody = MultipartBody.Part.createFormData("yuanchengMoney", map.get("yuanchengMoney"));
        MultipartBody.Part otherMoneyBody = MultipartBody.Part.createFormData("otherMoney", map.get("otherMoney"));
        MultipartBody.Part mileageBody = MultipartBody.Part.createFormData("mileage", map.get("mileage"));
        MultipartBody.Part waitedTimeBody = MultipartBody.Part.createFormData("waitedTime", map.get("waitedTime"));
        MultipartBody.Part travelTimeBody = MultipartBody.Part.createFormData("travelTime", map.get("travelTime"));
        MultipartBody.Part toPlaceLngBody = MultipartBody.Part.createFormData("toPlaceLng", map.get("toPlaceLng"));
        MultipartBody.Part toPlaceLatBody = MultipartBody.Part.createFormData("toPlaceLat", map.get("toPlaceLat"));
        MultipartBody.Part toPlaceBody = MultipartBody.Part.createFormData("toPlace", map.get("toPlace"));
        MultipartBody.Part waitPriceBody = MultipartBody.Part.createFormData("waitPrice", map.get("waitPrice"));
        MultipartBody.Part startPriceBody = MultipartBody.Part.createFormData("startPrice", map.get("startPrice"));
        MultipartBody.Part mileagePriceBody = MultipartBody.Part.createFormData("mileagePrice", map.get("mileagePrice"));
        MultipartBody.Part runTimePriceBody = MultipartBody.Part.createFormData("runTimePrice", map.get("runTimePrice"));
        MultipartBody.Part appKeyBody = MultipartBody.Part.createFormData("appKey", map.get("appKey"));
        MultipartBody.Part disCountBody = MultipartBody.Part.createFormData("discount", map.get("discount"));
        MultipartBody.Part signBody = MultipartBody.Part.createFormData("sign", map.get("sign"));
        MultipartBody.Part appIdBody = MultipartBody.Part.createFormData("appId", map.get("appId"));
        MultipartBody.Part justMoneyBody = MultipartBody.Part.createFormData("justMoney", String.valueOf(dynamicOrder.changedFee));
        // changedMileage is divided by 1000 to send the adjusted distance in kilometres.
        MultipartBody.Part justKilometresBody = MultipartBody.Part.createFormData("justKilometres", String.valueOf(dynamicOrder.changedMileage / 1000));
        MultipartBody.Part memoBody = MultipartBody.Part.createFormData("memo", edit_remark.getText().toString());
        MultipartBody.Part needCarInfoBody = MultipartBody.Part.createFormData("needCarInfo", needCarInfo);
        // The parts and order id are given to SettleTask; submitConfirmTask takes the same list of
        // parts, adds the location file and posts them.
        Thread handleThread = new Thread(new SettleTask(this, orderType, orderIdBody, realCashBody, tolltoBody, yonchentoBody, otherMoneyBody, mileageBody, waitedTimeBody, travelTimeBody, toPlaceLngBody, toPlaceLatBody, toPlaceBody, waitPriceBody, startPriceBody, mileagePriceBody, runTimePriceBody, appKeyBody, disCountBody, signBody, appIdBody, justMoneyBody, justKilometresBody, memoBody, needCarInfoBody, orderId));
        handleThread.start();
    }


    /**
     * 删除本地订单数据并结束订单界面
     */
    private void deleteOrderLocally() {
        // Removes the order record and its stored data only when it is still loaded, then
        // refreshes the order list and closes the order screens in every case.
        if (dynamicOrder != null) {
            dynamicOrder.delete();
            app.util.OrderDataCleaner.deleteOrderData(dynamicOrder.orderId, dynamicOrder.orderType);
        }
        // Sent before closing the order screens so that listeners for this action reload their
        // order list.
        sendBroadcast(new Intent("com.taltanix.daijia.driver.cheyoudaijia.ORDER_REFRESH"));
        AppManager.getInstance().finishOrderActivities();
    }

    /**
     * Sends the chosen pay channel ("balance", "sign" or "helppay") to the finish endpoint for the
     * order type. The sign covers appKey, payType and orderId. Only daijia uses BASE_URL and also
     * passes savedCodeData and needCarInfo; zhuanxian uses the default service without sign. The
     * reply goes to finishCallback.
     */
    private void payOrder(long orderId, String payType, String orderType) {
        showLoading(false);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("appKey", "YOUR_APP_KEY");
        map.put("payType", payType);
        map.put("orderId", String.valueOf(orderId));
        String sign = AppUtil.signParams(map);
        map.put("sign", sign);
        map.put("appId", "YOUR_APP_ID");
        if (orderType.equals("daijia")) {
            ApiClient.createServiceForUrl(ApiService.class, AppConstants.BASE_URL).finishTask(orderId, payType, "YOUR_APP_KEY", sign, "YOUR_APP_ID", savedCodeData, needCarInfo).enqueue(finishCallback);
        } else if (orderType.equals("zhuanche")) {
            ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL).zcFinishTask(orderId, payType, "YOUR_APP_KEY", sign, "YOUR_APP_ID").enqueue(finishCallback);
        } else if (orderType.equals("errand")) {
            ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL).ptFinishTask(orderId, payType, "YOUR_APP_KEY", sign, "YOUR_APP_ID").enqueue(finishCallback);
        } else if (orderType.equals("zhuanxian")) {
            ApiClient.createService(ApiService.class).zxFinishTask(orderId, payType).enqueue(finishCallback);
        }else if (orderType.equals("freight")) {
            ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL).hyFinishTask(orderId,payType,"YOUR_APP_KEY",sign,"YOUR_APP_ID").enqueue(finishCallback);
        }
    }

    //完成订单接口
    private void completeOrder(long orderId, String orderType) {
        // Called by initView on every onStart, so completeInfo is fetched again each time the
        // screen returns; the reply goes to completeCallback, which renders through message 0.
        showLoading(false);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("appKey", "YOUR_APP_KEY");
        map.put("orderId", String.valueOf(orderId));
        String sign = AppUtil.signParams(map);
        map.put("sign", sign);
        map.put("appId", "YOUR_APP_ID");
        if (orderType.equals("daijia")) {
            ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL).completeTask(orderId, "YOUR_APP_KEY", sign, "YOUR_APP_ID").enqueue(completeCallback);
        } else if (orderType.equals("zhuanche")) {
            ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL).zcCompleteTask(orderId, "YOUR_APP_KEY", sign, "YOUR_APP_ID").enqueue(completeCallback);
        } else if (orderType.equals("errand")) {
            ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL).ptCompleteTask(orderId, "YOUR_APP_KEY", sign, "YOUR_APP_ID").enqueue(completeCallback);
        } else if (orderType.equals("zhuanxian")) {
            ApiClient.createService(ApiService.class).zxCompleteTask(orderId).enqueue(completeCallback);
        }else if (orderType.equals("freight")) {
            ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL).hyCompleteTask(orderId,"YOUR_APP_KEY",sign,"YOUR_APP_ID").enqueue(completeCallback);
        }
    }

    /**
     * Assigned once by initCallbacks in onCreate; they must be set before initView in onStart
     * starts any request that uses them.
     */
    public Callback<NormalBody> confirmCallback;
    public Callback<NormalBody> completeCallback;
    public Callback<NormalBody> checkCallback;
    public Callback<NormalBody> finishCallback;

    /**
     * Builds the four response handlers: confirm for the fee submission, complete for the
     * settlement details, check for payment polling and finish for the pay request.
     */
    private void initCallbacks() {
        confirmCallback = new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                dismissLoading();
                // Any HTTP status other than 200 is reported with the generic error for code -100
                // and leaves the screen editable for another try.
                if (response.code() != 200) {
                    ToastUtils.show(ApiClient.errorMessage(SettleActivity.this, -100));
                    return;
                }
                NormalBody body = response.body();
                if (body.code == 0) {

                    // The data field is read as text; "hasfinished" means the order is already
                    // settled and "waitfinish" means the fees were accepted and payment can start.
                    String resp = body.data.getAsString();
                    //计算总费用
                    dynamicOrder.shouldCash = dynamicOrder.shouldCash + tollFee + longDistanceFee + otherFee;
                    // Persists shouldCash after the extras are folded into it, so the stored total
                    // matches what was sent as realCash.
                    dynamicOrder.updateFee();
                    if ("hasfinished".equals(resp)) {
                        //订单结算完成
                        ToastUtils.show(getString(R.string.jiesuan_complete));
                        // The order is reloaded by id and type before deleting, so a record
                        // already removed elsewhere is skipped by the null check.
                        dynamicOrder=DynamicOrder.findByIDAndType(orderId, orderType);
                        if (dynamicOrder != null) {
                            dynamicOrder.delete();
                            app.util.OrderDataCleaner.deleteOrderData(dynamicOrder.orderId, dynamicOrder.orderType);
                        }
                        AppManager.getInstance().finishOrderActivities();
                    } else if ("waitfinish".equals(resp)) {
                        //订单费用修改完成，切换到支付
                        dynamicOrder.subStatus = 6;
                        // Stored together with status 6 so that a reopened screen starts in the
                        // pay step with editing disabled.
                        dynamicOrder.isCheck = 2;
                        dynamicOrder.updateSubStatusAndCheck();
                        btn_settle.setText(getString(R.string.pay2));
                        //禁止编辑
                        guolu_fee.setEnabled(false);
                        yuanc_fee.setEnabled(false);
                        other_fee.setEnabled(false);
                        edit_remark.setEnabled(false);
                        guolu_fee.setFocusable(false);
                        yuanc_fee.setFocusable(false);
                        other_fee.setFocusable(false);
                        edit_remark.setFocusable(false);
                        guolu_add.setVisibility(View.GONE);
                        guolu_sub.setVisibility(View.GONE);
                        yuanc_sub.setVisibility(View.GONE);
                        yuanc_add.setVisibility(View.GONE);
                        other_sub.setVisibility(View.GONE);
                        other_add.setVisibility(View.GONE);
                        // Saves the confirmed extras, balance and memo so message 0 can restore
                        // them when the screen is rebuilt at status 6. The balance is parsed back
                        // from post_paid, which holds moneyFormat text.
                        dynamicOrder.guoluFee = tollFee;
                        dynamicOrder.yuancFee = longDistanceFee;
                        dynamicOrder.otherFee = otherFee;
                        dynamicOrder.postPaid = Double.parseDouble(post_paid.getText().toString());
                        dynamicOrder.memo = edit_remark.getText().toString();
                        dynamicOrder.updateConfirm();
                        // Checks payment right away; checkCallback schedules the later checks
                        // through message 2.
                        if (dynamicOrder.orderType.equals("daijia")) {
                            checkOrderTask(orderId, "daijia");
                        } else if (dynamicOrder.orderType.equals("zhuanche")) {
                            checkOrderTask(orderId, "zhuanche");
                        } else if (dynamicOrder.orderType.equals("errand")) {
                            checkOrderTask(orderId, "errand");
                        } else if (dynamicOrder.orderType.equals("freight")) {
                            checkOrderTask(orderId, "freight");
                        }else if (dynamicOrder.orderType.equals("zhuanxian")) {
                            checkOrderTask(orderId, "zhuanxian");
                        }


                    }
                } else if (body.code == -2) {
                    // Code -2 means the order no longer exists on the server, so all order screens
                    // are closed.
                    ToastUtils.show(getString(R.string.order_remove));
                    AppManager.getInstance().finishOrderActivities();
                } else {
                    ToastUtils.show(ApiClient.errorMessage(SettleActivity.this, body.code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                dismissLoading();
                ToastUtils.show(ApiClient.errorMessage(SettleActivity.this, -100));
            }
        };
        completeCallback = new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // Without the settlement details the screen cannot show or compute fees, so an
                // HTTP error, an error code or a failure closes all order screens.
                if (response.code() != 200) {
                    ToastUtils.show(ApiClient.errorMessage(SettleActivity.this, -100));
                    AppManager.getInstance().finishOrderActivities();
                    return;
                }
                NormalBody body = response.body();
                dismissLoading();
                if (body.code == 0) {
                    Gson gson = new Gson();
                    // Server values for prepaid money, coupons, balance and overdraw replace the
                    // defaults; for daijia orders the local coupon is merged in below.
                    completeInfo = gson.fromJson(body.data, CompleteTaskInfo.class);
                    /*
                     * 如果是代驾，则订单结算时需要重新设置优惠券费用
                     * 通过判断优惠券类型，对不同类型的优惠券分别赋值
                     * 1代表金额减免，2代表大折,3代表公里内免费
                     */
                    if (orderType.equals("daijia")) {
                        // Adds the locally stored coupon of a daijia order. Type 1 adds to
                        // couponMoney. Type 2 multiplies an existing rate by the order's discount
                        // and divides by 10, or uses the order's discount when no rate is set. Type 3
                        // replaces couponDis.
                        DJOrder order = DJOrder.findByID(orderId);
                        if (order.discount != 0) {
                            if (order.couponType == 1) {
                                completeInfo.couponMoney += order.discount;
                            } else if (order.couponType == 2) {
                                if (completeInfo.discount != 0) {
                                    completeInfo.discount = completeInfo.discount * order.discount / 10;
                                } else {
                                    completeInfo.discount = order.discount;
                                }
                            } else if (order.couponType == 3) {
                                completeInfo.couponDis = order.discount;
                            }
                        }

                    }
                    // Rendering runs through message 0 of handler3 after completeInfo has been
                    // replaced.
                    handler3.sendEmptyMessage(0);
                } else {
                    ToastUtils.show(ApiClient.errorMessage(SettleActivity.this, body.code));
                    AppManager.getInstance().finishOrderActivities();
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtils.show(ApiClient.errorMessage(SettleActivity.this, -100));
                AppManager.getInstance().finishOrderActivities();
            }
        };
        checkCallback = new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // An HTTP error, an error code, a failure or a false result each post message 2,
                // which keeps polling every 10 to 20 seconds while the page is visible.
                if (response.code() != 200) {
                    handler3.sendEmptyMessage(2);
                    return;
                }
                LogUtil2.debug("checkTaskCallBack", "checkTaskCallBack");
                NormalBody body = response.body();
                if (body.code == 0) {
                    // Looked up before the local order data is deleted, so the check below can
                    // still decide whether the success dialog is shown.
                    DJOrder orderT = DJOrder.findByID(orderId);
                    // A true data value means payment is complete; a missing or false value keeps
                    // polling.
                    if (body.data != null && body.data.getAsBoolean()) {//结算完成
                        ToastUtils.show(getString(R.string.jiesuan_complete));
                        dynamicOrder=DynamicOrder.findByIDAndType(orderId, orderType);
                        if (dynamicOrder != null) {
                            dynamicOrder.delete();
                            app.util.OrderDataCleaner.deleteOrderData(dynamicOrder.orderId, dynamicOrder.orderType);
                        }
                        if ("司机补单".equals(currentOrder.fromSource) || orderT != null && orderT.isOpenMiNiAppPay == 1) {
                            //司机补单或者用户开通了小程序，结束当前界面
                            AppManager.getInstance().finishOrderActivities();
                        } else {
                            //显示支付成功弹窗
                            showPaySuccessDialog();
                        }
                    } else {
                        handler3.sendEmptyMessage(2);
                    }

                } else {
                    handler3.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                handler3.sendEmptyMessage(2);
            }
        };
        finishCallback = new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                dismissLoading();
                if (response.code() != 200) {
                    ToastUtils.show(ApiClient.errorMessage(SettleActivity.this, -100));
                    return;
                }
                NormalBody body = response.body();

                if (body.code == 0) {  //代表结算完成
                    // Stops a pending status check so it cannot run after the order has been paid.
                    if (handler3 != null && pollTask != null) {
                        handler3.removeCallbacks(pollTask);
                    }
                    ToastUtils.show(getString(R.string.jiesuan_complete));
                    dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
                    // Passing null to putString removes the key, so the next onCreate reads no
                    // saved code data and hides show_miandan.
                    SharedPreferences codeDataShared = getSharedPreferences("saveCodeData", Context.MODE_PRIVATE);
                    SharedPreferences.Editor codeEditor = codeDataShared.edit();
                    codeEditor.putString("codeData", null);
                    codeEditor.putString("code", "");
                    codeEditor.apply();

                    //先上传车头图
                    if (currentOrder.isQC != null && (currentOrder.isQC.equals(getString(R.string.isQC)) || currentOrder.isQC.equals(getString(R.string.isQC_n)))) {
                        if (currentOrder.isUpload != null && (currentOrder.isUpload.equals("1.0") || currentOrder.isUpload.equals("1"))) {
                            // Refreshes carHeadLater and carBodyLater from preferences before
                            // choosing the next screen.
                            setCarHeadAndBodyState();
                            if(carHeadLater==true){
                                ToastUtils.showWithDuration("您还有车辆图片未上传哦",1);
                                Intent intent=new Intent(SettleActivity.this, ObleBexActivity.class);
                                intent.putExtra("orderId",String.valueOf(orderId));
                                intent.putExtra("plateNumber",currentOrder.plateNumber);
                                intent.putExtra("status",currentOrder.status);
                                // An activity name that is null, a single space or "null" is
                                // treated as absent, and fromSource is sent instead.
                                if (currentOrder.activityName==null||currentOrder.activityName.equals(" ")||currentOrder.activityName.equals("null")){
                                    intent.putExtra("fromSource",currentOrder.fromSource);
                                }else {
                                    intent.putExtra("fromSource",currentOrder.activityName);
                                }
                                intent.putExtra("activityId",currentOrder.activityId);
                                intent.putExtra("isQC",String.valueOf(currentOrder.isQC));
                                intent.putExtra("carCheck","SettleActivity");
                                intent.putExtra("from","SettleActivity");
                                startActivityForResult(intent,1103);
                            }else{
                                // The body check screen opens only when the activity config
                                // requires it and the driver deferred it; otherwise the order is
                                // deleted locally.
                                if(carBodyRequired==true){
                                    if(carBodyLater==true){
                                        Intent intent2=new Intent(SettleActivity.this, CarBodyCheckActivity.class);
                                        intent2.putExtra("orderId",String.valueOf(orderId));
                                        intent2.putExtra("plateNumber",currentOrder.plateNumber);
                                        intent2.putExtra("status",currentOrder.status);
                                        if (currentOrder.activityName==null||currentOrder.activityName.equals(" ")||currentOrder.activityName.equals("null")){
                                            intent2.putExtra("fromSource",currentOrder.fromSource);
                                        }else {
                                            intent2.putExtra("fromSource",currentOrder.activityName);
                                        }
                                        intent2.putExtra("activityId",currentOrder.activityId);
                                        intent2.putExtra("carCheck","SettleActivity");
                                        startActivityForResult(intent2,1104);
                                    }else{
                                        deleteOrderLocally();
                                    }
                                }else{
                                    deleteOrderLocally();
                                }
                            }

                        } else {
                            deleteOrderLocally();
                        }
                    } else {
                        // For non-QC orders, payState "1" closes the order screens, marks the
                        // order with status 8, saves it and opens TXPlyActivity with the order and
                        // driver ids; any other value deletes the order locally.
                        if (payState.equals("1")) {
                            sendBroadcast(new Intent("com.taltanix.daijia.driver.cheyoudaijia.ORDER_REFRESH"));
                            AppManager.getInstance().finishOrderActivities();
                            if (dynamicOrder != null) {
                                dynamicOrder.subStatus = 8;
                                dynamicOrder.saveOrder();
                            }
                            Intent intent = new Intent(SettleActivity.this, TXPlyActivity.class);
                            intent.putExtra("orderId", String.valueOf(orderId));
                            intent.putExtra("driverId", String.valueOf(driverInfo.id));
                            startActivity(intent);
                        } else {
                            deleteOrderLocally();
                        }
                    }
                } else {
                    ToastUtils.show(ApiClient.errorMessage(SettleActivity.this, body.code));
                    // Code -59 opens PayCentreActivity after the error toast.
                    if (body.code==-59) {
                        Intent intent=new Intent(SettleActivity.this,PayCentreActivity.class);
                        startActivity(intent);
                    }                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtils.show(ApiClient.errorMessage(SettleActivity.this, -100));
                dismissLoading();
            }
        };
    }
    /**
     * Receives wxPaySuccessAction while registered, between onCreate and onDestroy, and shows the
     * pay success dialog.
     */
    public class LocatiopnBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPaySuccessDialog();
        }
    }
    /**
     * Reads the deferred-upload flags. A missing "carhead" URL or an "uploadLater" value of "1"
     * sets carHeadLater; carBodyLater is only checked when "uploadLater" is not "1". This method
     * only sets the flags to true and never clears them.
     */
    private void setCarHeadAndBodyState() {
        SharedPreferences carheadPreferences= getSharedPreferences("carheadLater", Context.MODE_PRIVATE);
        SharedPreferences carbodyPreferences= getSharedPreferences("carbodyLater", Context.MODE_PRIVATE);
        SharedPreferences obleBexImageUrlPreferences_p=getSharedPreferences("obleBexImageUrl",Context.MODE_PRIVATE);
        SharedPreferences carBodyCheckImageUrlPreferences_l=getSharedPreferences("carBodyCheckImageUrl",Context.MODE_PRIVATE);
        if(obleBexImageUrlPreferences_p.getString("carhead","-1").equals("-1")){
            carHeadLater=true;
        }
        if(carheadPreferences.getString("uploadLater","-1").equals("1")){
            carHeadLater=true;
        }else {
            if(carbodyPreferences.getString("uploadlaterBody","-1").equals("1")){
                carBodyLater=true;
            }
        }
    }
    /**
     * The dialog's success action closes all order screens and then dismisses the dialog.
     */
    private void showPaySuccessDialog() {
        final WXPaySucessDialog dialog=new WXPaySucessDialog(this);
        dialog.setListener(new WXPaySucessDialog.PaySuccessListener() {
            @Override
            public void onSuccess() {
                AppManager.getInstance().finishOrderActivities();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Dispatches the confirm step by order type; only daijia also reports the end of the order
     * with the driver's employToken.
     */
    public void confirmSettle() {
        if (dynamicOrder.orderType.equals("daijia")) {
            submitSettle(orderId, "daijia");
            bindEmployToken(driverInfo.employToken, orderId);
        } else if (dynamicOrder.orderType.equals("zhuanche")) {
            submitSettle(orderId, "zhuanche");
        } else if (dynamicOrder.orderType.equals("freight")) {
            submitSettle(orderId, "freight");
        } else if (dynamicOrder.orderType.equals("errand")) {
            submitSettle(orderId, "errand");
        }else if (dynamicOrder.orderType.equals("zhuanxian")) {
            submitSettle(orderId, "zhuanxian");
        }
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread; the result, completion and
     * errors are ignored, so settlement goes on whatever this call returns.
     */
    private void bindEmployToken(String employToken, long orderId) {
        app.api.ApiClient.getInstance().extensionApi.endOrder(employToken, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmResult>() {
                    @Override
                    public void onNext(EmResult emResult) {
                        //说明绑定成功
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }
    /**
     * Collects this driver's location points for the order that are not yet uploaded and maps each
     * to an UploadBean, with run 1 when the point is marked for upload and 0 otherwise.
     * PathSimplifier then reduces the track, and the result is returned as JSON.
     */
    public String buildLocationJson() {
        List<UploadBean> beanList = new LinkedList<>();
        List<LocationInfo> infos = new LinkedList<>();
        List<LocationInfo> infoList = LocationInfo.queryNotUploadedByDriverIdOrderId(DriverApp.getInstance().getDriverId(), dynamicOrder.orderId,dynamicOrder.orderType);
        infos.addAll(infoList);
        for (LocationInfo info : infoList) {
            UploadBean bean = new UploadBean();
            bean.direction = info.direction;
            bean.id = info.locationID;
            bean.latitude = info.latitude;
            bean.longitude = info.longitude;
            bean.locDate = info.locDate;
            bean.locType = info.locType;
            bean.orderIds = String.valueOf(info.orderId);
            bean.radius = info.radius;
            bean.orderType = info.orderType;
            if (info.isNeedUpload) {
                bean.run = 1;
            } else {
                bean.run = 0;
            }
            beanList.add(bean);
        }
        String locations = new Gson().toJson(PathSimplifier.INSTANCE.simplify(beanList));
        LogUtil2.debug("uploadPositionData","压缩前的字符串为："+locations);
        return locations;
    }
    /**
     * Posts the confirm request with the location track attached as a text/plain file part named
     * "jsonLocFile.json". Daijia sends every part; zhuanche and freight omit memo and needCarInfo;
     * errand omits them too but adds goodsCash and thanksCash from the local PTOrder; zhuanxian
     * also omits discount, sign and appId. All replies go to confirmCallback.
     */
    public void submitConfirmTask(String orderType, MultipartBody.Part orderIdBody, MultipartBody.Part realCashBody, MultipartBody.Part tolltoBody, MultipartBody.Part yonchentoBody, MultipartBody.Part otherMoneyBody, MultipartBody.Part mileageBody, MultipartBody.Part waitedTimeBody, MultipartBody.Part travelTimeBody, MultipartBody.Part toPlaceLngBody, MultipartBody.Part toPlaceLatBody, MultipartBody.Part toPlaceBody, MultipartBody.Part waitPriceBody, MultipartBody.Part startPriceBody, MultipartBody.Part mileagePriceBody, MultipartBody.Part runTimePriceBody, MultipartBody.Part appKeyBody, MultipartBody.Part disCountBody, MultipartBody.Part signBody, MultipartBody.Part appIdBody, MultipartBody.Part justMoneyBody, MultipartBody.Part justKilometresBody, MultipartBody.Part memoBody, MultipartBody.Part needCarInfoBody, long orderId) {
        String locations = buildLocationJson();
        //封装成文件上传
        RequestBody body = RequestBody.create(MediaType.get("text/plain"), locations);

        MultipartBody.Part filePart = MultipartBody.Part.createFormData("jsonLocFile", "jsonLocFile.json", body);
        if (orderType.equals("daijia")) {
            ApiClient.createService(ApiService.class).confirmTask(orderIdBody, realCashBody,
                    tolltoBody, yonchentoBody, otherMoneyBody, mileageBody, waitedTimeBody, travelTimeBody, toPlaceLngBody,
                    toPlaceLatBody, toPlaceBody, waitPriceBody, startPriceBody, mileagePriceBody, runTimePriceBody, appKeyBody, disCountBody, signBody, appIdBody, filePart, justMoneyBody, justKilometresBody, memoBody, needCarInfoBody).enqueue(confirmCallback);
        } else if (orderType.equals("zhuanche")) {
            ApiClient.createService(ApiService.class).zcConfirmTask(orderIdBody, realCashBody,
                    tolltoBody, yonchentoBody, otherMoneyBody, mileageBody, waitedTimeBody, travelTimeBody, toPlaceLngBody,
                    toPlaceLatBody, toPlaceBody, waitPriceBody, startPriceBody, mileagePriceBody, runTimePriceBody, appKeyBody, disCountBody, signBody, appIdBody, filePart, justMoneyBody, justKilometresBody).enqueue(confirmCallback);

        } else if (orderType.equals("errand")) {
            PTOrder ptOrder = PTOrder.findByID(orderId);
            MultipartBody.Part goodsMoneyBody = MultipartBody.Part.createFormData("goodsCash", String.valueOf(ptOrder.goodsCash));
            MultipartBody.Part thanksCashBody = MultipartBody.Part.createFormData("thanksCash", String.valueOf(ptOrder.thanksCash));
            ApiClient.createService(ApiService.class).ptConfirmTask(orderIdBody, realCashBody,
                    tolltoBody, yonchentoBody, otherMoneyBody, mileageBody, waitedTimeBody, travelTimeBody, toPlaceLngBody,
                    toPlaceLatBody, toPlaceBody, waitPriceBody, startPriceBody, mileagePriceBody, runTimePriceBody, appKeyBody, disCountBody, signBody, appIdBody, filePart, justMoneyBody, justKilometresBody, goodsMoneyBody, thanksCashBody).enqueue(confirmCallback);
        } else if (orderType.equals("zhuanxian")) {
            ApiClient.createService(ApiService.class).zxConfirmTask(orderIdBody, realCashBody,
                    tolltoBody, yonchentoBody, otherMoneyBody, mileageBody, waitedTimeBody, travelTimeBody, toPlaceLngBody,
                    toPlaceLatBody, toPlaceBody, waitPriceBody, startPriceBody, mileagePriceBody, runTimePriceBody, appKeyBody, filePart, justMoneyBody, justKilometresBody).enqueue(confirmCallback);
        }else if (orderType.equals("freight")) {
            ApiClient.createService(ApiService.class).hyConfirmTask(orderIdBody, realCashBody,
                    tolltoBody, yonchentoBody, otherMoneyBody, mileageBody, waitedTimeBody, travelTimeBody, toPlaceLngBody,
                    toPlaceLatBody, toPlaceBody, waitPriceBody, startPriceBody, mileagePriceBody, runTimePriceBody, appKeyBody, disCountBody, signBody, appIdBody, filePart, justMoneyBody, justKilometresBody).enqueue(confirmCallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void reportNoticeUpload(final String orderId) {
        // The sign is the md5 of "orderId", the id and signKey. Code 0 clears the
        // "noticeUploadedError" preferences, while any other code or a failure stores the sign and
        // id there through saveUploadedNotice.
        String md5Date = Md5.md5s("orderId" + orderId + signKey);
        app.api.ApiClient.getInstance().promoApi.getUploadedImages(md5Date, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SelectCarCheck>() {
                    @Override
                    public void onNext(SelectCarCheck selectCarCheck) {
                        if (selectCarCheck.getCode() == 0) {
                            System.out.println("SettleActivity--->SUCCESS: " + selectCarCheck.getMessage());
                            SharedPreferences prefs = getSharedPreferences("noticeUploadedError", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();

                            editor.clear();
                            editor.apply();
                        } else if (selectCarCheck.getCode() != 0) {
                            saveUploadedNotice(md5Date, orderId);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        System.out.println("SettleActivity--->Error: " + t.getMessage());
                        saveUploadedNotice(md5Date, orderId);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base activity sets orderExists; when it is false the screens close before any layout
        // or receiver is set up.
        super.onCreate(savedInstanceState);
        if (!orderExists) {
            ToastUtils.show(getString(R.string.not_exist_order));
            AppManager.getInstance().finishOrderActivities();
            finish();
            return;
        }
        setContentView(R.layout.activity_settle);
        locationReceiver2=new LocatiopnBroadcast();
        IntentFilter intentFilter2=new IntentFilter();
        intentFilter2.addAction(wxPaySuccessAction);
        // Registered here and unregistered in onDestroy.
        registerReceiver(locationReceiver2,intentFilter2);
        carBodyRequired = false;

        setStatusBarTransparent();
        ButterKnife.bind(this);
        // Order id and type come from the launching intent; a missing id reads as 0.
        orderId = getIntent().getLongExtra("orderId", 0);
        orderType = getIntent().getStringExtra("orderType");
        // Starts the asynchronous lookup that sets carBodyRequired; until its reply arrives
        // carBodyRequired stays false.
        fetchOrderDetail(orderId);
        // dynamicOrder and the entity from loadOrderEntity must be loaded before onStart, since
        // initView and the callbacks dereference them.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        completeInfo = new CompleteTaskInfo();
        qrUrl = AppConstants.ORDER_URL;
        qrUrl += orderId;
        SharedPreferences codeDataShared = getSharedPreferences("saveCodeData", Context.MODE_PRIVATE);
        savedCodeData = codeDataShared.getString("codeData", null);
        DriverInfo driverInfo = DriverApp.getInstance().getDriverInfo();
        this.driverInfo = driverInfo;
        if (savedCodeData != null) {
            show_miandan.setVisibility(View.VISIBLE);
        } else {
            show_miandan.setVisibility(View.GONE);
        }
        loadOrderEntity();
        initCallbacks();
        // Created last, yet still before onStart calls initView, where formatted amounts are first
        // produced.
        moneyFormat = new DecimalFormat("######0.0");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is null when onCreate returned early for a missing order, so nothing is
        // unregistered then.
        if(locationReceiver2!=null){
            unregisterReceiver(locationReceiver2);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the settlement details each time the screen becomes visible; marking it visible
        // first lets polling resume.
        pageVisible = true;
        initView();
    }

    @Override
    public void onStop() {
        // Stops scheduling new polls; a check already posted still runs once.
        pageVisible = false;
        super.onStop();
    }

    /**
     * Requests the settlement details, disables fee editing when settings forbid it or fees are
     * already confirmed, and attaches the listeners. The first branch tests orderType, the others
     * dynamicOrder.orderType.
     */
    private void initView() {
        //调用完成订单接口
        if (orderType.equals("daijia")) {
            completeOrder(orderId, "daijia");
        } else if (dynamicOrder.orderType.equals("zhuanche")) {
            completeOrder(orderId, "zhuanche");
        } else if (dynamicOrder.orderType.equals("freight")) {
            completeOrder(orderId, "freight");
        }else if (dynamicOrder.orderType.equals("errand")) {
            completeOrder(orderId, "errand");
        }else if (dynamicOrder.orderType.equals("zhuanxian")) {
            completeOrder(orderId, "zhuanxian");
        }
        // When the settings disallow changing the amount, the buttons and fields are disabled but
        // stay visible.
        if (!SettingInfo.findOne().allowModifyCash) {
            yuanc_add.setEnabled(false);
            yuanc_sub.setEnabled(false);
            guolu_add.setEnabled(false);
            guolu_sub.setEnabled(false);
            other_add.setEnabled(false);
            other_sub.setEnabled(false);
            guolu_fee.setEnabled(false);
            guolu_fee.setFocusable(false);
            yuanc_fee.setEnabled(false);
            yuanc_fee.setFocusable(false);
            other_fee.setEnabled(false);
            other_fee.setFocusable(false);
        }
        // Status 6 means the fees were confirmed, so the button switches to the pay step, editing
        // is locked and polling for payment starts.
        if (dynamicOrder.subStatus == 6) {
            btn_settle.setText(getString(R.string.pay2));
            //禁止编辑
            guolu_fee.setEnabled(false);
            yuanc_fee.setEnabled(false);
            other_fee.setEnabled(false);
            edit_remark.setEnabled(false);
            guolu_fee.setFocusable(false);
            yuanc_fee.setFocusable(false);
            other_fee.setFocusable(false);
            edit_remark.setFocusable(false);
            guolu_add.setVisibility(View.GONE);
            guolu_sub.setVisibility(View.GONE);
            yuanc_sub.setVisibility(View.GONE);
            yuanc_add.setVisibility(View.GONE);
            other_sub.setVisibility(View.GONE);
            other_add.setVisibility(View.GONE);
            if (dynamicOrder.orderType.equals("daijia")) {
                checkOrderTask(orderId, "daijia");
            } else if (dynamicOrder.orderType.equals("zhuanche")) {
                checkOrderTask(orderId, "zhuanche");
            } else if (dynamicOrder.orderType.equals("freight")) {
                checkOrderTask(orderId, "freight");
            } else if (dynamicOrder.orderType.equals("errand")) {
                checkOrderTask(orderId, "errand");
            }else if (dynamicOrder.orderType.equals("zhuanxian")) {
                checkOrderTask(orderId, "zhuanxian");
            }
        }
        guolu_sub.setOnClickListener(this);
        guolu_add.setOnClickListener(this);
        yuanc_sub.setOnClickListener(this);
        yuanc_add.setOnClickListener(this);
        other_sub.setOnClickListener(this);
        other_add.setOnClickListener(this);
        customer_detail.setOnClickListener(this);
        // Index 0, 1 and 2 select the toll, long-distance and other fee in FeeTextWatcher.
        guolu_fee.addTextChangedListener(new FeeTextWatcher(0));
        yuanc_fee.addTextChangedListener(new FeeTextWatcher(1));
        other_fee.addTextChangedListener(new FeeTextWatcher(2));
        guolu_fee.setOnFocusChangeListener(new FocusChangeListener());
        yuanc_fee.setOnFocusChangeListener(new FocusChangeListener());
        other_fee.setOnFocusChangeListener(new FocusChangeListener());
        btn_settle.setOnClickListener(this);
        // Clears every entry in the "jiupian" preferences each time the screen starts.
        SharedPreferences shared = getSharedPreferences("jiupian", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.clear();
        editor.apply();
    }

    private void setCarBodyRequired(boolean carBodyRequired) {
        this.carBodyRequired=carBodyRequired;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_settle:
                // The button text decides the step: while it reads the confirm label the fees are
                // validated and submitted, otherwise the pay channel menu opens.
                if (btn_settle.getText().toString().equals(getString(R.string.ensure_fee))) {
                    SettingInfo setting = SettingInfo.findOne();
                    if (setting != null && setting.mustMemberInfo) {
                        if (StringUtils2.isBlank(edit_remark.getText().toString())) {
                            ToastUtils.show(getString(R.string.apply_memo));
                            return;
                        }
                    }
                    // The toll fee may not exceed shouldCash, e.g. shouldCash 50 with toll 60 is
                    // rejected.
                    if (tollFee > dynamicOrder.shouldCash) {
                        ToastUtils.show(getString(R.string.max_50));
                        return;
                    }
                    // The total with all three extras may not exceed 10000, e.g. shouldCash 9990
                    // with 11 in extras gives 10001 and is rejected.
                    if (dynamicOrder.shouldCash + tollFee+ longDistanceFee + otherFee > 10000) {
                        ToastUtils.show(getString(R.string.max_10000));
                        return;
                    }
                    confirmSettle();
                } else {
                    List<String> payMethods = new ArrayList<>();
                    // Customer balance is offered only when virtual exceeds shouldCash, credit
                    // signing only when overdraw is set, and driver payment only when the setting
                    // allows it; if none applies the menu opens with no items.
                    if (completeInfo.virtual > dynamicOrder.shouldCash) {
                        payMethods.add(getString(R.string.user_yu_e));
                    }
                    if (completeInfo.overdraw) {
                        payMethods.add(getString(R.string.qiandan));
                    }
                    if (SettingInfo.findOne().openHelpPay) {
                        payMethods.add(getString(R.string.driver_pay));
                    }
                    final String[] items = new String[payMethods.size()];
                    for (int i = 0; i < payMethods.size(); ++i) {
                        items[i] = payMethods.get(i);
                    }
                    // The menu also receives qrUrl; PayChannelListener keeps the same items array
                    // so a clicked index maps back to its label.
                    OptionSheetDialog.createBuilder(this, getSupportFragmentManager(), qrUrl, false)
                            .setCancelText(getString(R.string.cancel)).setItems(items).setCancelableOutside(true)
                            .setListener(new PayChannelListener(items)).show();
                }
                break;
            case R.id.guolu_add:
                // Setting the text also runs FeeTextWatcher, which parses the value again at
                // status 4 and sets the fee to 0 at other statuses, before the balance is
                // recomputed here.
                tollFee += 1;
                guolu_fee.setText(tollFee + "");
                post_paid.setText(moneyFormat.format(getRefundMoney()));
                break;
            case R.id.guolu_sub:
                // Subtraction stops at zero, so the fee never goes negative.
                if (tollFee > 0) {
                    tollFee -= 1;
                } else {
                    tollFee = 0;
                }
                guolu_fee.setText(tollFee + "");
                post_paid.setText(moneyFormat.format(getRefundMoney()));
                break;
            case R.id.yuanc_add:
                longDistanceFee += 1;
                yuanc_fee.setText(longDistanceFee + "");
                post_paid.setText(moneyFormat.format(getRefundMoney()));
                break;
            case R.id.yuanc_sub:
                if (longDistanceFee > 0) {
                    longDistanceFee -= 1;
                } else {
                    longDistanceFee = 0;
                }
                yuanc_fee.setText(longDistanceFee + "");
                post_paid.setText(moneyFormat.format(getRefundMoney()));
                break;
            case R.id.other_add:
                otherFee += 1;
                other_fee.setText(otherFee + "");
                post_paid.setText(moneyFormat.format(getRefundMoney()));
                break;
            case R.id.other_sub:
                if (otherFee > 0) {
                    otherFee -= 1;
                } else {
                    otherFee = 0;
                }
                other_fee.setText(otherFee + "");
                post_paid.setText(moneyFormat.format(getRefundMoney()));
                break;
            case R.id.customer_detail:
                // Opens the customer detail dialog with completeInfo passed as a serializable
                // argument.
                CustomerDetailDialog customerDetailDialog = new CustomerDetailDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("completeTaskInfo", completeInfo);
                customerDetailDialog.setArguments(bundle);
                customerDetailDialog.show(getSupportFragmentManager(), "cus");
                break;
        }
    }

    public class PayChannelListener implements OptionSheetDialog.OnItemListener {

        public String[] items;

        public PayChannelListener(String[] items) {
            this.items = items;
        }

        @Override
        public void onDismiss(OptionSheetDialog customDialogFragment, boolean cancelled) {
        }

        @Override
        public void onItemClick(OptionSheetDialog customDialogFragment, int which) {
            // Labels are turned back into channel codes; a label matching none of the three
            // strings is sent unchanged.
            String chanel = items[which];
            if (chanel.equals(getString(R.string.user_yu_e))) {
                chanel = "balance";
            } else if (chanel.equals(getString(R.string.qiandan))) {
                chanel = "sign";
            } else if (chanel.equals(getString(R.string.driver_pay))) {
                chanel = "helppay";
            }
            // For QC orders the upload notice is reported unless the head upload was deferred, and
            // needCarInfo becomes "0"; other orders copy payState.
            if (currentOrder.isQC != null && (currentOrder.isQC.equals("1") || currentOrder.isQC.equals("1.0"))) {
                SharedPreferences carheadPreferences = getSharedPreferences("carheadLater", Context.MODE_PRIVATE);
                String uploadLater = carheadPreferences.getString("uploadLater", "-1");
                if (!uploadLater.equals("1")){
                    reportNoticeUpload(String.valueOf(orderId));
                }
                needCarInfo = "0";
            } else {
                needCarInfo = payState;
            }
            if (dynamicOrder.orderType.equals("daijia")) {
                payOrder(orderId, chanel, "daijia");
            } else if (dynamicOrder.orderType.equals("zhuanche")) {
                payOrder(orderId, chanel, "zhuanche");
            } else if (dynamicOrder.orderType.equals("freight")) {
                payOrder(orderId, chanel, "freight");
            } else if (dynamicOrder.orderType.equals("errand")) {
                payOrder(orderId, chanel, "errand");
            }else if (dynamicOrder.orderType.equals("zhuanxian")) {
                payOrder(orderId, chanel, "zhuanxian");
            }

        }
    }
    /**
     * Full-screen popup that encodes qrUrl as an 800 by 800 QR code with error correction level H
     * and merges the pay logo at 0.2 scale. It shows itself at the bottom of parent from the
     * constructor, and the cancel button dismisses it.
     */
    public class PayQrPopup extends PopupWindow implements View.OnClickListener {
        public ImageView qrImage;
        public Button cancelButton;
        public PayQrPopup(Context context, View parent) {
            View mMenuView = View.inflate(context, R.layout.bottom_pay_layout, null);
            Animation animationshow= AnimationUtils.loadAnimation(context,R.anim.fade_ins);
            mMenuView.startAnimation(animationshow);
            qrImage = (ImageView) mMenuView.findViewById(R.id.image_show_erweima);
            cancelButton = (Button) mMenuView.findViewById(R.id.cancel_pay_settle);
            cancelButton.setOnClickListener(this);
            Bitmap bitmap = QrCodeUtil.createQrCode(qrUrl, 800, 800, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
            bitmap = QrCodeUtil.mergeLogo(bitmap, BitmapFactory.decodeResource(getResources(), R.mipmap.wx_pay_logo), 0.2f);
            qrImage.setImageBitmap(bitmap);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            //设置外部可点击
            this.setOutsideTouchable(true);
            //设置view
            this.setContentView(mMenuView);
            //PopupWindow窗口显示在底部
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            this.update();
        }

        @Override
        public void onClick(View view) {
            if (view.getId()==R.id.cancel_pay_settle) {
                dismiss();
            }
        }
    }

    /**
     * Loads the type-specific order record into currentOrder; an unknown type leaves it unchanged.
     */
    public void loadOrderEntity() {
        if (orderType.equals("daijia")) {
            currentOrder = DJOrder.findByID(orderId);
        } else if (orderType.equals("zhuanche")) {
            currentOrder = ZCOrder.findByID(orderId);
        } else if (orderType.equals("errand")) {
            currentOrder = PTOrder.findByID(orderId);
        } else if (orderType.equals("freight")) {
            currentOrder = HYOrder.findByID(orderId);
        }else if (orderType.equals("zhuanxian")) {
            currentOrder = ZXOrder.findByID(orderId);
        }
    }

    /**
     * Reads the order from the server as a DJOrder whatever its type, signs its activityId with
     * signKey through Md5 and asks whether the body check is on; a failure or nonzero code leaves
     * carBodyRequired as it was.
     */
    public void fetchOrderDetail(long orderId) {
        ApiClient.createService(ApiService.class).getOrderInfo(orderId).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.body() != null && response.body().code == 0) {
                    Gson gson = new Gson();
                    DJOrder order = gson.fromJson(response.body().data, DJOrder.class);
                    String sign = "activityId" + order.activityId + signKey;
                    String md5Date = Md5.md5s(sign);
                    queryCarbodyOpen(order.activityId, md5Date);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
            }
        });
    }
    /**
     * A config code 0 with carbodyOpen "1" or "1.0" requires the body check and any other value
     * clears it; a nonzero code or an error changes nothing.
     */
    public void queryCarbodyOpen(String activityId, String sign2) {
        app.api.ApiClient.getInstance().promoApi.getQualityConfig(sign2, activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SelectCarCheck>() {
                    @Override
                    public void onNext(SelectCarCheck selectBodyChecks) {
                        if (selectBodyChecks.getCode() == 0) {
                            if (selectBodyChecks.getData().getCarbodyOpen().equals("1")||selectBodyChecks.getData().getCarbodyOpen().equals("1.0")) {
                                setCarBodyRequired(true);
                            } else {
                                setCarBodyRequired(false);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    /**
     * 输入框的监听
     */
    public class FocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On focus the cursor moves to the end of the fee; on losing focus a blank field is
            // filled with "0", which through FeeTextWatcher sets that fee to 0.
            if (v.getId() == R.id.guolu_fee) {
                if (hasFocus) {
                    guolu_fee.setSelection(guolu_fee.getText().length());
                } else if (StringUtils2.isBlank(guolu_fee.getText().toString())) {
                    guolu_fee.setText("0");
                }
            } else if (v.getId() == R.id.yuanc_fee) {
                if (hasFocus) {
                    yuanc_fee.setSelection(yuanc_fee.getText().length());
                } else if (StringUtils2.isBlank(yuanc_fee.getText().toString())) {
                    yuanc_fee.setText("0");
                }
            } else if (v.getId() == R.id.other_fee) {
                if (hasFocus) {
                    other_fee.setSelection(other_fee.getText().length());
                } else if (StringUtils2.isBlank(other_fee.getText().toString())) {
                    other_fee.setText("0");
                }
            }
        }
    }

    /**
     * Keeps each fee field and its int field in step, with feeIndex choosing which field it
     * updates.
     */
    public class FeeTextWatcher implements TextWatcher {
        public int feeIndex;

        public FeeTextWatcher(int feeIndex) {
            this.feeIndex = feeIndex;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text is parsed only at status 4, e.g. typing "12" in the long-distance field sets
            // longDistanceFee to 12; blank text or any other status sets that fee to 0.
            if (StringUtils2.notBlank(s.toString()) && dynamicOrder.subStatus == 4) {
                if (feeIndex == 0) {
                    tollFee = Integer.parseInt(s.toString());
                } else if (feeIndex == 1) {
                    longDistanceFee = Integer.parseInt(s.toString());
                } else if (feeIndex == 2) {
                    otherFee = Integer.parseInt(s.toString());
                }
                post_paid.setText(moneyFormat.format(getRefundMoney()));
            } else {
                if (feeIndex == 0) {
                    tollFee = 0;
                } else if (feeIndex == 1) {
                    longDistanceFee = 0;
                } else if (feeIndex == 2) {
                    otherFee = 0;
                }
            }
            // The balance is recomputed after every change, including the blank and non-editable
            // cases.
            post_paid.setText(moneyFormat.format(getRefundMoney()));
        }
    }
    /**
     * Balance between what was prepaid and what is due, returned with its sign flipped, so
     * negative means money to return and positive means money still owed. For example, prepaid
     * 100, rate 8 and total 100 give a cut of 20 and a balance of 20, and toll 5 brings it to 15,
     * returned as -15. Prepaid 0, total 100 and toll 10 give -110, returned as 110.
     */
    private double getRefundMoney() {
        double returnMoney = 0;
        long dazheMoney = 0;
        if (completeInfo.discount != 0) {
            // The rate is in tenths, so rate 8 charges 80 percent. The charged part is rounded to
            // one decimal, and the long cast drops the fraction of the cut, e.g. total 55 at rate
            // 9 charges 49.5 and cuts 5.
            dazheMoney = (long) (calculateTotalCash() - Double.parseDouble(moneyFormat.format(calculateTotalCash() * completeInfo.discount * 0.1)));
            discountMoney = dazheMoney;//大折要减的钱
            LogUtil2.debug("dazheMoney", String.valueOf(dazheMoney));
        }

        double discountMoneyExcept = 0;
        if (completeInfo.couponDis != 0) {
            OrderFeeCalculator feeCalc = new OrderFeeCalculator(orderId, orderType);
            // For a free-kilometre coupon the cut is shouldCash minus the fee OrderFeeCalculator
            // computes for this order.
            discountMoneyExcept = dynamicOrder.shouldCash - feeCalc.finalFee;
            discountMoney = discountMoneyExcept;
        }

        // discountMoney is capped at the fee base, e.g. a coupon of 30 on a total of 20 records
        // 20.
        if (completeInfo.couponMoney != 0) {
            if (completeInfo.couponMoney > calculateTotalCash()) {
                discountMoney = calculateTotalCash();
            } else {
                discountMoney = completeInfo.couponMoney;
            }
        }

        returnMoney = completeInfo.preyMoney + completeInfo.couponMoney + dazheMoney + discountMoneyExcept - calculateTotalCash();
        // A positive surplus is capped at the prepaid amount, e.g. prepaid 10 with coupon 50 on a
        // total of 20 gives 40, capped to 10.
        if (returnMoney > 0) {
            if (returnMoney > completeInfo.preyMoney) {
                returnMoney = completeInfo.preyMoney;
            }
        }
        LogUtil2.debug("returnMoney", String.valueOf(returnMoney));
        // Toll comes off after the cap, since calculateTotalCash leaves it out.
        returnMoney = returnMoney - tollFee;
        // For an errand the customer has not paid, goods and thanks cash are also still owed.
        if (orderType.equals("errand")) {
            PTOrder ptOrder = PTOrder.findByID(orderId);
            if (!completeInfo.payed) {
                returnMoney = returnMoney - ptOrder.goodsCash - ptOrder.thanksCash;
            }
        }
        // Zero is returned as is, because negating 0.0 would give -0.0 and moneyFormat would print
        // "-0.0".
        return returnMoney == 0 ? returnMoney : -returnMoney;
    }

    /**
     * Fee base for discounts and the refund: shouldCash plus the other and long-distance fees,
     * leaving out the toll, which getRefundMoney subtracts separately.
     */
    private double calculateTotalCash() {
        return dynamicOrder.shouldCash +otherFee +longDistanceFee;
    }
}
