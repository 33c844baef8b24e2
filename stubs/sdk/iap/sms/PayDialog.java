// Stand-in for the FFCS SMS billing SDK's pay dialog: a wait notice while a request runs, then a verify-code
// dialog (code field, resend button with its countdown, pay and cancel); results go to the caller's handler.
package iap.sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Timer;

import model.ValidateResponse;
import model.VerifyCodeResponse;
import util.CommonUtil;

public class PayDialog {
    public boolean paying;
    public Timer timer;
    public AlertDialog alertDialog;
    public ValidateResponse response;
    public int status;
    public final EditText codeInput;
    private final Activity activity;
    private final Handler resultHandler;
    private final Handler countdownHandler;
    private final Button codeButton;
    private final ProgressDialog progress;

    private PayDialog(Activity activity, Handler resultHandler) {
        this.activity = activity;
        this.resultHandler = resultHandler;
        countdownHandler = new CountdownHandler(this);
        codeInput = new EditText(activity);
        codeButton = new Button(activity);
        codeButton.setOnClickListener(new ResendClickListener(this));
        progress = new ProgressDialog(activity);
        progress.setMessage("请稍候...");
        progress.setCancelable(false);
    }

    public static PayDialog create(Activity activity, Handler handler) {
        return new PayDialog(activity, handler);
    }

    public void show() {
        paying = true;
        progress.show();
    }

    public void dismissDialog() {
        progress.dismiss();
    }

    /**
     * 1 validation failed, 2 paid, 3 payment failed.
     */
    public void setStatus(int status, String text) {
        this.status = status;
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public void onValidateSuccess(ValidateResponse response) {
        this.response = response;
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(codeInput, new LinearLayout.LayoutParams(0, -2, 1));
        layout.addView(codeButton);
        alertDialog = new AlertDialog.Builder(activity)
                .setTitle("请输入验证码")
                .setView(layout)
                .setPositiveButton("确认支付", (d, w) -> {
                    progress.show();
                    SmsPayManager.instance.confirmBilling(response.getTrade_id(), codeInput.getText().toString(),
                            new PayResultAdapter(this));
                })
                .setNegativeButton("取消", (d, w) -> SmsPayManager.instance.dismissDialog())
                .create();
        alertDialog.setOnKeyListener(new BackKeyListener(this));
        alertDialog.show();
        showCode(response.getVerify_code());
    }

    public void resendCode() {
        SmsPayManager.instance.refreshVerifyCode(response.getTrade_id(), new VerifyResultAdapter(this));
    }

    /**
     * A verify image is shown on the button; an SMS code starts the 60 s resend countdown.
     */
    private void showCode(String verifyCode) {
        if ("2".equals(response.getVerify_method())) {
            codeButton.setBackgroundDrawable(CommonUtil.toDrawable(CommonUtil.getVerifyImage(verifyCode)));
            return;
        }
        codeButton.setEnabled(false);
        codeButton.setText("60秒");
        timer = new Timer();
        timer.schedule(new CountdownTask(this, 60), 1000, 1000);
    }

    public static void handleVerifyResult(PayDialog dialog, VerifyCodeResponse response, boolean ok) {
        if (ok) {
            dialog.showCode(response.getVerify_code());
        } else {
            Toast.makeText(dialog.activity, response.getRes_message(), Toast.LENGTH_LONG).show();
            dialog.codeButton.setText("重新获取");
            dialog.codeButton.setEnabled(true);
        }
    }

    public static Handler getCountdownHandler(PayDialog dialog) {
        return dialog.countdownHandler;
    }

    public static Button getButton(PayDialog dialog) {
        return dialog.codeButton;
    }

    public static Context getContext(PayDialog dialog) {
        return dialog.activity;
    }

    public static Handler getResultHandler(PayDialog dialog) {
        return dialog.resultHandler;
    }
}
