/*
 * Runs a walking navigation session with Baidu's walk-navigation SDK. onCreate gets the shared
 * WalkNavigateHelper, keeps the screen on, shows the SDK's view and registers a status listener.
 * It then replaces the SDK's voice output with a player that hands each prompt to a main-thread
 * Handler for SpeechManager, starts navigation and adds a guidance listener that only logs. The
 * lifecycle methods forward pause, resume and quit to the helper, and a granted permission request
 * 3001 starts the camera map view.
 */
package com.taltanix.daijia.driver.cheyoudaijia.navigation;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWNaviStatusListener;
import com.baidu.mapapi.walknavi.adapter.IWRouteGuidanceListener;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener;

import app.util.SpeechManager;
import app.util.ToastUtils;

/**
 * 步行导航页面
 */
public class WNaviGuideActivity extends Activity {

    public static final String LOG_TAG = "BNSDKSimpleDemo";
    public static final String TAG = WNaviGuideActivity.class.getSimpleName();

    /**
     * Assigned in onCreate from WalkNavigateHelper.getInstance(); the listeners, onPause,
     * onResume, onDestroy and the permission callback all call through it.
     */
    public WalkNavigateHelper navigateHelper;

    // tts
    public String ttsText;
    /**
     * Built without a Looper, so messages run on the thread that creates the activity (the main
     * thread). Message 1 speaks the text it carries; all other codes are ignored.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Speaks the text carried by the message, so each queued prompt is spoken
                    // once in the order it was posted.
                    SpeechManager.getInstance().speak((String) msg.obj);
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards, but this
            // Handler does not override it, so that step does nothing.
            return false;
        }
    });

    public static String getTtsText(WNaviGuideActivity activity) {
        return activity.ttsText;
    }

    public static String getSimpleClassName() {
        return TAG;
    }

    /**
     * Used by the status listener in onCreate to reach the helper of the given activity.
     */
    public static WalkNavigateHelper getNavigateHelper(WNaviGuideActivity activity) {
        return activity.navigateHelper;
    }

    /**
     * Attaches a listener to the navi SDK's TTS manager that only logs the start, end and errors
     * of playback. The anonymous listener holds this activity, which is why onDestroy sets it back
     * to null.
     */
    private void initTtsListener() {
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(new IBNTTSManager.IOnTTSPlayStateChangedListener() {
            @Override
            public void onPlayStart() {
                Log.e("baidutts", "ttsCallback.onPlayStart");
            }

            @Override
            public void onPlayEnd(String s) {
                Log.e("baidutts", "ttsCallback.onPlayEnd----->>>" + s);
            }

            @Override
            public void onPlayError(int i, String s) {
                Log.e("baidutts", "ttsCallback.onPlayError----->>>" + i + ":" + s);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navigateHelper = WalkNavigateHelper.getInstance();

        // Keeps the display from sleeping while this activity's window is shown during navigation.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ToastUtils.show("请到室外开启导航，避免导航失败", Toast.LENGTH_LONG);
//init tts
        initTtsListener();
        View view = null;

        // If navigateHelper.onCreate throws or returns null, no content view is set, yet the
        // listeners below are still registered and navigation is still started.
        try {
            view = navigateHelper.onCreate(WNaviGuideActivity.this);
            if (view != null) {
                setContentView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 导航过程的状态监听
        navigateHelper.setWalkNaviStatusListener(new IWNaviStatusListener() {
            @Override
            public void onWalkNaviModeChange(int mode, WalkNaviModeSwitchListener altRouteKeepOnOffDel) {
                Log.d(getSimpleClassName(), "onWalkNaviModeChange : " + mode);
                // The reported mode is applied at once by handing the mode and the SDK's switch
                // listener back to the helper.
                getNavigateHelper(WNaviGuideActivity.this).switchWalkNaviMode(WNaviGuideActivity.this, mode, altRouteKeepOnOffDel);
            }

            @Override
            public void onNaviExit() {
                Log.d(getSimpleClassName(), "onNaviExit");
            }
        });


        // 自定义语音播放：保存播报文本，交由 Handler 在主线程播报
        navigateHelper.setTTsPlayer((tts, i) -> {
            Log.d(TAG, "tts: " + tts);

            // Stored for getTtsText; the prompt itself travels with the message. The worker thread
            // only posts message 0x1, which must match case 1 in the handler; speaking then happens
            // on the main thread.
            ttsText = tts;
            // Each prompt starts its own short-lived thread. When two prompts arrive close
            // together, their messages are queued in whichever order the threads reach
            // sendMessage.
            new Thread(() -> {
                Message message = new Message();
                message.what = 0x1;
                message.obj = tts;
                handler.sendMessage(message);
            }).start();

            // Returns 0 to the SDK for every prompt right after starting the thread, before the
            // prompt has been spoken.
            return 0;
        });


        // 开启导航
        navigateHelper.startWalkNavi(this);

        // Registered after startWalkNavi. Most callbacks only log their text; the icon, reroute,
        // arrival, indoor, final-end and vibrate callbacks do nothing.
        navigateHelper.setRouteGuidanceListener(this, new IWRouteGuidanceListener() {
            @Override
            public void onRouteGuideIconUpdate(Drawable icon) {

            }

            @Override
            public void onRouteGuideKind(RouteGuideKind routeGuideKind) {
                Log.d(getSimpleClassName(),
                        "onRouteGuideKind: " + routeGuideKind);
            }

            @Override
            public void onRoadGuideTextUpdate(CharSequence charSequence, CharSequence charSequence1) {
                Log.d(getSimpleClassName(),
                        "onRoadGuideTextUpdate   charSequence=: " + charSequence + "   charSequence1 = : " + charSequence1);
            }

            @Override
            public void onRemainDistanceUpdate(CharSequence charSequence) {
                Log.d(getSimpleClassName(),
                        "onRemainDistanceUpdate: charSequence = :" + charSequence);
            }

            @Override
            public void onRemainTimeUpdate(CharSequence charSequence) {
                Log.d(getSimpleClassName(),
                        "onRemainTimeUpdate: charSequence = :" + charSequence);

            }

            @Override
            public void onGpsStatusChange(CharSequence charSequence, Drawable icon) {
                Log.d(getSimpleClassName(),
                        "onGpsStatusChange: charSequence = :" + charSequence);
            }

            @Override
            public void onRoutePlanYawing(CharSequence charSequence, Drawable icon) {
                Log.d(getSimpleClassName(),
                        "onRoutePlanYawing: charSequence = :" + charSequence);

            }

            @Override
            public void onReRouteComplete() {
            }

            @Override
            public void onArriveDest() {
            }

            @Override
            public void onIndoorEnd(Message message) {
            }

            @Override
            public void onFinalEnd(Message message) {
            }

            @Override
            public void onVibrate() {
            }

            @Override
            public void onRouteFarAway(CharSequence charSequence, Drawable icon) {
                Log.d(getSimpleClassName(),
                        "onRouteFarAway: charSequence = :" + charSequence);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quits the SDK session, then drops any queued prompt messages so SpeechManager is not
        // called after the activity is gone.
        navigateHelper.quit();
        handler.removeCallbacksAndMessages(null);
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the helper so the SDK session follows the activity
        // lifecycle.
        navigateHelper.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. An empty result array, as from a cancelled
        // request, matches neither branch, so nothing happens.
        if (requestCode == 3001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtils.show("没有相机权限,请打开后重试", Toast.LENGTH_SHORT);
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The camera map view is started only after the camera permission is granted.
                navigateHelper.startCameraAndSetMapView(this);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        navigateHelper.resume();

    }


}
