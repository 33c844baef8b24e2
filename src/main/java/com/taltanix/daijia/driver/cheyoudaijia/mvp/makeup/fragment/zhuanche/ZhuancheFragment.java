/*
 * Builds a special-car order by hand: the driver picks a car type, time, start and end, and enters
 * the passenger's phone and name, while the screen keeps a fare estimate up to date. A picked
 * location comes back through onActivityResult or showLocation and triggers
 * presenter.calculateDistance. Its result reaches updateDistance, which asks for estimateMoney
 * once the phone is 11 characters. showMoney stores feeResult, which the create button requires.
 * Submitting either creates the passenger first, then continues in onPassengerCreated, or submits
 * at once; onOrderCreated then opens the order flow. setArguments must run before initViews so
 * that a voice order is seen by resetState.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.zhuanche;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import base.BaseFragment;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.zc.ZCFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.ManuallyLocateActivity;

import app.util.StringUtils2;
import app.util.ToastUtils;
import app.util.AppUtil;
import app.util.VoiceFileLoader;

import app.driver.ui.BottomPickerDialog;

import java.util.List;

import app.driver.DriverContract;
import app.driver.VoiceAnimationListener;
import driver.ZhuancheFragmentPresenter;

import app.config.AppConfig;

import app.adapter.SubMenuAdapter;

import base.BasePresenter;

/**
 * Views are bound through ButterKnife, and the presenter reports back through the
 * DriverContract.DriverEvents callbacks below.
 */
public class ZhuancheFragment extends BaseFragment implements DriverContract.DriverEvents {
    @BindView(R.id.order_time)
    public Button orderTimeBtn;       //  预定时间
    @BindView(R.id.order_location)
    public Button orderLocBtn;        //  预定起点
    @BindView(R.id.end_location)
    public Button endLocBtn;          //  终点
    @BindView(R.id.order_create)
    public Button orderCreateBtn;     // 预定按钮
    @BindView(R.id.order_contact)
    public EditText orderContractEdit;    //  联系人
    @BindView(R.id.order_phone)
    public EditText orderPhone;     //  电话
    @BindView(R.id.sub_menu_recycler)
    public RecyclerView subMenuRecycler;    //  专车类型
    @BindView(R.id.train_or_airplane)
    public EditText trainOrAirPlaneEdit;

    // 语音订单
    @BindView(R.id.voice_con)
    public LinearLayout voiceCon;
    @BindView(R.id.voice_img)
    public ImageView voiceImg;
    /**
     * Replaced with a new loader on every tap of the voice panel, and stopped in releaseResources.
     */
    public VoiceFileLoader voicePlayer;

    @BindView(R.id.mileage_txt)
    public TextView mileageText;  //  公里

    @BindView(R.id.unit)
    public TextView unitText;  // about 单位元

    @BindView(R.id.about)
    public TextView about;       // 大约

    @BindView(R.id.es_money_con)
    public LinearLayout esMoneyCon;
    @BindView(R.id.es_money_txt)
    public TextView esMoenyText;
    @BindView(R.id.fee_detail)
    public ImageView feeDetailimg;       //  费用详情

    // 预估费用加载
    @BindView(R.id.loading_cash_container)
    public LinearLayout loadingCashContainer;
    @BindView(R.id.loading_cash)
    public ImageView loadingCashImg;       // 加载动画
    @BindView(R.id.play_state)
    public TextView playState;             // 播放文字
    /**
     * Spinner shown while the voice file loads; isPlaying reads its running state.
     */
    public AnimationDrawable loadingAnimation;

    /**
     * Read from the fragment arguments; when present, resetState prefills the phone and shows the
     * voice panel, and it is passed to createOrder.
     */
    public VoiceOrder voiceOrder;

    /**
     * Last text typed in the phone field; queries, estimates and createPassenger all use this
     * value rather than reading the field.
     */
    public String phone;
    /**
     * Kept so a menu click can turn an adapter position back into a type, so it must hold the same
     * list the adapter shows.
     */
    public List<ZCAndPTType> zcTypes;
    public ZhuancheFragmentPresenter presenter;
    public SubMenuAdapter typeAdapter;
    /**
     * Null until queryPassenger or createPassenger returns one; cleared on every phone edit so a
     * passenger found for an older number is not reused.
     */
    public PassengerBean passenger;  //  乘客

    public String startAddress;
    public String endAddress;
    /**
     * A coordinate of 0 counts as "not chosen" in showLocation and showMoney.
     */
    public double startLat, startLng;
    public double endLat, endLng;
    /**
     * Null means submitOrder sends the current time instead.
     */
    public Long orderTime;                  // 预定时间
    /**
     * Latest estimate; the create button refuses to submit while it is null, and submitOrder
     * copies its area id and price parts into the order.
     */
    public EsMoneyResult feeResult;
    /**
     * Set by updateDistance, and reset to 0 by showLocation when one end is still missing.
     */
    public double mileage = 0;       //  里程
    public int durationMinutes = 0;  //  时间
    /**
     * Set only by a tap on the type menu.
     */
    public ZCAndPTType selectedType;

    @Override
    public int getLayoutId() {
        return R.layout.order_make_up_zhuanche_frame;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Created first because start, the listeners and resetState's later flow all call into it.
        presenter = new ZhuancheFragmentPresenter(getActivity(), this);

        initTypeMenu();
        // Needs voiceOrder from setArguments and the bound views, so it runs after binding and
        // before the phone watcher is attached.
        resetState(); //新的语音单，调整界面

        presenter.start();

        // Because the watcher is attached after resetState, a phone prefilled from a voice order
        // does not pass through afterTextChanged.
        addPhoneWatcher();

        orderTimeBtn.setOnClickListener(view ->
                presenter.pickOrderTime(orderTimeBtn));

        orderLocBtn.setOnClickListener(v -> {
            // With no type chosen the placeholder matches none of the cases, so the plain start
            // hint is used.
            String type = selectedType == null ? "起点" : selectedType.typeName;
            Intent intent = new Intent(getActivity(), ManuallyLocateActivity.class);
            if (type.equals("接机")) {
                intent.putExtra("hint", getString(R.string.choice_jichang));
            } else if (type.equals("接站")) {
                intent.putExtra("hint", getString(R.string.choice_chezhan));
            } else {
                intent.putExtra("hint", getString(R.string.choice_start_position));
            }
            // Request code 16 marks the start pick in onActivityResult; the end pick uses 17.
            startActivityForResult(intent, 16);
        });

        //默认显示起点为当前位置
        BDLocation bdLocation = DriverApp.getInstance().getBdLocation();
        if (bdLocation != null) {
            startAddress = AppConfig.getInstance().readPref("lastAddr", getString(R.string.choice_start));
            startLat = bdLocation.getLatitude();
            startLng = bdLocation.getLongitude();
            orderLocBtn.setText(startAddress);
        }

        endLocBtn.setOnClickListener(v -> {
            String type = selectedType == null ? "终点" : selectedType.typeName;
            Intent intent = new Intent(getActivity(), ManuallyLocateActivity.class);
            if (type.equals("送机")) {
                intent.putExtra("hint", getString(R.string.choice_jichang));
            } else if (type.equals("送站")) {
                intent.putExtra("hint", getString(R.string.choice_chezhan));
            } else {
                intent.putExtra("hint", getString(R.string.please_choice_end));
            }
            startActivityForResult(intent, 17);
        });

        // 预定
        orderCreateBtn.setOnClickListener(view -> {
            // Checks run in order and the first failure shows its toast and stops; the time button
            // still showing its placeholder text means no time was picked.
            if (orderTimeBtn.getText().toString().equals(getResources().getString(R.string.order_time))) { // 时间为文字选择预约时间
                ToastUtils.show(getString(R.string.choice_time));
                return;
            } else if (startAddress == null || startAddress.equals(getString(R.string.choice_start))) {
                ToastUtils.show(getString(R.string.please_choice_start));
                return;
            } else if (StringUtils2.isBlank(orderPhone.getText().toString())) {
                ToastUtils.show(getString(R.string.input_user_phone));
                return;
            } else if (StringUtils2.isBlank(orderContractEdit.getText().toString())) {
                ToastUtils.show(getString(R.string.input_user_name));
                return;
            } else if (passenger != null && passenger.inBlackList) {
                ToastUtils.show(getString(R.string.black_list_phone));
                return;
            } else if (StringUtils2.isBlank(orderPhone.getText().toString())
                    ||
                    (orderPhone.getText().toString().length() < 11 || !orderPhone.getText().toString().matches("[0-9]+"))) {
                //  电话号码
                ToastUtils.show(getString(R.string.input_legal_phone));
                return;
            } else if (orderContractEdit.getText().toString().length() > 16) {
                ToastUtils.show(getString(R.string.max_16));
                return;
            }

            // The logged-in driver must have a special-car name in the driver info before any
            // order can be made.
            if (StringUtils2.isBlank(DriverApp.getInstance().getDriverInfo().carName_zhuan)) {
                ToastUtils.showRes(R.string.no_zhuanche_car);
                return;
            }

            // submitOrder reads several fields of feeResult, so an order cannot be sent without an
            // estimate.
            if (feeResult == null) {
                ToastUtils.show(getString(R.string.get_fee_scale_failed));
                return;
            }

            // A number with no known passenger is created first; onPassengerCreated then calls
            // submitOrder.
            if (passenger == null) {
                presenter.createPassenger(phone, orderContractEdit.getText().toString());
            } else {
                submitOrder();
            }
        });
    }

    private void submitOrder() {
        // Checked here too because onPassengerCreated reaches this method without passing the
        // button's checks again.
        if (selectedType == null) {
            ToastUtils.show(getString(R.string.no_zhuanche_type));
            return;
        }

        String type = selectedType.typeName;
        String flightNo = "";
        String trainNo = "";
        // One edit field holds either a flight number or a train number depending on the type; the
        // other types send both as empty strings.
        if (type.equals("接机") || type.equals("送机")) {
            flightNo = trainOrAirPlaneEdit.getText().toString();
        } else if (type.equals("接站") || type.equals("送站")) {
            trainNo = trainOrAirPlaneEdit.getText().toString();
        }
        // A null orderTime is replaced by the current time in milliseconds.
        presenter.createOrder(passenger, orderTime == null ? System.currentTimeMillis() : orderTime, startAddress, startLat
                , startLng, endAddress, endLat, endLng, feeResult.newAreaId, selectedType.id, flightNo, trainNo, feeResult.money
                , feeResult.time, feeResult.mileage, feeResult.startPrice, feeResult.mileagePrice, feeResult.travelTimePrice, voiceOrder);
    }

    private void addPhoneWatcher() {
        //  拿到电话号码
        orderPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every edit: it stores the text and drops the passenger, and with no type
            // chosen every keystroke shows the toast.
            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString();
                passenger = null;
                if (selectedType == null) {
                    ToastUtils.show(getString(R.string.no_zhuanche_type));
                    return;
                }
                // Only a length of exactly 11 triggers the passenger lookup and estimate, using
                // the current mileage, which may still be 0; for example, the 10th digit does
                // nothing, the 11th fires both calls, and a 12th does nothing.
                if (StringUtils2.notBlank(phone) && phone.length() == 11) {
                    presenter.queryPassenger(phone);
                    presenter.estimateMoney(mileage, durationMinutes, selectedType.areaId, phone, mapTypeToCode(selectedType.typeName), selectedType.carTypeId);
                }
            }
        });
    }

    /**
     * Maps the displayed type name to the code sent with estimateMoney; a blank or unknown name
     * gives "". For example, "日租" gives "rizu".
     */
    private String mapTypeToCode(String typeName) {
        if (StringUtils2.isBlank(typeName)) return "";
        if (typeName.equals("立即用车")) {
            return "tangzu";
        } else if (typeName.equals("日租")) {
            return "rizu";
        } else if (typeName.equals("半日租")) {
            return "banrizu";
        } else if (typeName.equals("接机")) {
            return "jieji";
        } else if (typeName.equals("送机")) {
            return "songji";
        } else if (typeName.equals("接站")) {
            return "jiezhan";
        } else if (typeName.equals("送站")) {
            return "songzhan";
        }
        return "";
    }

    @Override
    public void updateDistance(Double mileage, int minutes) {
        // Callback from calculateDistance: the values are stored so later estimates reuse them,
        // and the label is shown even when no type is chosen.
        this.mileage = mileage;
        this.durationMinutes = minutes;
        mileageText.setVisibility(View.VISIBLE);
        mileageText.setText(getString(R.string.da_yue) + mileage + getString(R.string.gongli2));
        if (selectedType == null) {
            ToastUtils.show(getString(R.string.no_zhuanche_type));
            return;
        }
        if (StringUtils2.notBlank(phone) && phone.length() == 11) {
            presenter.estimateMoney(mileage, minutes, selectedType.areaId, phone, mapTypeToCode(selectedType.typeName), selectedType.carTypeId);
        }
    }

    private void showFeeDetail(EsMoneyResult moneyResult) {
        // Bottom dialog listing the three fee parts; a null result leaves the layout's own texts.
        final BottomPickerDialog dialog = new BottomPickerDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.shoufei_detail_layout, null);
        ImageButton close = view.findViewById(R.id.close_dialog);
        TextView qb = view.findViewById(R.id.qb_fee);
        TextView lc = view.findViewById(R.id.lc_fee);
        TextView travel = view.findViewById(R.id.travle_time_fee);
        if (moneyResult != null) {
            qb.setText("¥ " + moneyResult.startPrice);
            lc.setText("¥ " + moneyResult.mileagePrice);
            travel.setText("¥ " + moneyResult.travelTimePrice);
        }
        close.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 根据不同type 显示相关的输入框
     */
    @Override
    public void onTypeSelected(ZCAndPTType typeItem) {
        // The airport and station types show the number field with a matching icon and hint, and
        // start a place search in the saved city, defaulting to "成都"; other types hide the field.
        String type = typeItem.typeName;
        if (type.equals("接机") || type.equals("送机")) {
            trainOrAirPlaneEdit.setVisibility(View.VISIBLE);
            Drawable drawable = AppUtil.getDrawable(R.mipmap.airplane_icon);
            // setCompoundDrawables draws with the drawable's bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            trainOrAirPlaneEdit.setCompoundDrawables(drawable, null, null, null);
            trainOrAirPlaneEdit.setHint(getResources().getString(R.string.flight_no));
            PoiCitySearchOption city = new PoiCitySearchOption()
                    .city(AppConfig.getInstance().readPref("city", "成都"))
                    .keyword("机场");
            presenter.searchPoi(city);
        } else if (type.equals("接站") || type.equals("送站")) {
            trainOrAirPlaneEdit.setVisibility(View.VISIBLE);
            Drawable drawable = AppUtil.getDrawable(R.mipmap.train_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            trainOrAirPlaneEdit.setCompoundDrawables(drawable, null, null, null);
            trainOrAirPlaneEdit.setHint(getResources().getString(R.string.train_no));
            PoiCitySearchOption city = new PoiCitySearchOption()
                    .city(AppConfig.getInstance().readPref("city", "成都"))
                    .keyword("火车站");
            presenter.searchPoi(city);
        } else {
            trainOrAirPlaneEdit.setVisibility(View.GONE);
        }

        // Only the non-airport, non-station types re-estimate here; for the other four types the
        // estimate follows once showLocation sets a place. It reads selectedType, which is the
        // same object as typeItem when called from the menu click.
        if (StringUtils2.notBlank(phone) && phone.length() == 11 && (!type.equals("接机") && !type.equals("送机") && !type.equals("接站") && !type.equals("送站"))) {
            presenter.estimateMoney(mileage, durationMinutes, selectedType.areaId, phone, mapTypeToCode(selectedType.typeName), selectedType.carTypeId);
        }
    }

    @Override
    public void showLocation(PoiInfo poiInfo) {
        // 接机 and 接站 fill the start from the found place, 送机 and 送站 fill the end; any other type
        // leaves both ends as they were.
        String type = selectedType.typeName;
        if (type.equals("接机") || type.equals("接站")) {
            LatLng location = poiInfo.location;
            startLat = location.latitude;
            startLng = location.longitude;
            startAddress = poiInfo.name;
            orderLocBtn.setText(startAddress);
        } else if (type.equals("送机") || type.equals("送站")) {
            LatLng location = poiInfo.location;
            endLat = location.latitude;
            endLng = location.longitude;
            endAddress = poiInfo.name;
            endLocBtn.setText(endAddress);
        }

        // With both ends set, the distance is computed and updateDistance re-estimates; otherwise
        // the estimate runs with 0 km and 0 minutes. For example, an airport start with no end
        // gives estimateMoney(0, 0, ...).
        if (startLat != 0 && startLng != 0 && endLat != 0 && endLng != 0) {
            presenter.calculateDistance(startLat, startLng, endLat, endLng);
        } else {
            mileage = 0;
            durationMinutes = 0;
            if (StringUtils2.notBlank(phone) && phone.length() == 11) {
                presenter.estimateMoney(mileage, durationMinutes, selectedType.areaId, phone, mapTypeToCode(selectedType.typeName), selectedType.carTypeId);
            }
        }
    }

    @Override
    public void showCarTypes(List<ZCAndPTType> typeItems) {
        zcTypes = typeItems;
        // The list is stored before display so a menu click can index into it.
        typeAdapter.setData(typeItems);
        // Highlights and selects the first type in the list, as if tapped.
        typeAdapter.setSelectedPosition(0);
    }

    @Override
    public void showMoney(EsMoneyResult moneyResult) {
        // Without an end point the "about" label is hidden and the unit shows the starting-price
        // text; with an end point it reads as an approximate total.
        feeResult = moneyResult;
        esMoneyCon.setVisibility(View.VISIBLE);
        esMoenyText.setText(String.valueOf(moneyResult.money));
        if (endLat == 0 || endLng == 0) {
            about.setVisibility(View.GONE);
            unitText.setText(getResources().getString(R.string.yuan_qi));
        } else {
            about.setVisibility(View.VISIBLE);
            about.setText(getResources().getString(R.string.da_yue));
            unitText.setText(getResources().getString(R.string.yuan));
        }
        // The listener is replaced on each estimate so the detail dialog always shows the latest
        // result.
        feeDetailimg.setOnClickListener(v -> {
            showFeeDetail(moneyResult);
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return basePresenter;
    }

    @Override
    public void initTypeMenu() {
        // Horizontal type menu; a tap stores the chosen type and then applies it through
        // onTypeSelected.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        subMenuRecycler.setLayoutManager(manager);
        typeAdapter = new SubMenuAdapter(getActivity());
        subMenuRecycler.setAdapter(typeAdapter);

        typeAdapter.setOnItemClickListener(position -> {
            selectedType = zcTypes.get(position);
            onTypeSelected(selectedType);
        });
    }

    // 语音订单相关
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // The bundle must not be null. It should carry "voiceOrder" before initViews runs so that
        // resetState can see it.
        voiceOrder = (VoiceOrder) args.getSerializable("voiceOrder");
    }

    @Override
    public void resetState() {
        // Without a voice order the voice panel stays hidden; with one, the passenger phone is
        // prefilled in white and a tap on the panel loads the recording.
        if (voiceOrder == null) {
            voiceCon.setVisibility(View.GONE);
        } else {
            voiceCon.setVisibility(View.VISIBLE);

            orderPhone.setText(voiceOrder.passengerPhone);
            orderPhone.setTextColor(AppUtil.getColor(R.color.white));

            voiceCon.setOnClickListener(v -> {
                // Each tap stops the previous loader and creates a new one.
                if (voicePlayer != null) {
                    voicePlayer.stopPlayback();
                }
                // Loads the recording from its http path and id; the listener is built around this
                // fragment.
                voicePlayer = new VoiceFileLoader(voiceOrder.httppath, voiceOrder.id, getActivity(),
                        new VoiceAnimationListener(this));
            });
        }
    }

    @Override
    public boolean isPlaying() {
        // Reports whether the loading spinner is running, not the state of any audio.
        return loadingAnimation != null && loadingAnimation.isRunning();
    }

    @Override
    public void stopPlaying() {
        // Does nothing if the spinner was never started; the fee panel stays hidden until the next
        // showMoney.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingCashContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void startPlaying() {
        // Any earlier spinner is stopped before a new one is set, and the fee panel is hidden
        // while loading.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        esMoneyCon.setVisibility(View.GONE);
        loadingCashContainer.setVisibility(View.VISIBLE);
        loadingCashImg.setImageResource(R.drawable.b_spinner);
        // The spinner resource is read back from the image view and cast to an AnimationDrawable
        // so it can be started and stopped.
        loadingAnimation = (AnimationDrawable) loadingCashImg.getDrawable();
        loadingAnimation.start();
    }

    @Override
    public void setOrderTime(Long time) {
        // Called by the presenter after pickOrderTime; submitOrder reads this value.
        this.orderTime = time;
    }

    /**
     * 生成订单后，跳转到专车流程
     */
    @Override
    public void onOrderCreated(Long orderId) {
        // The host activity is finished so going back does not return to the filled-in form.
        Intent intent = new Intent(getActivity(), ZCFlowActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", "zhuanche");
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showPassenger(PassengerBean passengerBean) {
        // A null result leaves the name field as typed, and the create button will then create the
        // passenger.
        this.passenger = passengerBean;
        if (passengerBean != null) {
            orderContractEdit.setText(passengerBean.passengerName);
        }
    }

    @Override
    public void onPassengerCreated(PassengerBean passengerBean) {
        // Second half of the create button's flow: the new passenger is stored and the order is
        // sent.
        this.passenger = passengerBean;
        submitOrder();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous location unchanged.
        if (resultCode != getActivity().RESULT_OK) {
            return;
        }

        if (requestCode == 16) {
            // Missing coordinates read as 0 (not chosen); the "business" name is preferred over
            // "detail", and if both are blank the old address stays.
            startLat = data.getDoubleExtra("lat", 0);
            startLng = data.getDoubleExtra("lng", 0);
            if (StringUtils2.notBlank(data.getStringExtra("business"))) {
                startAddress = data.getStringExtra("business");
            } else if (StringUtils2.notBlank(data.getStringExtra("detail"))) {
                startAddress = data.getStringExtra("detail");
            }
            orderLocBtn.setText(startAddress);
            // Runs even if the end point is still 0, so the presenter receives whatever pair is
            // set so far.
            presenter.calculateDistance(startLat, startLng, endLat, endLng);
        } else if (requestCode == 17) {
            endLat = data.getDoubleExtra("lat", 0);
            endLng = data.getDoubleExtra("lng", 0);
            if (StringUtils2.notBlank(data.getStringExtra("business"))) {
                endAddress = data.getStringExtra("business");
            } else if (StringUtils2.notBlank(data.getStringExtra("detail"))) {
                endAddress = data.getStringExtra("detail");
            }
            endLocBtn.setText(endAddress);
            presenter.calculateDistance(startLat, startLng, endLat, endLng);
        }
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // Stops any voice loading still running when the fragment releases its resources.
        if (voicePlayer != null) {
            voicePlayer.stopPlayback();
        }
    }


}
