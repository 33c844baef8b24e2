/*
 * Dialog that shows a phone number, takes a verification code and runs a resend countdown. The
 * caller sets the phone and the code-complete callback before the dialog is shown, because
 * onCreateView reads both. A Timer thread lowers the shared countdown once a second and posts
 * messages to the handler, which updates the resend label on the handler's thread. When the count
 * reaches zero the label becomes clickable. Tapping it requests a new code; on success the
 * returned phone replaces the current one and the countdown restarts, and dismissing the dialog
 * stops the timer.
 */
package com.taltanix.daijia.driver.cheyoudaijia.widget;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.CodeBean;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.google.gson.Gson;

import app.util.ToastUtils;
import app.util.ApiClient;

import app.driver.ui.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InputVCodeDialog extends DialogFragment {

    public VerifyCodeView codeInput;
    public TextView phoneText;
    public String phone;//电话号码
    public TextView timerText;

    /**
     * Seconds left before a resend is allowed. The timer thread writes it, the request callback
     * resets it, and the handler reads it when building the label.
     */
    public int countdown = 120;//120s的倒计时时间
    public Timer timer;
    public TimerTask timerTask;
    public StringCallback codeInputFinishListener;

    /**
     * Uses the looper of the thread that constructs the dialog, so label changes posted from the
     * timer thread run there. Message 0 is a tick with seconds remaining; message 1 means the
     * countdown has finished.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //更新倒计时按钮文字
                    timerText.setText(countdown + getString(R.string.reset_sec_resend));
                    // Disabled again on every tick, because the click listener set in onCreateView
                    // makes the label clickable.
                    timerText.setClickable(false);
                    break;
                case 1:
                    //倒计时结束处理
                    timerText.setText(R.string.reset_resend_code);
                    timerText.setClickable(true);
                    break;
                default:
                    break;
            }
            return true;//不再往下传递
        }
    });

    public InputVCodeDialog() {
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCodeInputFinish(StringCallback finishListener) {
        this.codeInputFinishListener = finishListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.vcode_dialog, null);
        phoneText = v.findViewById(R.id.phone_number);
        timerText = v.findViewById(R.id.timer_text);
        codeInput = v.findViewById(R.id.sec_code_input);

        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);//无标题
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Resend uses the phone field as it stands at tap time, which an earlier successful
        // request may have replaced.
        timerText.setOnClickListener(v1 -> requestVerifyCode(phone));

        //验证码输入完成回调
        codeInput.setOnCodeListener(codeInputFinishListener);

        // Starts the first countdown as soon as the view is built, so the dialog opens with resend
        // disabled.
        scheduleCountdown();

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling here stops the timer thread, so no ticks are posted after the dialog is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void requestVerifyCode(String phone) {
        ApiClient.createService(ApiService.class)
                .getCode(phone)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        ToastUtils.show(ApiClient.errorMessage(getActivity(), -100));
                    }

                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        // A non-2xx HTTP response takes the same path as a network failure and
                        // shows the generic error text; onFailure does not read the null
                        // throwable.
                        if (!response.isSuccessful()) {
                            onFailure(call, null);
                            return;
                        }
                        NormalBody normalBody = response.body();
                        // Only code 0 counts as success. The data field is a JSON string parsed
                        // into CodeBean, and its phone becomes the displayed number.
                        if (normalBody.code == 0) {//获取验证码成功
                            CodeBean codeBean = new Gson().fromJson(normalBody.data, CodeBean.class);
                            InputVCodeDialog.this.phone = codeBean.phone;
                            countdown = 120;
                            scheduleCountdown();
                        } else {
                            ToastUtils.show(normalBody.message);
                        }
                    }
                });
    }

    /**
     * 重新开始倒计时
     */
    private void scheduleCountdown() {
        // Refreshes the shown number, which may have changed after a resend.
        phoneText.setText(phone);

        // Any earlier timer is cancelled first, so two timers never lower the same countdown.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        timer = new Timer();
        // Captured so the task cancels its own timer even after the field points to a newer one.
        final Timer currentTimer = timer;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Example: starting from 120, the first run fires at once and shows 119, and the
                // 120th run shows 0. The next run, about 120 seconds in, takes the else branch.
                if (countdown > 0) {
                    countdown--;
                    handler.sendEmptyMessage(0);
                } else {
                    //清除计时器
                    currentTimer.cancel();
                    cancel();
                    // The dialog becomes cancelable once the countdown ends.
                    setCancelable(true);
                    handler.sendEmptyMessage(1);
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }
}
