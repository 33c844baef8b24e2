/*
 * Collects a manually entered errand order (start and end points, time, contact name and phone,
 * content text and an errand type) and hands it to an OrderPresenterImpl. initViews creates the
 * presenter, builds the horizontal type list and asks for zone types. The presenter answers
 * through the OrderView callbacks: showZoneTypes, showPassenger, showRouteInfo, showFare, the
 * loading methods and onOrderCreated. Picked places come back through onActivityResult under
 * request codes 16 and 17; they update the coordinate fields and start route planning, whose
 * distance and area code feed the fare request. The phone watcher and showRouteInfo stop with a
 * toast while selectedType is still null.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.paotui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import base.BaseFragment;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.pt.PtUpFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.ManuallyLocateActivity;

import app.util.StringUtils2;
import app.util.ToastUtils;

import app.adapter.SubMenuAdapter;
import app.config.AppConfig;
import app.driver.ui.RemarkDialog;
import app.driver.order2.OrderContract;
import app.driver.order2.OrderPresenterImpl;

import base.BasePresenter;

import java.util.List;

/**
 * @desc 跑腿补录
 */
public class PaotuiFragment extends BaseFragment implements OrderContract.OrderView {
    @BindView(R.id.order_location)
    public Button orderLocBtn;
    @BindView(R.id.end_location)
    public Button endLocBtn;
    @BindView(R.id.mileage_txt)
    public TextView mileageText;
    @BindView(R.id.es_money_txt)
    public TextView esMoenyText;
    @BindView(R.id.order_content)
    public Button orderContentBtn;
    @BindView(R.id.order_time)
    public Button orderTimeBtn;
    @BindView(R.id.order_contact)
    public EditText orderContractEdit;
    @BindView(R.id.order_phone)
    public EditText orderPhone;
    @BindView(R.id.es_money_con)
    public LinearLayout esMoneyCon;    // 预估费用
    @BindView(R.id.order_create)
    public Button orderCreateBtn;
    @BindView(R.id.about)
    public TextView about;
    @BindView(R.id.unit)
    public TextView unitText;
    @BindView(R.id.loading_cash_container)
    public LinearLayout loadingCashContainer;
    @BindView(R.id.loading_cash)
    public ImageView loadingCashImg;  // loading
    @BindView(R.id.sub_menu_recycler)
    public RecyclerView subMenuRecycler;
    /**
     * Created in initViews; every lookup, route, fare and submit request goes through it.
     */
    public OrderPresenterImpl presenter;
    /**
     * Null until the first showLoading, so hideLoading and isLoadingShown check it before use.
     */
    public AnimationDrawable loadingAnim;

    /**
     * Set by showZoneTypes; the item click indexes into it by adapter position, so it must hold
     * the same data as the adapter.
     */
    public List<ZCAndPTType> typeList;  // 跑腿类型
    public String startAddr;
    public String endAddr;
    /**
     * A coordinate of exactly 0 counts as unset in showLocation and showFare.
     */
    public double startLat;
    public double startLng;
    public double endLat;
    public double endLng;
    /**
     * Set from showRouteInfo; showLocation resets it to 0 when any coordinate is still 0.
     */
    public double mileage = 0;   // 里程
    public int areaCode = 0;
    /**
     * Result of the last phone lookup, possibly null; submission stops while its inBlackList flag
     * is set.
     */
    public PassengerBean passenger;   // 获取乘客信息
    /**
     * Mirrors the phone field through the watcher; submitOrder sends this value, not the field's
     * text.
     */
    public String phone;   // 手机号码

    public SubMenuAdapter subMenuAdapter;

    public ZCAndPTType selectedType;  // 选中的跑腿类型
    public Long orderId;

    @Override
    public int getLayoutId() {
        return R.layout.order_make_up_paotui_frame;
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        if (selectedType == null) {
            ToastUtils.show(getString(R.string.no_zhuanche_type));
            return;
        }
        // Each point is passed as longitude before latitude; the content is the content button's
        // current text.
        presenter.submitOrder(
                startAddr,
                startLng,
                startLat,
                endAddr,
                endLng,
                endLat,
                orderContractEdit.getText().toString(),
                phone,
                orderContentBtn.getText().toString(),
                selectedType.id);
    }

    private void addPhoneWatcher() {
        // Only afterTextChanged acts; the other two callbacks are empty.
        orderPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored before the type check, so the phone value follows the text even when no
                // type is selected yet.
                phone = s.toString();
                if (selectedType == null) {
                    ToastUtils.show(getString(R.string.no_zhuanche_type));
                    return;
                }
                // Lookup runs only at exactly 11 characters: typing the 11th character triggers
                // one request, while a 10th or 12th does not.
                if (StringUtils2.notBlank(phone) && phone.length() == 11) {
                    presenter.loadPassenger(phone);
                }
            }
        });
    }

    @Override
    public void onTimeSet(Long orderId) {
        this.orderId = orderId;
    }

    @Override
    public void showPassenger(PassengerBean passenger) {
        // Stored even when null, so a failed lookup clears an earlier passenger and its blacklist
        // flag.
        this.passenger = passenger;
        if (passenger != null) {
            orderContractEdit.setText(passenger.passengerName);
        }
    }

    @Override
    public void resetView() {
        // Horizontal, so the types show as a single scrolling row of tabs.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        subMenuRecycler.setLayoutManager(llm);
        subMenuAdapter = new SubMenuAdapter(getActivity());
        subMenuRecycler.setAdapter(subMenuAdapter);
        // Selecting a type, by a tap or when the list arrives, assigns selectedType. The fare is
        // then re-requested with the mileage and areaCode currently held.
        subMenuAdapter.setOnItemClickListener(position -> {
            selectedType = typeList.get(position);
            presenter.requestFare(mileage, areaCode, selectedType.areaId);
        });
    }

    @Override
    public void showRouteInfo(Double distance, int areaCode) {

        // Stored before the type check, so a type chosen later requests its fare with this
        // distance.
        mileage = distance;
        this.areaCode = areaCode;

        mileageText.setVisibility(View.VISIBLE);
        // The distance is joined between two string resources, for example 12.5 becomes the da_yue
        // text, then "12.5", then the gongli2 text.
        mileageText.setText(getString(R.string.da_yue) + distance + getString(R.string.gongli2));

        if (selectedType == null) {
            ToastUtils.show(getString(R.string.no_zhuanche_type));
            return;
        }
        presenter.requestFare(distance, areaCode, selectedType.areaId);
    }

    @Override
    public void showZoneTypes(List<ZCAndPTType> list) {
        typeList = list;

        // The adapter gets the same list instance that the click handler indexes.
        subMenuAdapter.setData(list);
        // Item 0 is highlighted and selected, as if tapped.
        subMenuAdapter.setSelectedPosition(0);
    }

    /**
     * 显示订单备注
     */
    @Override
    public void refreshState() {
        RemarkDialog.RemarkDialogBuilder builder = new RemarkDialog.RemarkDialogBuilder(getActivity());
        // The dialog starts prefilled only when the button holds real text, so the two placeholder
        // strings never show up as editable input.
        if (!orderContentBtn.getText().toString().equals(getString(R.string.input_content)) && !orderContentBtn.getText().toString().equals(getString(R.string.huowu_remark))) {
            builder.setInitialText(orderContentBtn.getText().toString());
        }
        builder.setHint(getString(R.string.please_input_content));
        builder.setPositiveButton(getString(R.string.ok), (dialogInterface, which) -> {
            dialogInterface.dismiss();
            // The confirmed text replaces the button label; the create button validates and
            // submits this label.
            orderContentBtn.setText(builder.getInputText());
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void showLocation(PoiInfo info) {
        // The type name decides which end the picked place fills; names outside the four listed
        // change neither end.
        String bType = selectedType.typeName;
        if (bType.equals("接机") || bType.equals("接站")) {
            startLat = info.location.latitude;
            startLng = info.location.longitude;
            startAddr = info.name;

            orderLocBtn.setText(startAddr);
        } else if (bType.equals("送机") || bType.equals("送站")) {
            endLat = info.location.latitude;
            endLng = info.location.longitude;
            endAddr = info.name;

            endLocBtn.setText(endAddr);
        }

        // Route planning needs all four coordinates; otherwise the fare is asked with mileage 0
        // and area 0, for example requestFare(0, 0, areaId) when only the start is set.
        if (startLat != 0 && startLng != 0 && endLat != 0 && endLng != 0) {
            presenter.planRoute(startLat, startLng, endLat, endLng);
        } else {
            mileage = 0;
            areaCode = 0;
            presenter.requestFare(mileage, areaCode, selectedType.areaId);
        }

    }

    @Override
    public void showFare(Double money) {
        esMoneyCon.setVisibility(View.VISIBLE);
        esMoenyText.setText(String.valueOf(money));
        // Without an end point the amount uses the yuan_qi unit and hides the da_yue prefix; with
        // an end point it shows da_yue before the amount and yuan after it.
        if (endLat == 0 || endLng == 0) {
            about.setVisibility(View.GONE);
            unitText.setText(StringUtils2.getStringRes(R.string.yuan_qi));
        } else {
            about.setVisibility(View.VISIBLE);
            about.setText(StringUtils2.getStringRes(R.string.da_yue));
            unitText.setText(StringUtils2.getStringRes(R.string.yuan));
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The presenter must exist before resetView's click handler and loadZoneTypes can use it.
        presenter = new OrderPresenterImpl(getActivity(), this);

        resetView();
        presenter.loadZoneTypes();

        addPhoneWatcher();

        orderTimeBtn.setOnClickListener(v -> presenter.pickTime(orderTimeBtn));

        orderLocBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ManuallyLocateActivity.class);
            intent.putExtra("hint",getString(R.string.choice_start_position));
            // Request code 16 marks a start pick in onActivityResult.
            startActivityForResult(intent, 16);
        });

        orderContentBtn.setOnClickListener(v -> refreshState());

        // The start defaults to the current location, labeled with the saved "lastAddr" text or
        // the choice_start placeholder, which the create check treats as no start.
        BDLocation bdLocation = DriverApp.getInstance().getBdLocation();
        if (bdLocation != null) {
            startAddr = AppConfig.getInstance().readPref("lastAddr", getString(R.string.choice_start));
            startLat = bdLocation.getLatitude();
            startLng = bdLocation.getLongitude();
            orderLocBtn.setText(startAddr);
        }

        endLocBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ManuallyLocateActivity.class);
            intent.putExtra("hint",getString(R.string.please_choice_end));
            // Request code 17 marks an end pick in onActivityResult.
            startActivityForResult(intent, 17);
        });

        // The checks run in order, and the first failing check shows its toast and stops the
        // submit.
        orderCreateBtn.setOnClickListener(v -> {
            // The time button still showing its placeholder means no time was picked.
            if (orderTimeBtn.getText().toString().equals(StringUtils2.getStringRes(R.string.order_time))) {
                ToastUtils.show(getString(R.string.choice_time));
                return;
            }

            // no start address yet when the location was unknown and none was picked
            if (startAddr == null || startAddr.equals(getString(R.string.choice_start))) {
                ToastUtils.show(getString(R.string.please_choice_start));
                return;
            }

            //乘客电话
            if (StringUtils2.isBlank(orderPhone.getText().toString())) {
                ToastUtils.show(getString(R.string.input_user_phone));
                return;
            }

            //乘客姓名
            String p = orderContractEdit.getText().toString();
            if (StringUtils2.isBlank(p)) {
                ToastUtils.show(getString(R.string.input_user_name));
                return;
            }

            if (StringUtils2.isBlank(orderContentBtn.getText().toString()) || orderContentBtn.getText().toString().equals(getString(R.string.input_content))) {
                ToastUtils.show(getString(R.string.please_input_content));
                return;
            }

            // An end point is required only when the selected type's endAddress flag is true.
            if (endLocBtn.getText().toString().equals(getString(R.string.choice_end)) && selectedType.endAddress == true) {
                ToastUtils.show(getString(R.string.please_choice_end));
                return;
            }

            if (passenger != null && passenger.inBlackList) {
                ToastUtils.show(getString(R.string.black_list_phone));
                return;
            }
            // The phone needs at least 11 characters, all digits; for example a 10-digit entry
            // falls through to the input_legal_phone toast.
            if (!StringUtils2.isBlank(orderPhone.getText().toString()) && orderPhone.getText().toString().length() >= 11 &&
                    orderPhone.getText().toString().matches("[0-9]+") == true) {

                // A contact name longer than 16 characters is rejected.
                if (p.length() > 16) {
                    ToastUtils.show(getString(R.string.max_16));
                    return;
                }
                if (endLocBtn.getText().toString().equals(getString(R.string.choice_end)) && selectedType.endAddress == true) {
                    ToastUtils.show(getString(R.string.please_choice_end));
                    return;
                }

                submitOrder();
            } else {
                ToastUtils.show(getString(R.string.input_legal_phone));
                return;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves all location state unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 16) {
            // Missing extras give 0, which the rest of the class treats as unset.
            startLat = data.getDoubleExtra("lat",0);
            startLng = data.getDoubleExtra("lng",0);
            // The address comes from "business", then from "detail"; if both are blank the
            // previous text is kept.
            if (StringUtils2.notBlank(data.getStringExtra("business"))){
                startAddr = data.getStringExtra("business");
            }else if (StringUtils2.notBlank(data.getStringExtra("detail"))){
                startAddr = data.getStringExtra("detail");
            }

            orderLocBtn.setText(startAddr);
            // The other end is passed as stored, which is 0 when it was never set.
            presenter.planRoute(startLat, startLng, endLat, endLng);
        }else if (requestCode == 17){
            endLat = data.getDoubleExtra("lat",0);
            endLng = data.getDoubleExtra("lng",0);
            if (StringUtils2.notBlank(data.getStringExtra("business"))){
                endAddr = data.getStringExtra("business");
            }else if (StringUtils2.notBlank(data.getStringExtra("detail"))){
                endAddr = data.getStringExtra("detail");
            }

            endLocBtn.setText(endAddr);
            presenter.planRoute(startLat, startLng, endLat, endLng);
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public BasePresenter getSubscriptions() {
        // Returns the base class's basePresenter, not the presenter field.
        return basePresenter;
    }

    @Override
    public boolean isLoadingShown() {
        return loadingAnim != null && loadingAnim.isRunning();
    }

    @Override
    public void hideLoading() {
        // The container is hidden only once an animation has been created by showLoading.
        if (loadingAnim != null) {
            loadingAnim.stop();
            loadingCashContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // Any previous spinner is stopped before it is replaced, and the fare row is hidden while
        // loading.
        if (loadingAnim != null) {
            loadingAnim.stop();
        }

        esMoneyCon.setVisibility(View.GONE);
        loadingCashContainer.setVisibility(View.VISIBLE);
        loadingCashImg.setImageResource(R.drawable.b_spinner);
        // The cast relies on b_spinner being an animation drawable.
        loadingAnim = (AnimationDrawable) loadingCashImg.getDrawable();
        loadingAnim.start();
    }

    @Override
    public void onOrderCreated(Long orderId) {
        // Opens the flow screen with the new order id and type "errand", then finishes the host
        // activity so Back does not return to the filled form.
        Intent intent1 = new Intent(getActivity(), PtUpFlowActivity.class);
        intent1.putExtra("orderId", orderId);
        intent1.putExtra("orderType", "errand");
        startActivity(intent1);
        getActivity().finish();
    }

}
