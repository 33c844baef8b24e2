/*
 * Drives the screen for one PTOrder through its stages: order details, pickup, arrival, waiting,
 * travel and finish. onCreate leaves at once if the order no longer exists; otherwise it binds the
 * views, and init loads currentOrder2, attaches an OrderPresenter and fills the views, images and
 * image pager. Each onResume re-reads dynamicOrder and picks the visible panel from its subStatus,
 * while the presenter calls back into the show and refresh methods as the order moves on.
 * currentOrder2 and dynamicOrder are re-read through findByID and findByIDAndType at many points
 * rather than kept in step, and the fee text is always rebuilt from dynamicOrder.shouldCash.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.pt;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WayPoint;
import com.taltanix.daijia.driver.cheyoudaijia.view.ManuallyLocateActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.OrderBaseActivity;
import com.taltanix.daijia.driver.cheyoudaijia.widget.ForcedTextView;
import com.taltanix.daijia.driver.cheyoudaijia.widget.RotateImageView;
import com.taltanix.daijia.driver.cheyoudaijia.widget.SlideView;

import adapter.ImagePagerAdapter;

import app.config.AppConstants;
import app.config.AppManager;

import order.mvp.OrderContract;
import order.mvp.OrderPresenter;
import order.mvp.OrderServiceImpl;

import navigation.NavigationLauncher;

import app.driver.ui.ActionMenu;
import app.driver.ui.RemarkDialog;

import app.util.AppUtil;
import app.util.OrderFeeCalculator;
import app.util.StringUtils2;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.Glide;

public  class PtUpFlowActivity extends OrderBaseActivity implements OrderContract.OrderView, SlideView.SlideListener {
    /**
     * Request code passed to ManuallyLocateActivity; onActivityResult only acts on results that
     * carry this code.
     */
    public static final int REQUEST_CHANGE_END = 1;

    @BindView(R.id.begin_menu)
    public ImageView menu;
    @BindView(R.id.begin_title)
    public TextView title;
    @BindView(R.id.pt_demand)
    public TextView ptDemand;
    @BindView(R.id.pt_start_place)
    public TextView ptStartPlace;
    @BindView(R.id.pt_end_place)
    public TextView ptEndPlace;
    @BindView(R.id.pt_end_detail_place)
    public TextView ptEndDetailPlace;
    @BindView(R.id.pt_weight)
    public TextView ptWeight;
    @BindView(R.id.pt_start_detail_place)
    public TextView ptStartDetailPlace;
    @BindView(R.id.pt_type)
    public TextView ptType;
    @BindView(R.id.pt_yuyue_time)
    public TextView ptYuyueTime;
    @BindView(R.id.pt_yuyue)
    public TextView ptYuyue;
    @BindView(R.id.pt_things)
    public TextView ptThings;
    @BindView(R.id.pt_money_1)
    public TextView ptThingMoney;
    @BindView(R.id.pt_money_2)
    public TextView ptTotalMoney;
    @BindView(R.id.pt_money_3)
    public TextView ptServiceMoney;
    @BindView(R.id.pt_money_4)
    public ForcedTextView ptExtraMoney;
    @BindView(R.id.pt_call_start)
    public Button ptCallStart;
    @BindView(R.id.pt_call_end)
    public Button ptCallEnd;
    @BindView(R.id.modify)
    public TextView changeEnd;
    @BindView(R.id.slider)
    public SlideView slideView;
    @BindView(R.id.detail_img_1)
    public ImageView detail_img_1;
    @BindView(R.id.detail_img_2)
    public ImageView detail_img_2;
    @BindView(R.id.detail_img_3)
    public ImageView detail_img_3;
    @BindView(R.id.detail_img_4)
    public ImageView detail_img_4;
    @BindView(R.id.detail_img_5)
    public ImageView detail_img_5;
    @BindView(R.id.big_imgs_container)
    public LinearLayout big_imgs_container;

    @BindView(R.id.to_appointment)
    public Button beginGO;

    @BindView(R.id.weight_line)
    public View weightLine;
    @BindView(R.id.weight_con)
    public LinearLayout weightCon;


    @BindView(R.id.jiedan_layout)
    public LinearLayout jiedanLayout;

    @BindView(R.id.not_time_layout)
    public LinearLayout notTimeLayout;
    //计价
    @BindView(R.id.ji_jia_frame)
    public FrameLayout jiJiaFrame;
    @BindView(R.id.ji_jia_ring)
    public RotateImageView jiJiaRing;
    @BindView(R.id.ji_jia_txt)
    public TextView jiJiatxt;

    /**
     * Comma-separated pieces of currentOrder2.images; each piece is expected to hold a large and a
     * thumbnail path joined by "-".
     */
    public String[] imageParts;

    public PTOrder currentOrder2;

    public OrderPresenter presenter;

    public RelativeLayout viewPagerContainer;
    public ViewPager viewPager;
    public ActionMenu popupMenu;

    /**
     * Five thumbnail slots; a slot is shown only when there is a thumbnail URL at the same index.
     */
    public ImageView[] detailImageViews;
    /**
     * thumbImageUrls and bigImageUrls are parallel: index i in both lists comes from the same
     * image piece, so tapping thumbnail i opens pager page i.
     */
    public List<String> thumbImageUrls;
    public List<String> bigImageUrls;

    /**
     * Builds a square pager as wide as the screen, aligned to the bottom of big_imgs_container; on
     * a 1080 px wide display it is 1080 x 1080. It has to run after setupImages, because the
     * adapter takes bigImageUrls as that method left it.
     */
    private void setupViewPager() {
        viewPagerContainer = new RelativeLayout(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        viewPagerContainer.setLayoutParams(params);
        big_imgs_container.addView(viewPagerContainer);

        viewPager = new ViewPager(this);
        // The container and the pager share one params object, so both take the same square size.
        viewPager.setLayoutParams(params);
        viewPagerContainer.addView(viewPager);

        ImagePagerAdapter adapter = new ImagePagerAdapter(this, bigImageUrls);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

    }

    private void setupImages() {
        // The order of this array decides which slot shows which image piece.
        detailImageViews = new ImageView[]{detail_img_1, detail_img_2, detail_img_3, detail_img_4, detail_img_5};
        thumbImageUrls = new ArrayList<>();
        bigImageUrls = new ArrayList<>();


        // A blank images string leaves both URL lists empty, so no thumbnail is shown and the
        // pager gets an empty list.
        if (StringUtils2.notBlank(currentOrder2.images)) {
            // Without a comma, the whole string is treated as a single piece.
            if (currentOrder2.images.contains(",")) {
                imageParts = currentOrder2.images.split(",");
            } else {
                imageParts = new String[]{currentOrder2.images};
            }

            // A blank first piece also leaves the lists empty, which skips the display loop below.
            if (!StringUtils2.notBlank(imageParts[0])) {
                //没有图
            } else {
                for (int i = 0; i < imageParts.length; i++) {
                    // For the piece "a.jpg-b.jpg", the large URL becomes BASE_URL + "a.jpg" and
                    // the thumbnail URL becomes BASE_URL + "b.jpg".
                    String[] urls = imageParts[i].split("-");
                    thumbImageUrls.add(AppConstants.BASE_URL + urls[1]);
                    bigImageUrls.add(AppConstants.BASE_URL + urls[0]);
                }
            }

            for (int i = 0; i < thumbImageUrls.size(); i++) {
                detailImageViews[i].setVisibility(View.VISIBLE);
                // A final copy for the listener. The listener reads viewPager only when clicked,
                // and viewPager is created afterwards in setupViewPager.
                final int index = i;
                detailImageViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        big_imgs_container.setVisibility(View.VISIBLE);
                        viewPager.setCurrentItem(index);
                    }
                });

                // Loads the thumbnail as a bitmap, shows no_img if loading fails, then
                // center-crops it and rounds the corners to 8 px.
                Glide.with(this).asBitmap().load(thumbImageUrls.get(i)).error(R.mipmap.no_img).transform(new CenterCrop(), new RoundedCorners(8)).into(detailImageViews[i]);

                // Set again on each pass with the same effect, so the enlarged view hides on tap
                // only when at least one thumbnail exists.
                big_imgs_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        big_imgs_container.setVisibility(View.GONE);
                    }
                });
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // orderExists comes from the base class. Returning before setContentView means no view is
        // bound and presenter stays null.
        if (!orderExists) {
            ToastUtils.show(getString(R.string.not_exist_order));
            AppManager.getInstance().finishOrderActivities();
            finish();
            return;
        }
        setContentView(R.layout.activity_pt_up);
        ButterKnife.bind(this);

        jiJiaRing.setPeroid(10);
        setStatusBarTransparent();
        init();
    }


    @Override
    public void onDestroy() {
        // presenter and the bound ring exist only when onCreate got past the early return, so this
        // check guards both calls.
        if (presenter != null) {
            presenter.stop();
            jiJiaRing.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Timers stopped here are started again in onResume for subStatus 2, 3 and 5.
        presenter.stopTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so that the switch below sees the latest subStatus.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        syncOrder( true);
        // 1 calls showPickup, 0 showArrived, 2 and 5 resumeWaitTimer, 3 startTravelTimer, 7
        // showFinish. -1 hides the destination edit and both call buttons. Any other value
        // leaves the views as they are.
        switch (dynamicOrder.subStatus) {
            case 1:
                showPickup();
                break;
            case 0:
                showArrived();
                break;
            case -1:
                changeEnd.setVisibility(View.GONE);
                ptCallStart.setVisibility(View.GONE);
                ptCallEnd.setVisibility(View.GONE);
                title.setText(getString(R.string.wei_jie_dan));
                break;
            case 2:
                presenter.resumeWaitTimer();
                break;
            case 3:
                presenter.startTravelTimer();
                break;
            case 7:
                showFinish();
                break;
            case 5:
                presenter.resumeWaitTimer();
                break;
        }

    }




    @Override
    public void onLocationUpdate(BDLocation bdLocation){
        super.onLocationUpdate(bdLocation);
        // Every location update recomputes the fee and refreshes the ring's text.
        refreshTravelTimer();
    }

    private void init() {
        // The order must be loaded before initView, which reads currentOrder2 throughout.
        currentOrder2 = PTOrder.findByID(orderId);
        presenter = new OrderPresenter(this, orderId);
        presenter.attach(new OrderServiceImpl(this),this);
        initView();
    }


    @Override
    public void showArrived() {
        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.VISIBLE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        title.setText(getString(R.string.yi_jiedan));
        jiJiaFrame.setVisibility(View.GONE);
        // The end-side call button appears only when the order has a phone number, matching
        // initView.
        if (StringUtils2.isBlank(currentOrder2.phone)) {
            ptCallEnd.setVisibility(View.GONE);
        } else {
            ptCallEnd.setVisibility(View.VISIBLE);
        }
        ptCallStart.setVisibility(View.VISIBLE);
        jiJiaRing.pause();
    }

    @Override
    public void showFinish() {
        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.GONE);
        jiJiaFrame.setVisibility(View.GONE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.yi_jiedan));
        // Ends by calling the ring's click handler, which re-reads the status and opens the order
        // screen only for subStatus 2, 3 or 5.
        jiJiaFrame();
    }

    @Override
    public void showWaitView() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        // subStatus 2 shows the wait-for-user title; any other status shows the midway-wait title
        // and calls handleOrientation(0).
        if (dynamicOrder.subStatus==2){
            title.setText(getString(R.string.wait_user));
        }else{
            title.setText(getString(R.string.midway_wait));
            handleOrientation(0);
        }

        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        jiJiaFrame.setVisibility(View.VISIBLE);
        jiedanLayout.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        // The label is the waiting text, a line break, then the current shouldCash.
        jiJiatxt.setText(getString(R.string.waiting_ing) + "\n" + dynamicOrder.shouldCash);
        jiJiaRing.resume();
    }
    @Override
    public void refreshTimer() {
        // The calculator instance is thrown away; only its constructor runs before dynamicOrder is
        // re-read for shouldCash.
        new OrderFeeCalculator(orderId, orderType);
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        jiJiatxt.setText(getString(R.string.waiting_ing)+"\n"+dynamicOrder.shouldCash);
    }

    @Override
    public void openTaximeter2() {
        handleOrientation(1);
        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.GONE);
        jiJiaFrame.setVisibility(View.VISIBLE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        title.setText(getString(R.string.zhi_xing_zhong));
        jiJiaRing.resume();
    }


    @Override
    public void refreshTravelTimer() {
        new OrderFeeCalculator(orderId, orderType);
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        // subStatus 3 labels the fee as running; every other status labels it as waiting.
        if (dynamicOrder.subStatus==3){
            jiJiatxt.setText(getString(R.string.running_ing)+"\n"+dynamicOrder.shouldCash);
        }else{
            jiJiatxt.setText(getString(R.string.waiting_ing)+"\n"+dynamicOrder.shouldCash);
        }
    }

    @Override
    public void showPickup() {
        changeEnd.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.go_place));
        slideView.setText(getString(R.string.huadongdaoda));
        beginGO.setVisibility(View.GONE);
        slideView.setVisibility(View.VISIBLE);
        jiJiaFrame.setVisibility(View.GONE);
        jiedanLayout.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        jiJiaRing.pause();
    }

    @Override
    public void onSlideComplete() {
        // Completing the slide hands the next step to the presenter through finishAdjustFee.
        presenter.finishAdjustFee();
    }

    public void onOrderFinished() {
    }

    @Override
    public void refreshDistance() {
    }

    @Override
    public void updateOrderView() {
    }

    @Override
    public void updateSeconds(int seconds) {
    }

    public void onOrderCanceled() {
    }

    @Override
    public void refreshEndAddress() {
        // Reloads the order so that the end place shows the toPlace saved by
        // presenter.updateEndAddress.
        currentOrder2 = PTOrder.findByID(orderId);
        ptEndPlace.setText(currentOrder2.toPlace);
    }

    public void onRushOrder() {
    }

    public void refreshOrder() {
        //跑腿不刷新
    }

    public void onDataChanged(int dataType) {
    }

    public void syncOrder(boolean isLocal) {

    }


    @OnClick(R.id.pt_call_end)
    public void callEnd() {
        // The end-side button dials the order's phone, and the start-side button dials
        // passengerPhone.
        AppUtil.call(this, currentOrder2.phone);
    }

    @OnClick(R.id.pt_call_start)
    public void callStart() {
        AppUtil.call(this, currentOrder2.passengerPhone);
    }

    @OnClick(R.id.modify)
    public void changeEnd() {
        Intent intent = new Intent(this, ManuallyLocateActivity.class);
        intent.putExtra("hint", StringUtils2.getStringRes(R.string.please_choice_end));
        startActivityForResult(intent, REQUEST_CHANGE_END);
    }

    @OnClick(R.id.to_appointment)
    public void toAppoint() {
        presenter.changePassenger();
    }

    @OnClick(R.id.ji_jia_frame)
    public void jiJiaFrame() {
        // subStatus 3 opens the order screen with 1, while 2 and 5 open it with 0; any other
        // status does nothing.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        switch (dynamicOrder.subStatus) {
            case 3:
                openOrderScreen(1);
                break;
            case 2:
            case 5:
                openOrderScreen(0);
                break;
        }

    }

    @OnClick(R.id.start_click_go)
    public void startGo() {
        presenter.startService();
    }

    @OnClick(R.id.start_click_wait)
    public void startWait() {
        presenter.tryWait();
    }

    @OnClick(R.id.jiedan_btn)
    public void jiedan() {
        presenter.startAdjustFee();
    }

    @OnClick(R.id.refuse_btn)
    public void refuse() {
        // The listener holds on to the builder so that the typed remark is read at the moment OK
        // is pressed.
        RemarkDialog.RemarkDialogBuilder builder = new RemarkDialog.RemarkDialogBuilder(PtUpFlowActivity.this);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.cancelOrder(builder.getInputText());
            }
        });

        Dialog dialog = builder.create();
        // Tapping outside closes the dialog without cancelling the order.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CHANGE_END) {
                // Missing coordinates default to 0.
                double lat = data.getDoubleExtra("lat", 0);
                double lng = data.getDoubleExtra("lng", 0);
                String buss = data.getStringExtra("business");
                String det = data.getStringExtra("detail");
                // The business name is preferred; a blank one falls back to the detail text.
                String realAddress = buss;
                if (!StringUtils2.notBlank(buss)) {
                    realAddress = det;
                }

                // currentOrder2 is reloaded before the presenter updates the end address, and
                // refreshEndAddress reloads it again to show the result.
                currentOrder2 = PTOrder.findByID(orderId);
                presenter.updateEndAddress(realAddress, lat, lng);
            }

        }
    }

    @OnClick(R.id.navigation)
    public void navigation() {
        // Statuses -1, 0 and 1 navigate to the start point, and 2, 3 and 7 to the end point when
        // one is set. Otherwise, including status 5, wayPoint stays null and only a toast shows.
        // Relies on dynamicOrder having been loaded in onResume.
        WayPoint wayPoint = null;
        switch (dynamicOrder.subStatus) {
            case 1:
            case 0:
            case -1: {
                wayPoint = new WayPoint();
                wayPoint.address = currentOrder2.fromPlace;
                wayPoint.lat = currentOrder2.startLat;
                wayPoint.lng = currentOrder2.startLng;
            }
            break;

            case 3:
            case 7:
            case 2: {
                // A zero value in either coordinate counts as no destination: endLat 0 with a
                // non-zero endLng still leaves wayPoint null and shows the toast.
                if (currentOrder2.endLat == 0 || currentOrder2.endLng == 0) {
                    break;
                }
                wayPoint = new WayPoint();
                wayPoint.address = currentOrder2.toPlace;
                wayPoint.lat = currentOrder2.endLat;
                wayPoint.lng = currentOrder2.endLng;
            }
            break;
        }
        if (wayPoint != null) {
            NavigationLauncher.launch(wayPoint, PtUpFlowActivity.this);
        } else {
            ToastUtils.show(getString(R.string.invalid_place));
        }
    }

    public void initView() {
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ptStartPlace.setText(currentOrder2.fromPlace);
        ptEndPlace.setText(currentOrder2.toPlace);
        ptDemand.setText(currentOrder2.buyNeeds);

        // A weight stored as the literal text "null" is treated as blank, which hides both the
        // weight row and its divider line.
        if (StringUtils2.isBlank(currentOrder2.weight) || currentOrder2.weight.equals("null")) {
            weightCon.setVisibility(View.GONE);
            weightLine.setVisibility(View.GONE);
        } else {
            ptWeight.setText("" + currentOrder2.weight);
        }


        if (StringUtils2.isBlank(currentOrder2.phone)) {
            ptCallEnd.setVisibility(View.GONE);
        } else {
            ptCallEnd.setVisibility(View.VISIBLE);
        }


        ptThingMoney.setText(getString(R.string.goods_cash) + currentOrder2.goodsCash + getString(R.string.yuan));
        // The total is budgetPay + goodsCash + thanksCash passed to AppUtil.formatOneDecimal; for
        // 20 + 35.5 + 5, the sum is 60.5.
        ptTotalMoney.setText(getString(R.string.total_cash) + AppUtil.formatOneDecimal(currentOrder2.budgetPay + currentOrder2.goodsCash + currentOrder2.thanksCash) + getString(R.string.yuan));
        ptServiceMoney.setText(getString(R.string.fuwu_fee) + currentOrder2.budgetPay + getString(R.string.yuan));
        ptExtraMoney.setText(getString(R.string.extra_fee) + currentOrder2.thanksCash + getString(R.string.yuan));

        ptStartDetailPlace.setText(currentOrder2.startDetailed);
        ptEndDetailPlace.setText(currentOrder2.endDetailed);

        ptType.setText(currentOrder2.errandType);

        // Orders placed for now hide the time; booked orders show " | " followed by the formatted
        // time.
        if (currentOrder2.ifNow) {
            ptYuyue.setText(getString(R.string.shishi));
            ptYuyueTime.setVisibility(View.GONE);
        } else {
            ptYuyue.setText(getString(R.string.yuyue));
            ptYuyueTime.setVisibility(View.VISIBLE);
            ptYuyueTime.setText("  |  " + AppUtil.DateFormatter.formatDate(currentOrder2.getTime(), "yyyy-MM-dd HH:mm"));
        }


        // Builds a multi-line text: each comma-separated tip on its own line, then content, then
        // the add-on services. For tips "A,B", blank content and services "C", the result is
        // "A\nB\nC".
        String what = "";
        if (StringUtils2.notBlank(currentOrder2.tips)) {
            if (currentOrder2.tips.contains(",")) {
                String[] items = currentOrder2.tips.split(",");
                for (int i = 0; i < items.length; i++) {
                    if (i != 0) {
                        what = what + "\n";
                    }
                    what = what + items[i];
                }
            } else {
                what = what + currentOrder2.tips;
            }
        }

        if (StringUtils2.notBlank(currentOrder2.content)) {
            // content gets a line break in front only when tips already produced text.
            if (StringUtils2.isBlank(what)) {
                what = currentOrder2.content;
            } else {
                what = what + "\n" + currentOrder2.content;
            }
        }

        if (StringUtils2.notBlank(currentOrder2.addServices)) {
            if (currentOrder2.addServices.contains(",")) {
                String[] items = currentOrder2.addServices.split(",");
                for (String item : items) {
                    // A line break is added only before a non-blank item, and only once some text
                    // already exists, so blank items add no extra lines.
                    if (StringUtils2.notBlank(what) && StringUtils2.notBlank(item)) {
                        what = what + "\n";
                    }
                    what = what + item;
                }
            } else {
                if (StringUtils2.notBlank(what)) {
                    what = what + "\n";
                }
                what = what + currentOrder2.addServices;
            }
        }


        ptThings.setText(what);

        // Registers this activity so that onSlideComplete receives the slide gesture.
        slideView.setSlideListener(this);

        // Must come before setupViewPager, which reads bigImageUrls as built here.
        setupImages();
        setupViewPager();


        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new menu is created on every tap.
                popupMenu = createActionButton("errand");

                popupMenu.show(v);
            }
        });
    }
}
