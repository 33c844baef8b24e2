/*
 * Builds a freight order from a start place, up to 10 extra JingInfo entries, an end place, three
 * on/off options (the return-money option carries an amount), a remark and a time value. The start
 * place is prefilled from the app's current location. Tapping any place opens FreightFillMsg with
 * request code 102, 103 or 104, and onActivityResult copies the returned JingInfo into the
 * matching field and asks the RoutePresenter to redraw the route. The presenter reports back
 * through the View2 callbacks: showEstimate stores the mileage and requests a price, showFee shows
 * the estimate, and showProgress and hideProgress toggle a spinner in its place. The create button
 * validates both ends, serializes start, filled entries and end to JSON, and calls submitOrder;
 * onOrderCreated then opens HYFlowActivity and finishes the host activity.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.huoyun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BasePresenter;

import butterknife.BindView;

import base.BaseFragment;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.JingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.hy.HYFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.FreightFillMsg;
import com.google.gson.Gson;

import app.adapter.JingAdapter;
import app.driver.ui.BottomPickerDialog;
import app.driver.ui.MoneyDialog;
import app.driver.ui.RemarkDialog;
import app.order2.RouteContract;
import app.order2.RoutePresenter;
import app.util.AppUtil;
import app.util.StringUtils2;
import app.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>货运开单</p>
 */
public class HuoyunFragment extends BaseFragment implements RouteContract.View2 {

    /**
     * Written only by setScheduledTime; while it is still null, submitOrder receives
     * System.currentTimeMillis() in this slot instead.
     */
    public Long orderId;
    public RoutePresenter presenter;
    /**
     * Set together with mileageSource in showEstimate from the values the presenter passes in.
     */
    public double mileage = 0.0;
    public int mileageSource = 0;
    /**
     * Adapter position of the entry last opened for editing; the 104 result is written back at
     * this index.
     */
    public int clickedJingPos;

    @BindView(R.id.order_time)
    public Button orderTimeBtn;
    @BindView(R.id.need_move)
    public RelativeLayout need_move;
    @BindView(R.id.move_jiao)
    public ImageView moveJiao;
    @BindView(R.id.need_receipt)
    public RelativeLayout need_receipt;
    @BindView(R.id.huidan_jiao)
    public ImageView huidanJiao;
    @BindView(R.id.need_return_money)
    public RelativeLayout need_return_money;
    @BindView(R.id.huikuan_money)
    public TextView huikuan_money;
    @BindView(R.id.huikuan_jiao)
    public ImageView huikuanJiao;

    @BindView(R.id.mileage_txt)
    public TextView mileageText;
    @BindView(R.id.es_money_con)
    public LinearLayout esMoneyCon;
    @BindView(R.id.about)
    public TextView about;
    @BindView(R.id.es_money_txt)
    public TextView esMoenyText;
    @BindView(R.id.unit)
    public TextView unitText;


    @BindView(R.id.fee_detail)
    public ImageView feeDetailimg;

    @BindView(R.id.loading_cash_container)
    public LinearLayout loadingCashContainer;
    @BindView(R.id.loading_cash)
    public ImageView loadingCashImg;
    /**
     * Null until the first showProgress, and isProgressing and hideProgress treat null as no
     * spinner running.
     */
    public AnimationDrawable loadingAnimation;

    @BindView(R.id.b_start_addr)
    public TextView b_start_addr;
    @BindView(R.id.b_start_phone)
    public TextView b_start_phone;
    @BindView(R.id.b_start_name)
    public TextView b_start_name;


    @BindView(R.id.b_end_addr)
    public TextView b_end_addr;
    @BindView(R.id.b_end_phone)
    public TextView b_end_phone;
    @BindView(R.id.b_end_name)
    public TextView b_end_name;

    @BindView(R.id.jing_recycler)
    public RecyclerView jing_recycler;
    public JingAdapter jingAdapter;
    /**
     * Replaced by a fresh list in initJingList; after each change the whole list is handed to the
     * adapter again through setJings.
     */
    public List<JingInfo> jingList = new ArrayList<>();

    @BindView(R.id.add_jing)
    public Button add_jing;

    @BindView(R.id.freight_order_content)
    public Button remarkButton;

    @BindView(R.id.b_start_container)
    public RelativeLayout startPlaceLayout;
    @BindView(R.id.b_end_container)
    public RelativeLayout endPlaceLayout;

    @BindView(R.id.order_create)
    public Button orderCreateBtn;

    /**
     * startPlace is created in initViews. endPlace stays null until request 103 returns, and
     * showFee reads a null endPlace as no destination yet.
     */
    public JingInfo startPlace,endPlace;
    /**
     * Latest estimate from showFee; while it is null the order is submitted with an estimate of
     * 0.0.
     */
    public EsMoneyResult esMoneyResult;

    @Override
    public int getLayoutId() {
        return R.layout.order_make_up_huoyun_frame;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Created before any listener is attached, because the time, create and route paths all
        // call it.
        presenter = new RoutePresenter(getActivity(), HuoyunFragment.this);

        startPlace = new JingInfo();
        // With no location fix, startPlace stays an empty JingInfo and the start label keeps its
        // layout text. The phone is never filled here, so the create check still makes the user
        // complete the start form.
        BDLocation location = DriverApp.getInstance().getBdLocation();
        if(location != null){
            startPlace.address = location.getStreet();
            startPlace.lat = location.getLatitude();
            startPlace.lng = location.getLongitude();
            b_start_addr.setText(location.getStreet());
        }

        // Sets jingAdapter and a new jingList, which the add listener below depends on.
        initJingList();

        // Opens the remark editor through hideFeeDialog; the chosen text is kept as the button's
        // label.
        remarkButton.setOnClickListener(view -> hideFeeDialog());

        orderTimeBtn.setOnClickListener(
                view -> presenter.pickTime(HuoyunFragment.this.orderTimeBtn)
        );

        // Each tap flips needMove and swaps both the border drawable and the marker's visibility,
        // so the flag and the look stay in step.
        need_move.setOnClickListener(view -> {
            if(needMove){  //是
                needMove = false;
                need_move.setBackground(AppUtil.getDrawable(R.drawable.corner_gray_stoke) );
                moveJiao.setVisibility(View.GONE);
            }else{
                needMove = true;
                need_move.setBackground(AppUtil.getDrawable(R.drawable.corner_orange_stoke) );
                moveJiao.setVisibility(View.VISIBLE);
            }
        });
        need_receipt.setOnClickListener(view -> {
            if(needReceipt){
                needReceipt = false;
                need_receipt.setBackground(AppUtil.getDrawable(R.drawable.corner_gray_stoke));
                huidanJiao.setVisibility(View.GONE);
            }else{
                needReceipt = true;
                need_receipt.setBackground(AppUtil.getDrawable(R.drawable.corner_orange_stoke));
                huidanJiao.setVisibility(View.VISIBLE);
            }
        });

        // Turning the option off clears the amount to 0 at once, while turning it on waits until a
        // parsable amount is confirmed in the dialog.
        need_return_money.setOnClickListener(view -> {
            if(needReturnMoney){  //是
                need_return_money.setBackgroundResource(R.drawable.corner_gray_stoke);
                needReturnMoney = false;
                returnMoneyAmount = 0;
                huikuan_money.setVisibility(View.GONE);
                huikuanJiao.setVisibility(View.GONE);
            }else {
                MoneyDialog.MoneyDialogBuilder builder = new MoneyDialog.MoneyDialogBuilder(getActivity());
                builder.setPositiveButton(StringUtils2.getStringRes(R.string.ok),(dialog1, which) -> {
                    // For input such as "abc" or an empty field, parseDouble throws, a toast is
                    // shown, and the return skips the dismiss, so the dialog stays open and
                    // needReturnMoney stays false.
                    try {
                        returnMoneyAmount = Double.parseDouble(builder.getInputText());
                    } catch (NumberFormatException e) {
                        ToastUtils.show(StringUtils2.getStringRes(R.string.input_amount));
                        return;
                    }
                    need_return_money.setBackgroundResource(R.drawable.corner_orange_stoke);
                    needReturnMoney = true;
                    // Shows the raw text, so "12.50" is displayed while returnMoneyAmount holds
                    // 12.5.
                    huikuan_money.setText(builder.getInputText());
                    huikuan_money.setVisibility(View.VISIBLE);
                    huikuanJiao.setVisibility(View.VISIBLE);
                    dialog1.dismiss();
                });
                builder.setHint(StringUtils2.getStringRes(R.string.input_amount));

                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });


        add_jing.setOnClickListener(view -> {
            // Allows at most 10 entries: with 10 in the list, the next tap only shows a toast.
            // Each new entry starts blank and is left out at submit unless both its lat and lng
            // are nonzero.
            if(jingList.size()<10){
                JingInfo jingInfo = new JingInfo();
                jingList.add(jingInfo);
                jingAdapter.setJings(jingList);
            }else {
                ToastUtils.show(StringUtils2.getStringRes(R.string.most_10_jing));
            }

        });


        startPlaceLayout.setOnClickListener(view -> {
            Intent intent = new Intent(this.getActivity(), FreightFillMsg.class);
            intent.putExtra("jingInfo", (Serializable) startPlace);
            intent.putExtra("pos", "start");
            // Request codes 102, 103 and 104 tell onActivityResult which place the returned
            // JingInfo belongs to.
            startActivityForResult(intent, 102);

        });

        endPlaceLayout.setOnClickListener(view -> {
            Intent intent = new Intent(this.getActivity(), FreightFillMsg.class);
            intent.putExtra("jingInfo", (Serializable) endPlace);
            intent.putExtra("pos", "end");
            startActivityForResult(intent, 103);

        });


        orderCreateBtn.setOnClickListener( view -> {
            // The checks run in order: a freight car type on the driver, then start address and
            // phone, then end address and phone. The first failure shows its toast and nothing is
            // submitted.
            if(StringUtils2.isBlank(DriverApp.getInstance().getDriverInfo().carTypeName_freight)){
                ToastUtils.showRes(R.string.no_huoyun_car);
            }else if(startPlace == null || !StringUtils2.notBlank(startPlace.address) || !StringUtils2.notBlank(startPlace.phone)){
                ToastUtils.show(StringUtils2.getStringRes(R.string.start_must_addr_phone));
            }else if(endPlace == null || !StringUtils2.notBlank(endPlace.address) || !StringUtils2.notBlank(endPlace.phone)){
                ToastUtils.show(StringUtils2.getStringRes(R.string.end_must_addr_phone));
            }else {
                String remark = "";
                // A label equal to the placeholder string means no remark was entered, so an empty
                // remark is sent.
                if(remarkButton.getText().toString().equals(StringUtils2.getStringRes(R.string.input_remark_freight))){
                    remark = "";
                }else {
                    remark = remarkButton.getText().toString();
                }

                // The JSON list always starts with startPlace and ends with endPlace, with kept
                // entries in list order between them. For example, three entries where one has lat
                // 0 give a four-element list.
                List<JingInfo> jings = new ArrayList<>();
                jings.add(startPlace);
                for(JingInfo info: jingList){
                    // An entry is kept only if both coordinates are nonzero; either one being
                    // exactly 0 drops it.
                    if(info.lat != 0 && info.lng != 0){
                        jings.add(info);
                    }
                }
                jings.add(endPlace);
                String entryJson = new Gson().toJson(jings);

                double es = 0.0;
                if(esMoneyResult!=null){
                    es = esMoneyResult.money;
                }

                // The address, coordinates, phone and contact come from startPlace alone; the
                // other places travel only inside entryJson.
                presenter.submitOrder(startPlace.address, startPlace.lat, startPlace.lng,
                        orderId==null?System.currentTimeMillis():orderId,
                        startPlace.phone,
                        startPlace.contacts,
                        remark,
                        needMove,
                        needReceipt,
                        needReturnMoney,
                        returnMoneyAmount,
                        es,
                        entryJson
                );
            }

        });


    }

    /**
     * Wires the RecyclerView to a new adapter over an empty list and sets the edit and remove
     * callbacks, both of which work on positions in jingList.
     */
    private void initJingList() {
        jingAdapter = new JingAdapter(getActivity());
        jingList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        jing_recycler.setLayoutManager(linearLayoutManager);
        jing_recycler.setAdapter(jingAdapter);
        jingAdapter.setJings(jingList);

        jingAdapter.setOnItemClickListener((pos, jingInfo) -> {
            Intent intent = new Intent(HuoyunFragment.this.getActivity(), FreightFillMsg.class);
            intent.putExtra("jingInfo", (Serializable) jingInfo);
            intent.putExtra("pos", "jing");
            // The entry is sent out as the form's starting data, and clickedJingPos records which
            // row the 104 result replaces.
            startActivityForResult(intent, 104);
            clickedJingPos = pos;
        });

        jingAdapter.setOnChachaClickListener(pos -> {
            // Removes the entry at the given position and hands the shortened list to the adapter
            // again.
            jingList.remove(pos);
            jingAdapter.setJings(jingList);
        });

    }


    /**
     * 显示收费详情
     */
    private void showFeeDetail(EsMoneyResult esMoneyResult) {
        BottomPickerDialog dialog = new BottomPickerDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.shoufei_detail_layout, null);
        ImageButton cancelDialogButton = (ImageButton) view.findViewById(R.id.close_dialog);
        TextView qbf = view.findViewById(R.id.qb_fee);
        TextView lcf = view.findViewById(R.id.lc_fee);
        TextView ttf = view.findViewById(R.id.travle_time_fee);
        // With a null result the dialog still opens, and the three price fields keep their layout
        // text.
        if (esMoneyResult != null) {
            qbf.setText("¥ " + esMoneyResult.startPrice);
            lcf.setText("¥ " + esMoneyResult.mileagePrice);
            ttf.setText("¥ " + esMoneyResult.travelTimePrice);
        }
        cancelDialogButton.setOnClickListener(view1 -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Read only at submit; all three options start off, and returnMoneyAmount is nonzero only
     * while needReturnMoney is true.
     */
    public boolean needMove = false;
    public boolean needReceipt = false;
    public boolean needReturnMoney = false;
    public double returnMoneyAmount = 0.0;

    @Override
    public void setScheduledTime(Long orderFor) {
        // The value is what submitOrder later receives in its fourth argument.
        this.orderId = orderFor;
    }

    @Override
    public void showEstimate(Double mile, int from) {
        // Stores the presenter's mileage and source, shows the distance text, then asks the
        // presenter for a price on that same mileage and source.
        mileage = mile;
        mileageSource = from;
        mileageText.setVisibility(View.VISIBLE);
        // For a mile value of 12.3, the label reads the da_yue string, then "12.3", then the
        // gongli2 string.
        mileageText.setText(getString(R.string.da_yue) + mile + getString(R.string.gongli2));
        presenter.estimatePrice(mile, from);
    }

    @Override
    public void showFee(EsMoneyResult esMoneyResult) {
        // Kept for submit and made visible again, which undoes the hiding done by showProgress.
        this.esMoneyResult = esMoneyResult;
        esMoneyCon.setVisibility(View.VISIBLE);
        esMoenyText.setText(String.valueOf(esMoneyResult.money));
        // Without an end place the amount is labelled with yuan_qi and the about text is hidden;
        // once an end exists, about shows da_yue and the unit is yuan.
        if (endPlace == null) {
            about.setVisibility(View.GONE);
            unitText.setText(StringUtils2.getStringRes(R.string.yuan_qi));
        } else {
            about.setVisibility(View.VISIBLE);
            about.setText(StringUtils2.getStringRes(R.string.da_yue));
            unitText.setText(StringUtils2.getStringRes(R.string.yuan));
        }
        // Replaced on each call, so the detail dialog always shows the result passed to the latest
        // showFee.
        feeDetailimg.setOnClickListener(view -> {
            showFeeDetail(esMoneyResult);
        });

    }

    /**
     * 弹出备注对话框
     */
    @Override
    public void hideFeeDialog() {
        // Opens the remark editor, which the remark button's listener reaches through this method.
        RemarkDialog.RemarkDialogBuilder builder = new RemarkDialog.RemarkDialogBuilder(getActivity());

        // Prefills the editor only when a real remark is set, not the placeholder.
        if(!remarkButton.getText().toString().equals(getString(R.string.input_remark_freight))){
            builder.setInitialText(remarkButton.getText().toString());
        }


        builder.setHint(getString(R.string.please_input_content));
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            // Confirming an empty input sets the label to "", which is not the placeholder, and at
            // submit it is still read as an empty remark.
            remarkButton.setText(builder.getInputText());
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }


    @Override
    public BasePresenter getSubscriber() {
        return basePresenter;
    }

    @Override
    public boolean isProgressing() {
        // True only while the spinner animation is running, and false before the first
        // showProgress.
        return loadingAnimation != null && loadingAnimation.isRunning();
    }

    @Override
    public void hideProgress() {
        // Does nothing before the first showProgress. The estimate container stays hidden until
        // showFee shows it again.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingCashContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        if (loadingAnimation != null) {
            // Stops any earlier animation before its drawable is replaced below.
            loadingAnimation.stop();
        }
        esMoneyCon.setVisibility(View.GONE);
        loadingCashContainer.setVisibility(View.VISIBLE);
        loadingCashImg.setImageResource(R.drawable.b_spinner);
        // The cast depends on b_spinner being an animation drawable; any other drawable type
        // throws ClassCastException here.
        loadingAnimation = (AnimationDrawable) loadingCashImg.getDrawable();
        loadingAnimation.start();
    }

    @Override
    public void onOrderCreated(Long orderId) {
        Intent intent = new Intent(getActivity(), HYFlowActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", "freight");
        startActivity(intent);
        // Finishing the host activity means Back does not return to this filled-in form.
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and every place keeps its previous value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 102:
                    // Replaces startPlace outright; if the extra is missing, startPlace becomes
                    // null, the labels are left as they were, and the create check then reports a
                    // missing start.
                    startPlace = (JingInfo)data.getSerializableExtra("jingInfo");
                    if (startPlace != null) {
                        b_start_addr.setText(startPlace.address);
                        b_start_phone.setText(startPlace.phone);
                        if (StringUtils2.notBlank(startPlace.contacts)) {
                            b_start_name.setText(startPlace.contacts);
                            b_start_name.setVisibility(View.VISIBLE);
                        } else {  // 添加了手机，但是没添加姓名
                            b_start_name.setVisibility(View.GONE);
                        }
                        // Redraws with the current end, which may still be null, and the current
                        // entry list.
                        presenter.drawRoute(startPlace, endPlace,jingList);
                    }
                    break;
                case 103:
                    endPlace = (JingInfo)data.getSerializableExtra("jingInfo");
                    if(endPlace != null){
                        b_end_addr.setText(endPlace.address);
                        // Unlike the start phone, the end phone label is hidden when blank instead
                        // of being set to empty text.
                        if(StringUtils2.notBlank(endPlace.phone)){
                            b_end_phone.setText(endPlace.phone);
                            b_end_phone.setVisibility(View.VISIBLE);
                        } else{ //输入的手机号为空
                            b_end_phone.setVisibility(View.GONE);
                        }
                        if(StringUtils2.notBlank(endPlace.contacts)){
                            b_end_name.setText(endPlace.contacts);
                            b_end_name.setVisibility(View.VISIBLE);
                        }else{
                            b_end_name.setVisibility(View.GONE);
                        }
                        presenter.drawRoute(startPlace, endPlace,jingList);
                    }
                    break;
                case 104 : //fillmsg页面修改的经点内容
                    JingInfo info = (JingInfo)data.getSerializableExtra("jingInfo");
                    // Overwrites the row at clickedJingPos and refreshes only that row before the
                    // route is redrawn.
                    jingList.set(clickedJingPos, info);
                    jingAdapter.notifyItemChanged(clickedJingPos);
                    presenter.drawRoute(startPlace, endPlace,jingList);
                    break;
            }
        }
    }

}
