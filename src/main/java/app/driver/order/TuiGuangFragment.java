/*
 * Shows a promotion QR code for an order and submits a security code the driver types in. On view
 * creation it requests a QR URL, draws it into an image and starts a countdown sized from the
 * server's expiry; when the countdown ends, it requests a fresh code. onStop cancels the request
 * and the countdown, and onStart repeats the request if one was cut off. The confirm button posts
 * the entered code, stores it with the returned data in shared preferences and hands it to the
 * host Activity through OnCodeSavedListener. Rules text, promoCode and orderId come from the
 * constructor and survive recreation through the saved-instance Bundle.
 */
package app.driver.order;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.ApiClient;
import app.driver.ui.ProgressHud;
import app.util.LogUtil2;
import app.util.QrCodeUtil;
import app.util.ToastUtils;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EndTuiGuang;
import com.taltanix.daijia.driver.cheyoudaijia.bean.TuiGuangGenerateBean;

import rx.schedulers.Schedulers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.app.AlertDialog;

import rx.Observer;
import rx.Subscription;

import net.cachapa.expandablelayout.ExpandableLayout;

import rx.android.schedulers.AndroidSchedulers;

public class TuiGuangFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "TuiGuangFragment";
    public View rootView;
    public ImageView collapseButton;
    public ImageView expandButton;
    public Button confirmButton;
    /**
     * Set in onAttach from the host Activity.
     */
    public OnCodeSavedListener listener;
    public ExpandableLayout expandableLayout;
    public ProgressHud promoInfo;
    public ImageView qrImageView;
    /**
     * Replaced after each successful QR response, and cancelled and nulled in onStop and
     * onDestroy.
     */
    public CountDownTimer countDownTimer;
    public EditText securityCodeEdit;
    public TextView ruleTextView;
    public String promoCode;
    public String rules;
    public String orderId;
    /**
     * Holds the latest QR request so onStop and onDestroy can cancel it.
     */
    private Subscription promoSubscription;
    /**
     * True only when onStop cut off a QR request that was still running, so onStart knows to send
     * it again.
     */
    private boolean promoPending;

    /**
     * Used when the system recreates the fragment; the fields are then filled from the Bundle in
     * onCreate.
     */
    public TuiGuangFragment() {
    }

    /**
     * resultData1 becomes the rules text shown in ruleTextView, and data becomes promoCode, which
     * is sent as the first argument of every QR request.
     */
    public TuiGuangFragment(String resultData1,String data,String orderId) {
        rules = resultData1;
        promoCode = data;
        this.orderId = orderId;
    }
////推广码请求
    private void initDate(){
        // Called from onCreateView; promoCode goes into the userId parameter of requestPromoCode.
        requestPromoCode(promoCode,orderId);
    }
//由宿主Activity实现，回传安全码
    public interface OnCodeSavedListener {
        /**
         * Receives the entered code, or an empty string when the server accepted the code without
         * data and the driver closed the dialog.
         */
        void onCodeSaved(String saveCodeData);
    }

    /**
     * Must run before initDate, because the QR response writes into qrImageView.
     */
    private void FindViewById(View rootView) {
        expandButton = rootView.findViewById(R.id.fragment_expand_btn);
        collapseButton = rootView.findViewById(R.id.fragment_collapse_btn);
        confirmButton = rootView.findViewById(R.id.queren_btn);
        expandableLayout = rootView.findViewById(R.id.expandable_layout_body);
        qrImageView = rootView.findViewById(R.id.erweima_image);
        securityCodeEdit = rootView.findViewById(R.id.anquanma_edit);
        ruleTextView = rootView.findViewById(R.id.guize_body);
    }
////生成二维码
    private void createQrCode(String url) {
        // A null or empty URL draws nothing and does not start the countdown, so the code is not
        // refreshed automatically.
        if (url != null && !url.equals("")) {
            // Draws a 400 by 400 bitmap in black on white.
            Bitmap bitmap = QrCodeUtil.createQrCode(url, 400, 400, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
            qrImageView.setImageBitmap(bitmap);
            // countDownTimer is already set here, because onNext calls setCountDownTimer before
            // this method.
            countDownTimer.start();
        }
    }
//////倒计时结束后重新获取推广码
    private void setCountDownTimer(long timer) {
        // Ticks every 1000 ms, but onTick is empty; only onFinish matters. For example, expire_in
        // = 300 gives 300000 ms and a refresh after five minutes.
        countDownTimer = new CountDownTimer(timer, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The new response builds a new timer, so the refresh loop continues as long as
                // each reply has code 0 and a non-empty URL.
                requestPromoCode(promoCode,orderId);
            }
        };
    }
//确定按钮
    private void verifyGuLi(String userId, String orderId, String eCode) {
        // Sends the driver id, the order id and the entered security code.
        ApiClient.getInstance().promoApi.bindExtensionCode(userId, orderId, eCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EndTuiGuang>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the driver sees no message.
                        LogUtil2.verbose(TAG+"endTuiguang--->Error: " ,e.getMessage() );
                    }

                    @Override
                    public void onNext(EndTuiGuang babyView) {
                    // The reply can arrive after the fragment has been detached, and the
                    // preferences and dialogs below need a live Activity.
                    if (getActivity() == null) {
                        return;
                    }
                    if (babyView.getCode() == 0){
                        // Counts as success only when code is 0 and the returned data is
                        // non-empty.
                        if (babyView.getData() != null && !babyView.getData().equals("")){//保存数据到本地
                            // Stores the entered code under "code" and the server data under
                            // "codeData" in the private "saveCodeData" preferences file.
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("saveCodeData", Context.MODE_PRIVATE).edit();
                            editor.putString("code", String.valueOf(eCode));
                            editor.putString("codeData", babyView.getData());
                            editor.apply();
                            listener.onCodeSaved(String.valueOf(securityCodeEdit.getText()));
                        }else {
                            // Shows the server message, and notifies the listener with an empty
                            // string once the button is pressed.
                            new AlertDialog.Builder(getActivity()).setTitle("提示！").setMessage(babyView.getMessage()).setPositiveButton(getString(R.string.btn_i_know), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    listener.onCodeSaved("");
                                    dialog.dismiss();
                                }
                            }).create().show();
                        }
                    }else {
                        // A non-zero code only shows the message; the listener is not called, so
                        // the driver can correct the code and try again.
                        new AlertDialog.Builder(getActivity()).setTitle("提示！").setMessage(babyView.getMessage()).setPositiveButton(getString(R.string.btn_i_know), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();

                    }
                    }
                });


    }
////推广码请求
    private void requestPromoCode(String userId, String orderId) {
        promoSubscription = ApiClient.getInstance().promoApi.generateQrcode(userId, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TuiGuangGenerateBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // No new timer is created on error, so the QR code stops refreshing.
                        System.out.println("alex TuiGuang--->Error :" + e.getMessage());
                    }

                    @Override
                    public void onNext(TuiGuangGenerateBean babyView) {
                        // Any other code is ignored, which has the same effect as an error.
                        if (babyView.getCode() == 0) {
                            // expire_in is multiplied by 1000, so it is treated as seconds and
                            // converted to the milliseconds CountDownTimer expects.
                            setCountDownTimer(babyView.getData().getExpire_in() * 1000);
                            createQrCode(babyView.getData().getUrl());
                        }
                    }
                });
    }
//动画
    public void toggleExpand(boolean expand) {
        // Both branches replace any earlier expansion listener with one that does nothing before
        // animating.
        if (!expand) {
            expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                @Override
                public void onExpansionUpdate(float expansionFraction) {
                }
            });
            expandableLayout.collapse();
        } else {
            expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                @Override
                public void onExpansionUpdate(float expansionFraction) {
                }
            });
            expandableLayout.expand();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_tui_guang, container, false);
        FindViewById(rootView);
        // The QR request starts here, before onActivityCreated binds the click listeners.
        initDate();
        rootView.setClickable(true); // 设置Fragment视图可点击，阻止点击事件穿透
        return rootView;
    }
/////绑定
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The buttons were found in onCreateView, which runs before this method.
        expandButton.setOnClickListener(this);
        collapseButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // rules is null when the no-argument constructor was used and there is no saved state.
        ruleTextView.setText(rules);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host Activity does not implement
        // OnCodeSavedListener.
        listener = (OnCodeSavedListener) activity;
    }
////点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_expand_btn:
                toggleExpand(true);
                expandButton.setVisibility(View.GONE);
                collapseButton.setVisibility(View.VISIBLE);
                break;
            case R.id.fragment_collapse_btn:
                expandButton.setVisibility(View.VISIBLE);
                collapseButton.setVisibility(View.GONE);
                toggleExpand(false);
                break;
            case R.id.queren_btn:
                // Blocks submitting an empty code and shows a toast instead.
                if (securityCodeEdit.getText() != null && !String.valueOf(securityCodeEdit.getText()).equals("")) {
                    // The driver id is converted to a string for the request.
                    verifyGuLi(String.valueOf(DriverApp.getInstance().getDriverInfo().id), orderId, String.valueOf(securityCodeEdit.getText()));
                } else {
                    ToastUtils.show("安全码不能为空");
                }
                break;
            default:
                break;
        }
    }
/////取消倒计时
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops delivery of a pending QR reply once the fragment is gone.
        if (promoSubscription != null) {
            promoSubscription.unsubscribe();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-sends the QR request that onStop cut off; the new reply also rebuilds the countdown.
        if (promoPending) {
            promoPending = false;
            requestPromoCode(promoCode,orderId);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("rules", rules);
        outState.putString("promoCode", promoCode);
        outState.putString("orderId", orderId);
    }

    @Override
    public void onStop() {
        super.onStop();
        // isUnsubscribed becomes true once a request completes, so promoPending is set only when a
        // request was still running.
        if (promoSubscription != null && !promoSubscription.isUnsubscribed()) {
            promoSubscription.unsubscribe();
            promoPending = true;
        }
        if (countDownTimer != null) {
            // Cancelling here stops a refresh request from firing while the fragment is not
            // visible.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is null on first creation, so the values from the constructor are kept.
        if (savedInstanceState != null) {
            rules = savedInstanceState.getString("rules");
            promoCode = savedInstanceState.getString("promoCode");
            orderId = savedInstanceState.getString("orderId");
        }

    }
}
