/*
 * Shows a QR code for the driver's share url and lets the driver share that url by SMS, QQ, Qzone,
 * WeChat chat or WeChat moments. initContent loads SettingInfo for the share texts and builds the
 * QR bitmap on a background thread behind a loading dialog. The UI thread then shows the bitmap
 * and saves it as driverQrcode.png. initContent also sets up the WeChat and QQ clients. The WeChat
 * share reads qrBitmap, and QQ results come back through onActivityResult to one QqShareListener.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.android.common.logging.Log;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.util.AppUtil;
import app.util.BitmapUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;

import java.util.ArrayList;

public class MyQRCodeActivity extends BaseActivity {

    @BindView(R.id.QR_img)
    public ImageView QR_img;
    @BindView(R.id.share_courage)
    public TextView shareCourage;

    /**
     * Assigned on the background thread in initContent and read by the WeChat share and onDestroy;
     * it stays null until that thread finishes.
     */
    public Bitmap qrBitmap;
    public IWXAPI wxApi;
    public SettingInfo settingInfo;
    public Tencent tencent;
    public QqShareListener qqListener;

    private void initTencent() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    private void initWxApi() {
        //第一个参数是上下文，第二个参数是申请的appId，第三个是是否检查签名
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // 将应用的appId注册到微信
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Sends WeChat a webpage message with the share url, SettingInfo's title and content, and a
     * thumbnail. The thumbnail is the QR bitmap scaled by scaleTo99 and encoded as PNG. scene
     * chooses chat or moments, and the transaction id is the current time in milliseconds as a
     * string.
     */
    private void shareToWeixin(int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = DriverApp.getInstance().getDriverInfo().shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = settingInfo.shareTitle;
        msg.description = settingInfo.shareContent;
        //缩略图
        byte[] bmp = BitmapUtils.toPngBytes(AppUtil.scaleTo99(qrBitmap), false);
        msg.thumbData = bmp;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        //调用api接口，发送数据到微信
        wxApi.sendReq(req);
    }

    public void initContent() {
        settingInfo = SettingInfo.findOne();
        qqListener = new QqShareListener();

        // A blank showContent keeps the text the layout already has.
        if (StringUtils2.notBlank(settingInfo.showContent)) {
            shareCourage.setText(settingInfo.showContent);
        }

        // The dialog stays up until the background thread posts the finished bitmap back to the UI
        // thread.
        showLoading(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The code is square, with each side set to the QR_img_size dimension in pixels.
                int size = getResources().getDimensionPixelSize(R.dimen.QR_img_size);
                qrBitmap = AppUtil.createQrCode(DriverApp.getInstance().getDriverInfo().shareUrl, size, size);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        QR_img.setImageBitmap(qrBitmap);
                        // Saved under driverQrcode.png, the same file name the QQ and Qzone shares
                        // read from external storage.
                        AppUtil.saveBitmap(MyQRCodeActivity.this, "driverQrcode.png", qrBitmap);
                    }
                });
            }
        }).start();
        initWxApi();
        initTencent();
    }

    @OnClick(R.id.share_sms)
    public void share2sms() {
        // An smsto: uri with no number opens an SMS composer with an empty recipient and the share
        // content prefilled.
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.putExtra("sms_body", settingInfo.shareContent);
        startActivity(sendIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the returned result to qqListener so it can toast the outcome of a QQ or Qzone
        // share.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    @OnClick(R.id.share_QQ)
    public void share2QQ() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", settingInfo.shareTitle);
        params.putString("summary", settingInfo.shareContent);
        params.putString("targetUrl", DriverApp.getInstance().getDriverInfo().shareUrl);
        // The local image path is attached only when external storage is mounted; otherwise the
        // share is sent without it.
        if (AppUtil.isExternalStorageMounted()) {
            params.putString("imageLocalUrl", Environment.getExternalStorageDirectory().getAbsolutePath() + "/EmDjTemp/driverQrcode.png");
        }
        params.putString("appName", getResources().getString(R.string.app_name));
        params.putInt("cflag", 2);
        tencent.shareToQQ(this, params, qqListener);
    }

    @OnClick(R.id.share_Qzone)
    public void share2Qzone() {
        ArrayList<String> imgs = new ArrayList<>();
        if (AppUtil.isExternalStorageMounted()) {
            // Leaves imageUrl as an empty list when external storage is not mounted.
            imgs.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/EmDjTemp/driverQrcode.png");
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", settingInfo.shareTitle);
        params.putString("summary", settingInfo.shareContent);
        params.putString("targetUrl", DriverApp.getInstance().getDriverInfo().shareUrl);
        params.putStringArrayList("imageUrl", imgs);
        tencent.shareToQzone(this, params, qqListener);
    }

    @OnClick(R.id.share_weixin)
    public void share2Wx() {
        shareToWeixin(SendMessageToWX.Req.WXSceneSession);
    }

    @OnClick(R.id.share_wxcircle)
    public void share2WxCircle() {
        shareToWeixin(SendMessageToWX.Req.WXSceneTimeline);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        initContent();
    }

    @Override
    public void onDestroy() {
        // Frees the bitmap's pixels when the screen is destroyed; the check skips this if the
        // thread never produced a bitmap or it was already recycled.
        super.onDestroy();
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
    }

    /**
     * Reports the outcome of QQ and Qzone shares with a short toast; errors also log the SDK's
     * message, detail and code.
     */
    public class QqShareListener implements IUiListener {

        @Override
        public void onCancel() {
            ToastUtils.show(getString(R.string.cancel_share), Toast.LENGTH_SHORT);
        }

        @Override
        public void onComplete(Object arg0) {
            ToastUtils.show(getString(R.string.share_succeed), Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(UiError arg0) {
            Log.e("UiError", (arg0.errorMessage + " " + arg0.errorDetail + " " + arg0.errorCode));
            ToastUtils.show(getString(R.string.share_error), Toast.LENGTH_SHORT);
        }

    }
}
