/*
 * Shows a dialog with one text view; tapping that view calls the registered PaySuccessListener's
 * onSuccess. setListener returns the dialog so the call can be chained after construction. It has
 * to run before the tap, because wxPaySuccess calls the listener directly. Tapping outside the
 * dialog cancels it without calling the listener.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.NonNull;

// 微信付款成功后出现
public class WXPaySucessDialog extends Dialog {

    @BindView(R.id.wx_pay_success_tv)
    public TextView wx_pay_success_tv;

    public PaySuccessListener listener;

    public interface PaySuccessListener {
        void onSuccess();
    }

    public WXPaySucessDialog setListener(PaySuccessListener listener) {
        this.listener = listener;
        return this;
    }

    public WXPaySucessDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxpay_dialog_layout);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.wx_pay_success_tv)
    public void wxPaySuccess() {
        listener.onSuccess();
    }

}
