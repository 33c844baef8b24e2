/*
 * Runs Baidu bike turn-by-turn navigation full screen: onCreate takes the guidance view from the
 * shared BikeNavigateHelper, starts navigation and wires its callbacks. Spoken prompts from the
 * helper reach guideHandler as message 1 and are read out through SpeechManager. Message 2 forms a
 * loop that, starting one second after creation, feeds the app's current latitude and longitude
 * into the helper every two seconds. Activity pause, resume and stop are forwarded to the helper
 * as pause, resume and quit, and the back key is swallowed.
 */
package com.taltanix.daijia.driver.cheyoudaijia.navigation;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.bikenavi.adapter.IBRouteGuidanceListener;
import com.baidu.mapapi.bikenavi.model.BikeRouteDetailInfo;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;

import app.util.SafeHandler;
import app.util.SpeechManager;
import app.util.ToastUtils;

public class BNaviGuideActivity extends Activity {

    public static final String TAG = BNaviGuideActivity.class.getSimpleName();
    /**
     * Fetched in onCreate; the lifecycle methods and the location loop below all call through this
     * field.
     */
    public BikeNavigateHelper bikeNavigateHelper;
    public BikeNaviLaunchParam launchParam;

    public double latitude;
    public double longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        bikeNavigateHelper = BikeNavigateHelper.getInstance();

        // The helper builds the guidance view for this activity; if it returns null no content
        // view is set, but navigation is still started.
        View view = bikeNavigateHelper.onCreate(BNaviGuideActivity.this);
        // Keeps the display on for the whole ride.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Long toast asking the rider to go outdoors before navigating, so that navigation does
        // not fail.
        ToastUtils.showWithDuration("请到室外开启导航，避免导航失败", Toast.LENGTH_LONG);
        if (view != null) {
            // A view can have only one parent, so it is detached from any earlier container first;
            // setContentView would otherwise throw.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            setContentView(view);
        }
        bikeNavigateHelper.startBikeNavi(BNaviGuideActivity.this);


        bikeNavigateHelper.setBikeNaviStatusListener(() -> Log.d(TAG, "onNaviExit"));

        // Each prompt overwrites ttsText and posts message 1 carrying its own text, which the
        // handler speaks, so prompts that arrive close together are each spoken.
        bikeNavigateHelper.setTTsPlayer((tts, arg1) -> {
            Log.d("tts", tts);
            ttsText = tts;
            // The send runs on a throwaway thread so the callback can return 0 to the helper at
            // once; the speaking itself happens when the handler processes message 1.
            new Thread(() -> {
                Message message = new Message();
                message.what = 1;
                message.obj = tts;
                guideHandler.send(message);
            }).start();
            return 0;
        });


        bikeNavigateHelper.setRouteGuidanceListener(BNaviGuideActivity.this, new IBRouteGuidanceListener() {
            @Override
            public void onRouteGuideIconUpdate(Drawable icon) {

            }

            @Override
            public void onRouteGuideKind(RouteGuideKind routeGuideKind) {

            }

            @Override
            public void onRoadGuideTextUpdate(CharSequence charSequence, CharSequence charSequence1) {

            }

            @Override
            public void onRemainDistanceUpdate(CharSequence charSequence) {

            }

            @Override
            public void onRemainTimeUpdate(CharSequence charSequence) {

            }

            @Override
            public void onGpsStatusChange(CharSequence charSequence, Drawable drawable) {

            }

            @Override
            public void onRoutePlanYawing(CharSequence charSequence, Drawable drawable) {

            }

            @Override
            public void onReRouteComplete() {

            }

            @Override
            public void onArriveDest() {

            }

            @Override
            public void onVibrate() {

            }

            @Override
            public void onRouteFarAway(CharSequence charSequence, Drawable drawable) {

            }

            @Override
            public void onGetRouteDetailInfo(BikeRouteDetailInfo bikeRouteDetailInfo) {

            }

        });
        // Starts the location loop one second after creation; guideHandler already exists here
        // because instance field initializers run before onCreate.
        guideHandler.sendEmptyDelayed(2, 1000);
    }

    /**
     * Written by the TTS callback; holds the latest prompt text.
     */
    public String ttsText;
    public SafeHandler guideHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    SpeechManager.getInstance().speak((String) msg.obj);
                    break;
                case 2:
                    try {
                        // A fresh location record per tick, filled from the position DriverApp
                        // currently holds.
                        com.baidu.platform.comapi.wnplatform.model.datastruct.WLocData data = new com.baidu.platform.comapi.wnplatform.model.datastruct.WLocData();
                        data.latitude = DriverApp.getInstance().getLatitude();
                        data.longitude = DriverApp.getInstance().getLongitude();
                        bikeNavigateHelper.triggerLocation(data);
                        // Reschedules itself, so after the first tick at 1000 ms the location is
                        // pushed again at 3000, 5000, 7000 ms and so on, until an exception occurs
                        // or the queue is cancelled.
                        guideHandler.sendEmptyDelayed(2, 2000);
                    } catch (Exception e) {
                        // Any failure while building or pushing the location shows a restart toast
                        // and closes the screen; the loop ends here because no new message 2 is
                        // posted.
                        ToastUtils.show("启动失败，请重新进入");
                        finish();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Case 2 reposts itself every time it succeeds, so pending messages are cancelled here
        // once the activity is gone.
        guideHandler.cancelAll(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        bikeNavigateHelper.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        bikeNavigateHelper.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // quit runs on stop rather than on destroy, so it is reached whenever the screen stops
        // being visible, not only when the activity finishes.
        bikeNavigateHelper.quit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and does nothing, so it cannot close the screen during navigation;
        // other keys return false without calling super, so the activity's default key handling is
        // skipped as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

}
