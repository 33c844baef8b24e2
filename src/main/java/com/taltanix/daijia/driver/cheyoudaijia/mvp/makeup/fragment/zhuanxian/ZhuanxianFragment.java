/*
 * Drives a driver-entered dedicated-line order form, from choosing the route and service type
 * through to a created order. initViews builds a ZhuanxianPresenter that loads the service types,
 * route, price and passenger data and calls back into this fragment through the View2 methods. The
 * fragment keeps the form state in fields shared by the click handlers and callbacks: coordinates,
 * addresses, the selected type, the seat or car count, the cached price and the looked-up
 * passenger. Creating an order first validates the form; if no passenger is known it asks the
 * presenter to query one, and the result comes back through onPassengerSelected, which creates the
 * order. A successful order opens the flow screen and finishes the host activity.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.zhuanxian;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import base.BaseFragment;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZhuanxianPrice;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZhuanxianRoute;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.zx.ZXFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.ManuallyLocateActivity;

import app.util.StringUtils2;
import app.util.ToastUtils;
import app.util.AppUtil;

import app.driver.ui.BottomPickerDialog;
import app.driver.ui.RemarkDialog;

import java.util.List;

import zhuanxian.ZhuanxianContract;
import zhuanxian.ZhuanxianPresenter;

import app.config.AppConfig;
import app.config.AppConstants;

import app.adapter.SubMenuAdapter;

import base.BasePresenter;

public class ZhuanxianFragment extends BaseFragment implements ZhuanxianContract.View2 {
    @BindView(R.id.order_time)
    public Button orderTimeBtn;
    @BindView(R.id.order_phone)
    public EditText orderPhone;
    @BindView(R.id.order_contact)
    public EditText orderContractEdit;
    @BindView(R.id.order_create)
    public Button orderCreateBtn;
    @BindView(R.id.loading_cash)
    public ImageView loadingCashImg;
    @BindView(R.id.es_money_txt)
    public TextView esMoenyText;
    @BindView(R.id.es_money_con)
    public LinearLayout esMoneyCon;
    @BindView(R.id.loading_cash_container)
    public LinearLayout loadingCashContainer;
    @BindView(R.id.unit)
    public TextView unitText;
    @BindView(R.id.about)
    public TextView about;
    @BindView(R.id.cus_no)
    public Button cus_no;
    @BindView(R.id.sub_menu_recycler)
    public RecyclerView subMenuRecycler;
    @BindView(R.id.order_content)
    public Button orderContentBtn;
    public ZhuanxianPresenter presenter;
    public AnimationDrawable loadingAnimation;
    /**
     * Price returned by the first loadPrice call; once set it is reused for every later type or
     * count change instead of loading again.
     */
    public ZhuanxianPrice price;
    /**
     * Zero means no coordinate has been chosen; the start/end swap treats a zero end coordinate as
     * an unset end point.
     */
    public double startLatitude, startLongitude, endLatitude, endLongitude;
    public String startAddress, endAddress;
    /**
     * Stays null until the presenter reports a chosen time; createOrder then falls back to the
     * current time.
     */
    public Long orderTime;
    /**
     * Cleared on every edit of the phone field, so it only ever belongs to the number currently
     * typed.
     */
    public PassengerBean passenger;
    public SubMenuAdapter subMenuAdapter;
    public List<ZCAndPTType> types;
    public ZCAndPTType selectedType;
    public String phone;
    /**
     * Passengers or cars on the order, kept between 1 and 6 by the picker and multiplied into the
     * displayed price.
     */
    public int count = 1;
    @BindView(R.id.zhuanxian_start_addr)
    public TextView zhuanxian_start_addr;
    @BindView(R.id.zhuanxian_end_addr)
    public TextView zhuanxian_end_addr;
    @BindView(R.id.zhuanxian_start_city)
    public TextView zhuanxian_start_city;
    @BindView(R.id.zhuanxian_end_city)
    public TextView zhuanxian_end_city;
    @BindView(R.id.line_start_addr)
    public TextView line_start_addr;
    @BindView(R.id.line_end_addr)
    public TextView line_end_addr;
    @BindView(R.id.change_se)
    public ImageView changeStartEnd;

    @Override
    public int getLayoutId() {
        return R.layout.order_make_up_zhuanxian_frame;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        presenter = new ZhuanxianPresenter(getActivity(), this);

        initSubMenu();

        presenter.loadData();
        bindPhoneWatcher();
        // The presenter shows the time picker and reports the choice back through setOrderTime,
        // while writing the visible label onto this button.
        orderTimeBtn.setOnClickListener(v -> presenter.selectOrderTime(orderTimeBtn));

        //选择起点
        zhuanxian_start_addr.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ManuallyLocateActivity.class);
            intent.putExtra("hint", getResources().getString(R.string.please_choice_start));
            intent.putExtra("city", zhuanxian_start_city.getText().toString());
            intent.putExtra("changeCity", false);
            // Request code 18 marks a start-point result in onActivityResult; the picker is held
            // to the city shown for the route start.
            startActivityForResult(intent, 18);
        });
        orderContentBtn.setOnClickListener(v -> showContentDialog());
        // With a current location fix, the start point defaults to the fix's coordinates and the
        // last saved address text; without one, startAddress stays null.
        BDLocation bdLocation = DriverApp.getInstance().getBdLocation();
        if (bdLocation != null) {
            startAddress = AppConfig.getInstance().readPref("lastAddr", getString(R.string.choice_start));
            startLatitude = bdLocation.getLatitude();
            startLongitude = bdLocation.getLongitude();
            zhuanxian_start_addr.setText(startAddress);
        }
        //选择终点
        zhuanxian_end_addr.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ManuallyLocateActivity.class);
            intent.putExtra("hint", getResources().getString(R.string.please_choice_end));
            intent.putExtra("changeCity", false);
            intent.putExtra("city", zhuanxian_end_city.getText().toString());
            // Request code 19 marks an end-point result in onActivityResult.
            startActivityForResult(intent, 19);
        });


        changeStartEnd.setOnClickListener(v -> {
            // Swapping is allowed only once a real end point exists: non-blank text, non-zero
            // coordinates, and not the placeholder label. Cities, labels, addresses and both
            // coordinate pairs are swapped together so they stay matched.
            if (StringUtils2.notBlank(endAddress) && endLatitude != 0 && endLongitude != 0 && !endAddress.equals(getString(R.string.choice_end))) {
                String tmpCity = zhuanxian_start_city.getText().toString();
                zhuanxian_start_city.setText(zhuanxian_end_city.getText().toString());
                zhuanxian_end_city.setText(tmpCity);
                String tmp = zhuanxian_start_addr.getText().toString();
                zhuanxian_start_addr.setText(zhuanxian_end_addr.getText().toString());
                zhuanxian_end_addr.setText(tmp);
                startAddress = zhuanxian_start_addr.getText().toString();
                endAddress = zhuanxian_end_addr.getText().toString();
                double tmpe = startLatitude;
                double tmpd = startLongitude;
                startLatitude = endLatitude;
                startLongitude = endLongitude;
                endLatitude = tmpe;
                endLongitude = tmpd;
            } else {
                ToastUtils.show(getResources().getString(R.string.must_end));
            }
        });
        cus_no.setOnClickListener(v -> showCountPicker());

        orderCreateBtn.setOnClickListener(v -> {

            // The button still showing its default label means no time was picked yet.
            if (orderTimeBtn.getText().toString().equals(getResources().getString(R.string.order_time))) {
                ToastUtils.show(getString(R.string.choice_time));
                return;
            }

            // no start address yet when there was no location fix and none was chosen
            if (startAddress == null || startAddress.equals(getString(R.string.choice_start))) {
                ToastUtils.show(getString(R.string.please_choice_start));
                return;
            }


            if (StringUtils2.isBlank(orderPhone.getText().toString())) {
                ToastUtils.show(getString(R.string.input_user_phone));
                return;
            }

            if (StringUtils2.isBlank(orderContractEdit.getText().toString())) {
                ToastUtils.show(getString(R.string.input_user_name));
                return;
            }

            //黑名单号码不能创建订单
            if (null != passenger && passenger.inBlackList) {
                ToastUtils.show(getString(R.string.black_list_phone));
                return;
            }

            // Rejects numbers shorter than 11 characters or with any non-digit, e.g. 10 digits or
            // one with a dash or plus sign; longer all-digit numbers pass.
            if (StringUtils2.isBlank(orderPhone.getText().toString())
                    || orderPhone.getText().toString().length() < 11
                    || !(orderPhone.getText().toString()).matches("[0-9]+")) {
                ToastUtils.show(getString(R.string.input_legal_phone));
                return;
            }

            if (orderContractEdit.getText().toString().length() > 16) {
                ToastUtils.show(getString(R.string.max_16));
                return;
            }

            DriverInfo driverInfo = DriverApp.getInstance().getDriverInfo();
            // Orders cannot be created for a driver with no dedicated-line car name on record.
            if (StringUtils2.isBlank(driverInfo.carName_zhuanxian)) {
                ToastUtils.showRes(R.string.no_zhuanxian_car);
                return;
            }

            if (zhuanxian_end_addr.getText().toString().equals(getString(R.string.please_zhuanxian_end))) {
                ToastUtils.show(getString(R.string.please_choice_end));
                return;
            }


            // A null passenger here means no lookup result matched the typed phone; the query
            // result returns through onPassengerSelected, which then creates the order.
            if (null == passenger) {
                //没有找到乘客需要查询一下
                presenter.queryPassenger(phone, orderContractEdit.getText().toString());
            } else {
                //创建订单
                createOrder();
            }

        });
    }


    /**
     * Builds the order from the form, the current driver and the stored settings, and returns
     * without a toast when no service type is selected.
     */
    private void createOrder() {
        if (null == selectedType) {
            return;
        }

        DriverInfo driverInfo = DriverApp.getInstance().getDriverInfo();
        SettingInfo info = SettingInfo.findOne();
        String content = orderContentBtn.getText().toString();
        // A blank button or one still showing a placeholder prompt sends an empty remark instead
        // of the prompt text.
        if (StringUtils2.isBlank(content) || content.equals(getResources().getString(R.string.input_content)) || content.equals(getString(R.string.huowu_remark))) {
            content = "";
        }

        // Blank estimate text means no price has been shown yet; the text is parsed back into the
        // amount sent with the order.
        if (StringUtils2.isBlank(esMoenyText.getText().toString())) {
            ToastUtils.show(getString(R.string.get_zhuanxian_price));
            return;
        }
        presenter.createOrder((int) selectedType.areaId, passenger.passengerId, passenger.passengerName,
                passenger.passengerPhone, driverInfo.companyId, driverInfo.companyAbbreviation, "司机补单", startAddress,
                startLatitude, startLongitude, orderTime == null ? System.currentTimeMillis() : orderTime, endAddress,
                endLatitude, endLongitude, driverInfo.id, driverInfo.realName, driverInfo.phone, driverInfo.companyId, driverInfo.userName,
                info.bookTimeZhuanxian, Double.parseDouble(esMoenyText.getText().toString()), driverInfo.photo,
                driverInfo.starLevel, count, content, "", "", AppConstants.BASE_URL, "YOUR_APP_KEY");
    }


    /**
     * Keeps phone in step with the field and drops any earlier passenger on every edit.
     */
    private void bindPhoneWatcher() {
        orderPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                phone = editable.toString();
                passenger = null;
                // Without a selected service type the lookup is skipped and a toast is shown, even
                // though phone and passenger were already updated above.
                if (null == selectedType) {
                    ToastUtils.show(getString(R.string.no_zhuanxian));
                    return;
                }
                // A lookup starts only when the text is exactly 11 characters, so typing a number
                // triggers one lookup when it reaches full length.
                if (StringUtils2.notBlank(phone) && phone.length() == 11) {
                    presenter.findPassenger(phone);
                }
            }
        });
    }

    private void showCountPicker() {
        if (null == selectedType) {
            ToastUtils.show(getString(R.string.no_zhuanxian));
            return;
        }
        BottomPickerDialog pickerDialog = new BottomPickerDialog(getActivity());
        // The picker's unit label follows the service type; other type names leave the layout's
        // own label.
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.bottom_picker_dialog, null);
        NumberPicker numberPicker = (NumberPicker) contentView.findViewById(R.id.num_picker);
        TextView ensureBtn = (TextView) contentView.findViewById(R.id.ensure);
        TextView cancelBtn = (TextView) contentView.findViewById(R.id.cancel);
        TextView unit = (TextView) contentView.findViewById(R.id.unit);

        if (selectedType.typeName.equals("拼车")) {
            unit.setText(getResources().getString(R.string.ren));
        } else if (selectedType.typeName.equals("包车")) {
            unit.setText(getResources().getString(R.string.liang));
        }

        // Range 1 to 6, opening at the current count.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(6);
        numberPicker.setValue(count);

        cancelBtn.setOnClickListener(v -> pickerDialog.dismiss());
        ensureBtn.setOnClickListener(v -> {

            count = numberPicker.getValue();
            pickerDialog.dismiss();

            String str = "";
            if (selectedType.typeName.equals("拼车")) {
                str = getResources().getString(R.string.ren);
            } else if (selectedType.typeName.equals("包车")) {
                str = getResources().getString(R.string.liang);
            }
            // Shows the count with its unit, e.g. 3 plus the unit for people for carpooling.
            cus_no.setText(count + "" + str);

            // Re-prices with the new count, loading the price only if none is cached yet.
            if (price == null) {
                presenter.loadPrice(selectedType.id);
            } else {
                showPrice(price);
            }
        });

        pickerDialog.setContentView(contentView);
        pickerDialog.show();
    }

    @Override
    public void setOrderTime(Long time) {
        orderTime = time;
    }


    @Override
    public void showPassenger(PassengerBean bean) {
        this.passenger = bean;
        if (null != bean) {
            orderContractEdit.setText(bean.passengerName);
        }
    }

    @Override
    public void initSubMenu() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        subMenuRecycler.setLayoutManager(layoutManager);
        subMenuAdapter = new SubMenuAdapter(getActivity());
        subMenuRecycler.setAdapter(subMenuAdapter);

        // Selecting a type reshapes the form: charter fixes the count at one car and locks the
        // picker, carpool keeps the current count and unlocks it, and the freight type hides the
        // count and shows the cargo remark button instead.
        subMenuAdapter.setOnItemClickListener(position -> {
            selectedType = types.get(position);

            if (selectedType.typeName.equals(getString(R.string.baoche))) {
                count = 1;
                cus_no.setClickable(false);
                cus_no.setHint(getResources().getString(R.string.car_no));
                cus_no.setText(count + getResources().getString(R.string.liang));
                cus_no.setVisibility(View.VISIBLE);
                Drawable drawable = AppUtil.getDrawable(R.mipmap.car_icon);
                // Compound drawables need explicit bounds to be drawn, here the image's own
                // minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                cus_no.setCompoundDrawables(drawable, null, null, null);
                orderContentBtn.setVisibility(View.GONE);
            } else if (selectedType.typeName.equals(getString(R.string.pinche))) {
                cus_no.setClickable(true);
                cus_no.setHint(getResources().getString(R.string.cus_no));
                cus_no.setText(count + getResources().getString(R.string.ren));
                cus_no.setVisibility(View.VISIBLE);
                Drawable drawable = AppUtil.getDrawable(R.mipmap.cusno_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                cus_no.setCompoundDrawables(drawable, null, null, null);
                orderContentBtn.setVisibility(View.GONE);
            } else if (selectedType.typeName.equals(getString(R.string.jihuo))) {
                orderContentBtn.setVisibility(View.VISIBLE);
                orderContentBtn.setText(getResources().getString(R.string.huowu_remark));
                cus_no.setVisibility(View.GONE);
            }
            if (price == null) {
                presenter.loadPrice(selectedType.id);
            } else {
                showPrice(price);
            }
        });
    }

    /**
     * Stores the list that item clicks index into and highlights the first entry.
     */
    @Override
    public void showTypes(List<ZCAndPTType> types) {
        this.types = types;
        subMenuAdapter.setData(types);
        subMenuAdapter.setSelectedPosition(0);
    }

    @Override
    public void showContentDialog() {
        RemarkDialog.RemarkDialogBuilder remarkDialogBuilder = new RemarkDialog.RemarkDialogBuilder(getActivity());
        // Placeholder texts are not carried into the dialog as the initial remark; only a remark
        // typed earlier is.
        if (!orderContentBtn.getText().toString().equals(getString(R.string.input_content)) && !orderContentBtn.getText().toString().equals(getString(R.string.huowu_remark))) {
            remarkDialogBuilder.setInitialText(orderContentBtn.getText().toString());
        }
        remarkDialogBuilder.setHint(getString(R.string.please_input_content));
        remarkDialogBuilder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            orderContentBtn.setText(remarkDialogBuilder.getInputText());
        });
        Dialog dialog = remarkDialogBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void showRoute(ZhuanxianRoute route) {
        // The route's cities fill both the city labels passed to the location picker and the line
        // summary labels.
        zhuanxian_start_city.setText(route.startCity);
        zhuanxian_end_city.setText(route.endCity);
        line_start_addr.setText(route.startCity);
        line_end_addr.setText(route.endCity);
    }

    /**
     * Completes the create path that started with a passenger query, now with the passenger
     * returned.
     */
    @Override
    public void onPassengerSelected(PassengerBean bean) {
        this.passenger = bean;
        createOrder();
    }

    /**
     * Caches the price and shows the estimate for the selected type, so selectedType must be set
     * before this is called. The per-type rate is multiplied by count, e.g. a carpool rate of 30
     * with count 3 shows "90.0"; a type name matching none of the three leaves 0.
     */
    @Override
    public void showPrice(ZhuanxianPrice price) {
        if (null != price) {
            this.price = price;
            about.setVisibility(View.VISIBLE);
            about.setText("");
            unitText.setText(getResources().getString(R.string.yuan));
            esMoneyCon.setVisibility(View.VISIBLE);
            double money = 0;
            if (selectedType.typeName.equals(getString(R.string.pinche))) {
                money = price.pincheMoney;
            } else if (selectedType.typeName.equals(getString(R.string.baoche))) {
                money = price.baocheMoney;
            } else if (selectedType.typeName.equals(getString(R.string.jihuo))) {
                money = price.jihuoMoney;
            }
            esMoenyText.setText(String.valueOf(money * count));
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public BasePresenter getLoadingSpec() {
        return basePresenter;
    }

    @Override
    public boolean isLoading() {
        // Loading counts as running only while the spinner animation is active.
        return loadingAnimation != null && loadingAnimation.isRunning();
    }

    @Override
    public void hideLoading() {
        // Only hides the spinner; the estimate area hidden by showLoading reappears when showPrice
        // runs.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingCashContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // Any earlier spinner is stopped before a new one starts, so repeated calls do not stack
        // animations.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        esMoneyCon.setVisibility(View.GONE);
        loadingCashContainer.setVisibility(View.VISIBLE);
        loadingCashImg.setImageResource(R.drawable.b_spinner);
        // The b_spinner resource must be an animation drawable for this cast and start to work.
        loadingAnimation = (AnimationDrawable) loadingCashImg.getDrawable();
        loadingAnimation.start();
    }

    @Override
    public void openOrderFlow(Long orderId) {
        Intent intent = new Intent(getActivity(), ZXFlowActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", "zhuanxian");
        startActivity(intent);
        // Finishing the host activity keeps back navigation from returning to the filled form for
        // an order already made.
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks change state; a cancelled picker leaves the current point as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 18) {
                // Missing coordinates default to 0, which the swap check treats as unset.
                startLatitude = data.getDoubleExtra("lat", 0);
                startLongitude = data.getDoubleExtra("lng", 0);
                // The business name is preferred over the detailed address; if both are blank the
                // previous address text is kept while the coordinates still change.
                if (StringUtils2.notBlank(data.getStringExtra("business"))) {
                    startAddress = data.getStringExtra("business");
                } else if (StringUtils2.notBlank(data.getStringExtra("detail"))) {
                    startAddress = data.getStringExtra("detail");
                }
                zhuanxian_start_addr.setText(startAddress);
            } else if (requestCode == 19) {
                endLatitude = data.getDoubleExtra("lat", 0);
                endLongitude = data.getDoubleExtra("lng", 0);
                if (StringUtils2.notBlank(data.getStringExtra("business"))) {
                    endAddress = data.getStringExtra("business");
                } else if (StringUtils2.notBlank(data.getStringExtra("detail"))) {
                    endAddress = data.getStringExtra("detail");
                }
                zhuanxian_end_addr.setText(endAddress);
            }
        }
    }
}
