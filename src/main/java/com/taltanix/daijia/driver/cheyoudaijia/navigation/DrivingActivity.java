/*
 * Plans a driving route between two nodes passed in the launching intent and shows the result over
 * an attached Baidu navigation map. onCreate attaches the map manager to the map container, reads
 * the "start" and "end" extras into startNode and endNode, and calls routePlan. Its outcome
 * arrives on routePlanHandler: 1002 hides the retry layout and adds a RouteResultFragment, while
 * 1003 shows the retry layout and a failure toast. Tapping retry replans from the same fields, map
 * pause and resume follow the activity, and onDestroy drops queued results, detaches the map and
 * clears the TTS listener.
 */
package com.taltanix.daijia.driver.cheyoudaijia.navigation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.taltanix.daijia.driver.cheyoudaijia.R;

import common.RouteResultFragment;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastUtils;

import androidx.fragment.app.FragmentTransaction;

public class DrivingActivity extends FragmentActivity {
    public static final String TAG = "BNSDKSimpleDemo";

    public FrameLayout mapContainer;
    public FrameLayout retryLayout;
    public BNRoutePlanNode startNode = null;
    public BNRoutePlanNode endNode = null;
    public ImageView backButton;

    /**
     * Created with the looper of the thread that constructs the activity, so route-plan results
     * are handled there; codes other than 1002 and 1003 are only logged.
     */
    public Handler routePlanHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("BNSDKDemo", "ttsHandler.msg.what=" + msg.what);
            switch (msg.what) {
                case 1002:
                    retryLayout.setVisibility(View.GONE);
                    // commitAllowingStateLoss lets the fragment be added even when the result
                    // arrives after the activity's state was saved, where a plain commit would
                    // throw.
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.fragment_content, new RouteResultFragment(), "RouteResult");
                    transaction.commitAllowingStateLoss();
                    break;
                case 1003:
                    // On failure the retry layout stays visible so the user can run routePlan
                    // again with the same nodes.
                    retryLayout.setVisibility(View.VISIBLE);
                    ToastUtils.showWithDuration("算路失败", Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 初始化监听
     */
    private void initListeners() {
        // Retry reads the fields at click time, so it replans whatever startNode and endNode hold
        // then, such as the intent extras set in onCreate.
        findViewById(R.id.ll_retry).setOnClickListener(v -> routePlan(startNode, endNode));
        backButton.setOnClickListener(v -> DrivingActivity.this.finish());
    }

    /**
     * 规划默认路线
     */
    private void planDefaultRoute() {
        // Overwrites both fields with fixed coordinates, so a later retry also replans this pair.
        startNode = new BNRoutePlanNode.Builder().latitude(40.050969)
                .longitude(116.300821).name("百度大厦").description("百度大厦")
                .coordinateType(2).build();
        endNode = new BNRoutePlanNode.Builder().latitude(39.908749)
                .longitude(116.397491).name("北京天安门").description("北京天安门")
                .coordinateType(2).build();
        routePlan(startNode, endNode);
    }

    private void initTtsListener() {
        // The listener only logs play start, play end and errors; onDestroy sets it back to null.
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(
                new IBNTTSManager.IOnTTSPlayStateChangedListener() {
                    @Override
                    public void onPlayStart() {
                        Log.e("baidutts", "ttsCallback.onPlayStart");
                    }

                    @Override
                    public void onPlayEnd(String speechId) {
                        Log.e("baidutts", "ttsCallback.onPlayEnd----->>>"
                                + speechId);
                    }

                    @Override
                    public void onPlayError(int code, String message) {
                        Log.e("baidutts", "ttsCallback.onPlayError----->>>"
                                + code + ":" + message);
                    }
                });
    }

    /**
     * @param startNode 开始位置
     * @param endNode   终点位置
     */
    private void routePlan(BNRoutePlanNode startNode, BNRoutePlanNode endNode) {

        // A new two-element list is built on each call, start first, so repeated retries never
        // accumulate nodes.
        List<BNRoutePlanNode> nodeList = new ArrayList<>();
        nodeList.add(startNode);
        nodeList.add(endNode);
        // The result is not returned here; the manager reports it as messages to routePlanHandler.
        BaiduNaviManagerFactory.getRoutePlanManager().routeplan(nodeList, 1,
                null, routePlanHandler);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving);
        mapContainer = findViewById(R.id.map_container_);
        retryLayout = findViewById(R.id.fl_retry);
        // The map is attached to this container before planning starts and detached from the same
        // container in onDestroy.
        BaiduNaviManagerFactory.getMapManager().attach(mapContainer);
        backButton = findViewById(R.id.go_back);
        initListeners();
        initTtsListener();
        // If an extra is missing the field becomes null, and routePlan then passes that null in
        // the node list.
        startNode = (BNRoutePlanNode) getIntent().getSerializableExtra("start");
        endNode = (BNRoutePlanNode) getIntent().getSerializableExtra("end");
        routePlan(startNode, endNode);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing queued messages first keeps a pending 1002 from adding a fragment after
        // destruction.
        routePlanHandler.removeCallbacksAndMessages(null);
        BaiduNaviManagerFactory.getMapManager().detach(mapContainer);
        // Passing null drops the anonymous listener, which holds a reference to this activity.
        BaiduNaviManagerFactory.getTTSManager()
                .setOnTTSStateChangedListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the map manager so that it follows the activity
        // lifecycle.
        BaiduNaviManagerFactory.getMapManager().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaiduNaviManagerFactory.getMapManager().onResume();
    }
}
