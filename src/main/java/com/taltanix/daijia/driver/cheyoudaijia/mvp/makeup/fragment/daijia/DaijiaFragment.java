/*
 * Drives the form a driver fills in to create a make-up designated-driving order: booking time,
 * start and end places, passenger phone and contact name, an optional price rule, and djx/ywx
 * insurance choices. Screen events are passed to OrderPresenterImpl, which reports back through
 * the OrderView callbacks in this class. Choosing either endpoint calls planRoute. The route
 * result stores the distance and type and then calls queryPrice. A complete 11-character phone or
 * a newly picked rule calls queryPrice again with the stored mileage. The location and rule
 * pickers return through onActivityResult under request codes 16, 17 and 105. A confirmed order
 * opens DJFlowActivity and closes the host activity.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.daijia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.driver.ui.BottomPickerDialog;
import app.order.DriverOrderContract;
import app.order.OrderPresenterImpl;
import app.util.AppUtil;
import app.util.StringUtils2;
import app.util.ToastUtils;

import base.BasePresenter;

import butterknife.BindView;

import base.BaseFragment;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.dj.DJFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.FeeChoiceActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.ManuallyLocateActivity;

/**
 * 补单代驾界面
 *
 */
public class DaijiaFragment extends BaseFragment implements DriverOrderContract.OrderView {
    @BindView(R.id.order_time)
    public Button orderTimeBtn;
    @BindView(R.id.order_phone)
    public EditText orderPhone;
    @BindView(R.id.order_contact)
    public EditText orderContractEdit;
    @BindView(R.id.order_location)
    public Button orderLocBtn;
    @BindView(R.id.end_location)
    public Button endLocBtn;
    @BindView(R.id.change_calc_con)
    public RelativeLayout changeCalcCon;
    @BindView(R.id.rule_name)
    public TextView ruleName;
    @BindView(R.id.change_calc)
    public Button changeCalc;
    @BindView(R.id.daijia_xian_con)
    public LinearLayout daijiaXianCon;
    @BindView(R.id.djx_check_box)
    public CheckBox djxCheckBox;
    @BindView(R.id.ywx_check_box)
    public CheckBox ywxCheckBox;
    @BindView(R.id.baoxian_detail)
    public ImageView baoxianDetail;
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
    @BindView(R.id.order_create)
    public Button orderCreateBtn;

    public String startAddress; //代驾出发地
    public String endAddress; //代驾目的地
    public double currentLat; //中心点纬度 代驾
    public double currentLng; //中心点经度 代驾
    public double endLat; //代驾目的纬度
    public double endLng; //代驾目的经度
    /**
     * Null means the default rule. It becomes null again when the rule picker returns -1, and it
     * is passed unchanged to queryPrice and submitOrder.
     */
    public Long ruleAreaId = null; //价格id
    public OrderPresenterImpl presenter;

    /**
     * Stays null until the presenter calls showSelectedTime. Submission then falls back to the
     * current time and passes true as its last argument.
     */
    public Long orderTime; //预约时间
    /**
     * Set by the phone text watcher on every edit. Programmatic text changes, including the
     * placeholder written on focus loss, update it too.
     */
    public String phone;
    public PassengerBean passenger;
    public EsMoneyResult esMoneyResult; //预估费结果
    /**
     * Both mileage values stay 0 until showRouteInfo runs, so a price query sent before any route
     * is planned uses 0 distance and type 0.
     */
    public double mileage = 0; //预估距离
    public int mileageType = 0; //预估类型
    /**
     * Null until the first showRouteLoading. hideLoading and isMoneyLoading test for null for that
     * reason.
     */
    public AnimationDrawable loadingAnimation;

    @Override
    public int getLayoutId() {
        return R.layout.order_make_up_daijia_frame;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Created first because the phone watcher and the click listeners set up below all call
        // into it.
        presenter = new OrderPresenterImpl(getActivity(), this);
        initInsuranceCheck();
        initPhoneWatcher();
        //手机号默认11个1  做标记的作用
        orderPhone.setOnFocusChangeListener((v, hasFocus) -> {
            // On focus, the placeholder is cleared and the text turns white so a real number can
            // be typed. On leaving a blank field, the gray placeholder is written back. Each
            // setText also fires the phone watcher.
            if (hasFocus) {
                if (orderPhone.getText().toString().equals("11111111111")) {
                    orderPhone.setText("");
                    orderPhone.setTextColor(AppUtil.getColor(R.color.white));
                }
            } else {
                if (StringUtils2.isBlank(orderPhone.getText().toString())) {
                    orderPhone.setTextColor(AppUtil.getColor(R.color.dark_gray));
                    orderPhone.setText("11111111111");
                }
            }
        });

        orderTimeBtn.setOnClickListener(v -> {
            presenter.pickTime(orderTimeBtn); //选择预约时间
        });

        orderLocBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ManuallyLocateActivity.class);
            intent.putExtra("hint", getString(R.string.choice_start_position));
            // Request code 16 is matched in onActivityResult as the start-location result.
            startActivityForResult(intent, 16);
        });
        // The start defaults to the last known device position, with the address read from the
        // "lastAddr" preference or the choice_start label. Without a location, startAddress stays
        // null and submission is refused.
        BDLocation bdLocation = DriverApp.getInstance().getBdLocation();
        if (bdLocation != null) {
            startAddress = AppConfig.getInstance().readPref("lastAddr", getString(R.string.choice_start));
            currentLat = bdLocation.getLatitude(); //获取纬度
            currentLng = bdLocation.getLongitude();
            orderLocBtn.setText(startAddress);
        }

        endLocBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ManuallyLocateActivity.class);
            intent.putExtra("hint", getString(R.string.please_choice_end));
            startActivityForResult(intent, 17);
        });

        //是否开放遵循企业的计价方式  如果开放了 用户就可以切换计价规则
        if (SettingInfo.findOne().allowPayRule) {
            changeCalcCon.setVisibility(View.VISIBLE);
        } else {
            changeCalcCon.setVisibility(View.GONE);
        }

        // Sends the current ruleAreaId, which may be null, to the picker. The chosen rule comes
        // back under request code 105.
        changeCalc.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), FeeChoiceActivity.class);
            intent.putExtra("fromMakeUp", true);
            intent.putExtra("ruleAreaId", ruleAreaId);
            startActivityForResult(intent, 105);
        });
        //配置代驾险、意外险的显示状态
        //不允许购买则隐藏 允许则默认勾选
        if (SettingInfo.findOne().allowDjx || SettingInfo.findOne().allowYwx) {
            daijiaXianCon.setVisibility(View.VISIBLE);
            // When only one insurance is allowed, the other checkbox is hidden but left unchecked,
            // so its isChecked() sends false on submit.
            if (!SettingInfo.findOne().allowDjx) {
                djxCheckBox.setVisibility(View.GONE);
            } else {
                djxCheckBox.setChecked(true);
            }
            if (!SettingInfo.findOne().allowYwx) {
                ywxCheckBox.setVisibility(View.GONE);
            } else {
                ywxCheckBox.setChecked(true);
            }
        } else {
            daijiaXianCon.setVisibility(View.GONE);
        }
        baoxianDetail.setOnClickListener(v -> {
            showInsuranceDetail(); //展示保险详情
        });

        // Checks run in order, and the first failure shows a toast and returns. They reject an
        // unchanged time label, a missing or default start, a blank phone, a missing or default
        // end, and a blacklisted passenger.
        orderCreateBtn.setOnClickListener(v -> {
            if (orderTimeBtn.getText().toString().equals(StringUtils2.getStringRes(R.string.order_time))) {
                ToastUtils.show(getString(R.string.choice_time));
                return;
            }

            if (startAddress == null || startAddress.equals(getString(R.string.choice_start))) {
                ToastUtils.show(getString(R.string.please_choice_start));
                return;
            }
            if (StringUtils2.isBlank(orderPhone.getText().toString())) {
                ToastUtils.show(getString(R.string.input_user_phone));
                return;
            }
            if (StringUtils2.isBlank(endAddress) || endAddress.equals(getString(R.string.choice_end))) {
                ToastUtils.show(getString(R.string.please_choice_end));
                return;
            }
            //判断是否是黑名单
            if (passenger != null && passenger.inBlackList) {
                ToastUtils.show(getString(R.string.black_list_phone));
                return;
            }
            // The phone must be at least 11 characters and digits only. The contact name may have
            // at most 16 characters, and any stored DynamicOrder blocks a new submission.
            if (!StringUtils2.isBlank(orderPhone.getText().toString()) && orderPhone.getText().toString().length() >= 11 && orderPhone.getText().toString().matches("[0-9]+")) {
                if (orderContractEdit.getText().toString().length() > 16) {
                    ToastUtils.show(getString(R.string.max_16));
                    return;
                }
                if (DynamicOrder.findAll().size() > 0) {
                    ToastUtils.show(StringUtils2.getStringRes(R.string.order_yet));
                    return;
                }
                // Sends the watcher's phone field rather than reading the widget. The estimated
                // amount is 0 when no price has arrived yet.
                presenter.submitOrder(startAddress, currentLng, currentLat,
                        orderContractEdit.getText().toString(), phone,
                        orderTime == null ? System.currentTimeMillis() : orderTime,
                        endAddress, endLng, endLat, djxCheckBox.isChecked(), ywxCheckBox.isChecked(),
                        esMoneyResult == null ? 0 : esMoneyResult.money, ruleAreaId, orderTime == null);
            } else {
                ToastUtils.show(getString(R.string.input_legal_phone));
            }
        });
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. With RESULT_OK, data is read without a null check.
        if (Activity.RESULT_OK == resultCode) {
            if (16 == requestCode) { //选择出发地
                // Missing coordinates default to 0. The "business" address is preferred over
                // "detail", and if both are blank the previous address is kept.
                currentLat = data.getDoubleExtra("lat", 0);
                currentLng = data.getDoubleExtra("lng", 0);
                if (StringUtils2.notBlank(data.getStringExtra("business"))) {
                    startAddress = data.getStringExtra("business");
                } else if (StringUtils2.notBlank(data.getStringExtra("detail"))) {
                    startAddress = data.getStringExtra("detail");
                }
                orderLocBtn.setText(startAddress);
                //开始规划代驾路线
                presenter.planRoute(currentLat, currentLng, endLat, endLng);
            } else if (17 == requestCode) { //选择目的地址
                // Mirrors the start handler. Until an end is chosen, endLat and endLng are 0, and
                // planRoute receives those zeros.
                endLat = data.getDoubleExtra("lat", 0);
                endLng = data.getDoubleExtra("lng", 0);
                if (StringUtils2.notBlank(data.getStringExtra("business"))) {
                    endAddress = data.getStringExtra("business");
                } else if (StringUtils2.notBlank(data.getStringExtra("detail"))) {
                    endAddress = data.getStringExtra("detail");
                }
                endLocBtn.setText(endAddress);
                //开始规划代驾路线
                presenter.planRoute(currentLat, currentLng, endLat, endLng);
            } else if (105 == requestCode) {
                // The -1 default marks "no rule chosen". It is mapped back to null and the default
                // rule label.
                ruleAreaId = data.getLongExtra("ruleAreaId", -1);
                if (ruleAreaId == -1) {
                    ruleAreaId = null;
                    ruleName.setText(getString(R.string.rule_name_default));
                } else {
                    ruleName.setText(data.getStringExtra("ruleName"));
                }
                // Re-prices with the mileage stored by the last route, or with 0 if no route has
                // been planned yet.
                presenter.queryPrice(mileage, mileageType, ruleAreaId, phone, currentLng, currentLat);
            }
        }
    }

    @Override
    public void showSelectedTime(Long time) {
        orderTime = time; //代驾预约时间
    }

    @Override
    public void showPassenger(PassengerBean passenger) {
        this.passenger = passenger;
        // A null passenger leaves the contact text as it was, but the blacklist check then passes
        // because the field is null.
        if (passenger != null) {
            orderContractEdit.setText(passenger.passengerName);
        }
    }

    @Override
    public void showRouteInfo(Double distance, int type) {
        // For example, a distance of 12.5 shows as the da_yue text, then "12.5", then the gongli2
        // text, and 12.5 is re-sent to queryPrice.
        mileage = distance;
        mileageType = type;
        mileageText.setVisibility(View.VISIBLE);
        mileageText.setText(getString(R.string.da_yue) + distance + getString(R.string.gongli2));
        //获取预计金额
        presenter.queryPrice(distance, type, ruleAreaId, phone, currentLng, currentLat);
    }

    @Override
    public void showPrice(EsMoneyResult price) {
        this.esMoneyResult = price;
        esMoneyCon.setVisibility(View.VISIBLE);
        // price must be non-null here. Its money value is shown as is.
        esMoenyText.setText(String.valueOf(price.money));
        // If either end coordinate is 0, the amount is labelled with the yuan_qi unit and the
        // "about" prefix is hidden. Otherwise the da_yue prefix and yuan unit are shown.
        if (endLat == 0 || endLng == 0) {
            about.setVisibility(View.GONE);
            unitText.setText(StringUtils2.getStringRes(R.string.yuan_qi));
        } else {
            about.setVisibility(View.VISIBLE);
            about.setText(StringUtils2.getStringRes(R.string.da_yue));
            unitText.setText(StringUtils2.getStringRes(R.string.yuan));
        }
        // Replacing the listener on every price keeps the detail dialog tied to the latest result.
        feeDetailimg.setOnClickListener(v -> {
            showFeeDetail(price);
        });
    }


    @Override
    public void hideLoading() {
        // The container is only hidden when an animation exists. showRouteLoading is the only
        // place that makes it visible, and it also creates the animation.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingCashContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRouteLoading() {
        // Stops any earlier animation so that only one runs, and hides the old price while the new
        // one loads.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        esMoneyCon.setVisibility(View.GONE);
        loadingCashContainer.setVisibility(View.VISIBLE);
        loadingCashImg.setImageResource(R.drawable.b_spinner);
        // The cast requires b_spinner to be an animation drawable.
        loadingAnimation = (AnimationDrawable) loadingCashImg.getDrawable();
        loadingAnimation.start();
    }

    @Override
    public void showOrderConfirmed(Long orderId) {
        Intent intent = new Intent(getActivity(), DJFlowActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", "daijia");
        startActivity(intent);
        // Finishing the host activity means going back from the order flow does not return to this
        // form.
        getActivity().finish();
    }

    @Override
    public BasePresenter getLoader() {
        // Returns the inherited basePresenter, not the OrderPresenterImpl created in initViews.
        return basePresenter;
    }


    @Override
    public boolean isMoneyLoading() {
        // True only between showRouteLoading and hideLoading, while the spinner runs.
        return loadingAnimation != null && loadingAnimation.isRunning();
    }

    //手机号码 输入监听
    private void initPhoneWatcher() {
        orderPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //每次变化都会触发的事件
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            //输入完成 再触发的时间
            @Override
            public void afterTextChanged(Editable s) {
                // Only exactly 11 characters trigger the passenger lookup and re-pricing. Longer
                // input still updates phone, but nothing is queried.
                phone = s.toString();
                if (StringUtils2.notBlank(phone) && phone.length() == 11) {
                    //加载乘客信息
                    presenter.loadPassenger(phone);
                    // 预估车费
                    presenter.queryPrice(mileage, mileageType, ruleAreaId, phone, currentLng, currentLat);
                }
            }
        });
    }

    //购买保险
    private void initInsuranceCheck() {
        // When the setting requires purchase, clicks are overridden to force the box back to
        // checked. Its initial checked state comes from the allow flags in initViews.
        if (SettingInfo.findOne().isBuyDjx) { //购买了代驾险
            //直接勾选  屏蔽用户操作
            djxCheckBox.setOnClickListener(v -> {
                ToastUtils.show("代驾险为必购项");
                djxCheckBox.setChecked(true);
            });
        }
        if (SettingInfo.findOne().isBuyYwx) { //购买了意外险
            //直接勾选  屏蔽用户操作
            ywxCheckBox.setOnClickListener(v -> {
                ToastUtils.show("意外险为必购项");
                ywxCheckBox.setChecked(true);
            });
        }
    }


    /**
     * 保险详情
     */
    private void showInsuranceDetail() {
        // A new dialog is built on every click. Each insurance text and its label are hidden when
        // that insurance is not allowed.
        BottomPickerDialog dialog = new BottomPickerDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.baoxian_detail_layout, null);
        ImageButton closeDialog = view.findViewById(R.id.close_dialog);
        TextView daijiaxianDetail = view.findViewById(R.id.daijiaxian_detail);
        TextView yiwaixianDetail = view.findViewById(R.id.yiwaixian_detail);
        TextView djxSm = view.findViewById(R.id.djx_sm);
        TextView ywxSm = view.findViewById(R.id.ywx_sm);
        daijiaxianDetail.setText(SettingInfo.findOne().djxContent);
        yiwaixianDetail.setText(SettingInfo.findOne().ywxContent);

        if (!SettingInfo.findOne().allowYwx) {
            yiwaixianDetail.setVisibility(View.GONE);
            ywxSm.setVisibility(View.GONE);
        }

        if (!SettingInfo.findOne().allowDjx) {
            daijiaxianDetail.setVisibility(View.GONE);
            djxSm.setVisibility(View.GONE);
        }
        closeDialog.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 预估费用详情
     *
     */
    private void showFeeDetail(EsMoneyResult result) {
        BottomPickerDialog dialog = new BottomPickerDialog(getActivity());
        View dialogContentView = LayoutInflater.from(getActivity()).inflate(R.layout.shoufei_detail_layout, null);
        ImageButton closeDialog = dialogContentView.findViewById(R.id.close_dialog);
        //起步价格
        TextView startPrice = dialogContentView.findViewById(R.id.qb_fee);
        //里程费
        TextView meliageFee = dialogContentView.findViewById(R.id.lc_fee);
        //时长费
        TextView durationFee = dialogContentView.findViewById(R.id.travle_time_fee);
        // A null result leaves the layout's default texts. Otherwise each fee is prefixed with the
        // yuan sign.
        if (result != null) {
            startPrice.setText("¥ " + result.startPrice);
            meliageFee.setText("¥ " + result.mileagePrice);
            durationFee.setText("¥ " + result.travelTimePrice);
        }
        closeDialog.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setContentView(dialogContentView);
        dialog.show();
    }
}
