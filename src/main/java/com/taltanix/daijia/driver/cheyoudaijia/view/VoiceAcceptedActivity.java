/*
 * Screen for an accepted voice order, which is passed in the intent under "voiceOrder"; the screen
 * closes when the extra is missing. Tapping the large play icon creates a VoiceFileLoader for the
 * order's httppath and id, and that loader's callbacks switch the icon between its pause and play
 * images. onStop stops the latest loader. The popup's xiao_dan option cancels the order on the
 * server, create_order hands the order to MakeUpActivity, and call_cus dials the passenger's
 * phone.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.MakeUpActivity;

import app.driver.ui.FlowPopupWindow;
import app.util.ApiClient;
import app.util.AppUtil;
import app.util.ToastUtils;
import app.util.VoiceFileLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoiceAcceptedActivity extends BaseActivity {

    /**
     * Read from the intent in onCreate. The screen finishes when it is null, so the click handlers
     * can rely on it being set.
     */
    public VoiceOrder voiceOrder;
    /**
     * Null until the first tap on the play icon; each tap stores a new loader here, so onStop
     * reaches only the latest one.
     */
    public VoiceFileLoader audioPlayer;

    @BindView(R.id.big_play_icon)
    public ImageView bigPlayIcon;
    @BindView(R.id.voice_img)
    public ImageView voiceImg;
    @BindView(R.id.accepted_window)
    public ImageView acceptedWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accepted_order);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        voiceOrder = (VoiceOrder) getIntent().getSerializableExtra("voiceOrder");
        if (voiceOrder == null) {
            ToastUtils.show("语音订单不存在");
            finish();
            return;
        }
        bigPlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioPlayer = new VoiceFileLoader(voiceOrder.httppath, voiceOrder.id, VoiceAcceptedActivity.this, new VoiceFileLoader.PlaybackCallback() {
                    @Override
                    public void onStart() {
                        bigPlayIcon.setImageResource(R.mipmap.big_pause_icon);
                    }

                    @Override
                    public void onStop() {
                        bigPlayIcon.setImageResource(R.mipmap.big_play_icon);
                    }

                    @Override
                    public void onProgress(int percentage) {

                    }
                });
            }
        });

    }

    /**
     * Static wrapper that lets the popup listener reach the private doCancelOrder.
     */
    public static void cancelOrder(VoiceAcceptedActivity act, VoiceOrder order) {
        act.doCancelOrder(order);
    }

    @OnClick(R.id.accepted_window)
    public void acceptedWindow() {
        FlowPopupWindow flowPopupWindow = new FlowPopupWindow(this);
        flowPopupWindow.showAtAnchor(acceptedWindow);
        flowPopupWindow.setOnClickListener(new FlowPopupWindow.OnFlowCheckedListener() {
            @Override
            public void onChecked(RadioGroup group, int checkedId) {
                // Only the xiao_dan choice does anything; every other checked id is ignored.
                if (checkedId == R.id.xiao_dan) {
                    cancelOrder(VoiceAcceptedActivity.this, voiceOrder);
                }
            }
        });
    }

    @OnClick(R.id.create_order)
    public void createOrder() {
        // Passes the same VoiceOrder on to MakeUpActivity and finishes this screen, so Back does
        // not return here.
        Intent intent = new Intent(this, MakeUpActivity.class);
        intent.putExtra("voiceOrder", voiceOrder);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.call_cus)
    public void callCus() {
        AppUtil.call(this, voiceOrder.passengerPhone);
    }


    /**
     * Cancels the order by sending the driver id and the voice order id. Server code 0 closes the
     * screen. Any other server code leaves the screen open with no message. A non-200 status or a
     * transport failure shows the -100 network message.
     */
    private void doCancelOrder(VoiceOrder voiceOrder) {
        ApiService service = ApiClient.createService(ApiService.class);
        Call<NormalBody> call = service.cancelVoiceOrder(DriverApp.getInstance().getDriverId(), voiceOrder.id);
        call.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                if (body.code == 0) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtils.show(ApiClient.errorMessage(VoiceAcceptedActivity.this, -100));
                dismissLoading();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops audio when the screen leaves the foreground; the null check covers the case where
        // play was never tapped.
        if (audioPlayer != null) audioPlayer.stopPlayback();
    }
}
