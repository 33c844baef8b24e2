/*
 * Lets a driver create or edit a fare rule: a name, a starting mileage, mileage and waiting-time
 * units with their fees, and a set of time-of-day zones, each with its own cost. onCreate fills
 * the form from a JSON rule in the "jsonStr" extra if there is one, and only then attaches
 * TextWatchers. Those watchers copy each field into a field of the activity through parseMoney,
 * which yields -1 for unusable text. Each zone row is backed by a PriceInfo in priceInfos, and its
 * time pickers store HH:mm as millis on today's date. saveSet checks the name, the zones
 * (isValidTimeZones) and each number, then buildRuleJson writes the shared values into every zone
 * and the JSON goes to the add or update endpoint.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.CalcRuleBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.google.gson.Gson;

import app.util.ApiClient;
import app.util.AppUtil;
import app.util.DateUtils;
import app.util.LogUtil2;
import app.util.StringUtils2;
import app.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on BaseActivity for setStatusBarTransparent, showLoading and dismissLoading.
 */
public class FeeSetActivity extends BaseActivity {

    public static final String TAG = "FeeSetActivity";

    @BindView(R.id.time_zone_con)
    public LinearLayout timeZoneCon;
    @BindView(R.id.edit_rule_name)
    public EditText editRuleName;
    @BindView(R.id.edit_qb_lc)
    public EditText qbLc;
    @BindView(R.id.mileage_unit)
    public EditText mileageUnit;
    @BindView(R.id.mileage_unit_fee)
    public EditText mileageUnitFee;
    @BindView(R.id.wait_time_unit)
    public EditText waitTimeUnit;
    @BindView(R.id.wait_time_unit_fee)
    public EditText waitTimeUnitFee;
    @BindView(R.id.del_model)
    public Button delModelBtn;

    /**
     * One PriceInfo per zone row on screen; in edit mode this becomes the rule's own
     * chargeStartTimes list, and saveSet assigns it back to the rule before validating.
     */
    public List<PriceInfo> priceInfos;
    public TimePickerDialog timePickerDialog;
    /**
     * Starts empty and is replaced by the parsed rule in edit mode; its name is kept current by
     * the name field's watcher.
     */
    public CalcRuleBean calcRule;
    /**
     * These five values are null until set (a new rule) and -1 when the field is blank or
     * unparsable; saveSet rejects both.
     */
    public Double startPrice;//起步里程
    public Double mileageUnitValue;//每公里
    public Double mileageUnitFeeValue;//每公里费用
    public Integer waitTimeUnitValue;//等时
    public Double waitTimeUnitFeeValue;//等时费用

    /**
     * The zone whose end time was set most recently; pickers on other rows open just after its end
     * so consecutive zones are easy to chain.
     */
    public PriceInfo currentPriceInfo = null;//记录当前点击设置的时间段
    /**
     * Decides whether saveSet calls the add or the update endpoint.
     */
    public boolean isNewRule = true; //标记现在是新建还是编辑收费规则

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc_edit);
        ButterKnife.bind(this);
        setStatusBarTransparent();

        // Must exist before loadRuleFromIntent, since filling the form adds zone rows.
        priceInfos = new ArrayList<>();
        calcRule = new CalcRuleBean();

        // Runs before the listeners are bound, so the setText calls in fillRuleViews do not go
        // through parseMoney; fillRuleViews assigns the numeric fields itself.
        loadRuleFromIntent(); //编辑规则或者新建规则判断

        bindInputListeners(); //绑定需要输入的监听事件
    }

    /**
     * 将接收的intent中收费规则的json内容进行转换填充到界面中
     */
    private void loadRuleFromIntent() {
        String jsonStr = getIntent().getStringExtra("jsonStr");
        // A non-blank extra means edit mode; only then is the delete button shown.
        if (StringUtils2.notBlank(jsonStr)) { //编辑
            isNewRule = false;
            calcRule = new Gson().fromJson(jsonStr, CalcRuleBean.class);
            fillRuleViews();
            delModelBtn.setVisibility(View.VISIBLE);
        } else {
            delModelBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定需要输入的监听事件
     */
    private void bindInputListeners() {
        editRuleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Kept on every keystroke; saveSet only checks that it is not blank.
                calcRule.name = s.toString();
            }
        });

        qbLc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text gives -1 here, which saveSet treats as not filled in.
                startPrice = parseMoney(s, qbLc);
            }
        });

        mileageUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mileageUnitValue = parseMoney(s, mileageUnit);
            }
        });
        mileageUnitFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mileageUnitFeeValue = parseMoney(s, mileageUnitFee);
            }
        });
        waitTimeUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Parsed as a whole number instead of through parseMoney, so there is no
                // one-decimal trimming or 9999.9 cap, and blank or non-integer text such as "1.5"
                // leaves null, not -1.
                String str = s.toString();
                Integer money = null;
                if (StringUtils2.notBlank(str)) {
                    try {
                        money = Integer.parseInt(str);
                    } catch (Exception e) {

                    }
                }
                waitTimeUnitValue = money;
            }
        });
        waitTimeUnitFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                waitTimeUnitFeeValue = parseMoney(s, waitTimeUnitFee);
            }
        });
    }

    private void addTimeZoneView(final PriceInfo priceInfo) {
        // The ten-zone limit applies only to rows added by the user; rows restored from an
        // existing rule pass a non-null priceInfo and are not counted.
        if (priceInfo == null && priceInfos.size() >= 10) {
            ToastUtils.show(getString(R.string.most_10_zone));
            return;
        }
        // Inflated with no parent; the layout params are supplied when the row is added at the
        // end.
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.time_interval_layout, null);
        final TextView startTimeView = (TextView) layout.findViewById(R.id.start_time);
        final TextView endTimeView = (TextView) layout.findViewById(R.id.end_time);
        final EditText costText = (EditText) layout.findViewById(R.id.edit_cost);
        ImageButton button = (ImageButton) layout.findViewById(R.id.sub_rule_btn);

        // -1 is MATCH_PARENT for both sizes; the 8dp margin is scaled by screen density, e.g.
        // density 3 gives 24 px.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        final PriceInfo zoneInfo;//当前要设置的时间段
        // A new zone joins priceInfos at once with no times and no cost; isValidTimeZones rejects
        // it until both times are picked and a cost is entered.
        if (priceInfo == null) {//新设置时间段
            zoneInfo = new PriceInfo();
            priceInfos.add(zoneInfo);
        } else { //编辑时间段内容
            zoneInfo = priceInfo;
            // Hours and minutes of 9 or less get a leading zero, so 7 and 5 show as "07:05".
            startTimeView.setText((zoneInfo.startHour <= 9 ? ("0" + zoneInfo.startHour) : zoneInfo.startHour) + ":" + (zoneInfo.startMinute <= 9 ? "0" + zoneInfo.startMinute : "" + zoneInfo.startMinute));
            endTimeView.setText((zoneInfo.endHour <= 9 ? ("0" + zoneInfo.endHour) : zoneInfo.endHour) + ":" + (zoneInfo.endMinute <= 9 ? "0" + zoneInfo.endMinute : "" + zoneInfo.endMinute));
            costText.setText(String.valueOf(zoneInfo.cost));
        }
        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Long now = System.currentTimeMillis();
                // Picker start value: the zone's own start if set, else one minute after
                // currentPriceInfo's end, else now. After a zone ending 08:59, a new zone's start
                // picker opens at 09:00, the one-minute step isValidTimeZones expects.
                Long initTime = currentPriceInfo != null && currentPriceInfo.endTime != null
                        ? currentPriceInfo.endTime + 60 * 1000 : now;
                initTime = zoneInfo.startTime != null ? zoneInfo.startTime : initTime;
                showTimePicker(true, zoneInfo, startTimeView, initTime);
            }
        });

        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Long now = System.currentTimeMillis();
                // Same rule as the start picker, but two minutes after the previous end, so with
                // no end of its own an end after 08:59 opens at 09:01.
                Long initTime = currentPriceInfo != null && currentPriceInfo.endTime != null
                        ? currentPriceInfo.endTime + 60 * 2 * 1000 : now;
                initTime = zoneInfo.endTime != null ? zoneInfo.endTime : initTime;
                showTimePicker(false, zoneInfo, endTimeView, initTime);
            }
        });
        costText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or unparsable cost becomes -1, which isValidTimeZones rejects.
                zoneInfo.cost = parseMoney(s, costText);
            }
        });
        button.setOnClickListener(new View.OnClickListener() { //删除
            @Override
            public void onClick(View v) {
                // The row and its PriceInfo are removed together so the list never holds a zone
                // the user can no longer see or edit.
                timeZoneCon.removeView(layout);
                priceInfos.remove(zoneInfo);
            }
        });

        timeZoneCon.addView(layout, params);
    }

    @OnClick(R.id.add)
    public void addRuleBtn() {
        addTimeZoneView(null);
    }

    private void showTimePicker(final boolean isStart, final PriceInfo priceInfo, final TextView timeText, long time) {
        // Used only to read the hour and minute the dialog opens on.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(time);

        timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Same zero padding as the row labels: 9 and 3 become "09:03".
                String t = new StringBuilder().append((hourOfDay > 9 ? "" : "0") + hourOfDay).append(":").append((minute > 9 ? "" : "0") + minute).toString();
                timeText.setText(t);

                // Only HH:mm matters. The time is pinned to today, the day isValidTimeZones measures
                // a zone crossing midnight against, so zones can be compared and subtracted as millis.
                long time = DateUtils.parseToMillis("yyyy-MM-dd HH:mm", AppUtil.DateFormatter.formatDate(System.currentTimeMillis(), "yyyy-MM-dd ") + t);
                if (isStart) {
                    priceInfo.startTime = time;
                } else {
                    priceInfo.endTime = time;
                }
                // Only a zone with an end time becomes the reference for the next row's default
                // picker times.
                if (priceInfo.endTime != null) {
                    currentPriceInfo = priceInfo;
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);

        timePickerDialog.show();
    }

    /**
     * 通过CalcRuleBean的信息将收费规则信息填充到界面中
     */
    private void fillRuleViews() {
        editRuleName.setText(calcRule.name);
        // The shared values are read from the first zone only; buildRuleJson writes the same
        // values into every zone, so any zone would do. A loaded rule needs at least one zone for
        // get(0).
        startPrice = calcRule.chargeStartTimes.get(0).qblc;
        qbLc.setText(String.valueOf(startPrice));

        mileageUnitValue = calcRule.chargeStartTimes.get(0).djglUnit;
        mileageUnit.setText(String.valueOf(mileageUnitValue));

        mileageUnitFeeValue = calcRule.chargeStartTimes.get(0).djglCost;
        mileageUnitFee.setText(String.valueOf(mileageUnitFeeValue));

        waitTimeUnitValue = calcRule.chargeStartTimes.get(0).dhsjUnit;
        waitTimeUnit.setText(String.valueOf(waitTimeUnitValue));

        waitTimeUnitFeeValue = calcRule.chargeStartTimes.get(0).dhsjCost;
        waitTimeUnitFee.setText(String.valueOf(waitTimeUnitFeeValue));

        // From here the rows edit the rule's own list, so changes to a row's PriceInfo show up in
        // calcRule.chargeStartTimes directly.
        priceInfos = calcRule.chargeStartTimes;
        for (PriceInfo priceInfo : priceInfos) {
            String currentDate = AppUtil.DateFormatter.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
            // Stored hour and minute are turned back into millis on today's date, the same form
            // the time picker produces, so the comparisons in isValidTimeZones work on loaded and
            // new zones alike.
            priceInfo.startTime = DateUtils.toMillis(currentDate, priceInfo.startHour, priceInfo.startMinute);
            priceInfo.endTime = DateUtils.toMillis(currentDate, priceInfo.endHour, priceInfo.endMinute);
            addTimeZoneView(priceInfo);

        }

    }

    /**
     * Returns "" for a missing or empty zone list, the marker "ill timeZone" for a zone that
     * starts and ends in the same hour with the start minute after the end minute, and otherwise
     * the rule as JSON. Each zone is changed in place.
     */
    private String buildRuleJson(CalcRuleBean ruleBean) {//转换计费规则的json
        if (ruleBean == null || ruleBean.chargeStartTimes.size() == 0) {
            return "";
        }
        for (PriceInfo priceInfo : ruleBean.chargeStartTimes) {
            // Millis are turned back into HH:mm in the device's time zone and split, so 09:05
            // gives hour 9 and minute 5.
            String startStr = formatTime(priceInfo.startTime);
            priceInfo.startHour = Integer.parseInt(startStr.split(":")[0]);
            priceInfo.startMinute = Integer.parseInt(startStr.split(":")[1]);

            String endStr = formatTime(priceInfo.endTime);
            priceInfo.endHour = Integer.parseInt(endStr.split(":")[0]);
            priceInfo.endMinute = Integer.parseInt(endStr.split(":")[1]);


            // Every zone gets the same shared values from the form; the free-time, threshold and
            // start-time fields are always sent as zero.
            priceInfo.qblc = startPrice;//起步里程

            priceInfo.mfdhsj = 0;//c免费代驾等时时间
            priceInfo.dhsjUnit = waitTimeUnitValue;//c代驾等时计费单位，分钟
            priceInfo.dhsjThresholdt = 0;//c代驾等时计费阀值，大于免费时间
            priceInfo.dhsjCost = waitTimeUnitFeeValue;//代驾等时计费费用

            priceInfo.djglUnit = mileageUnitValue;//代驾超公里
            priceInfo.djglThresholdt = 0.0;//代驾超公里阀值
            priceInfo.djglCost = mileageUnitFeeValue;//代驾公里计费费用

            priceInfo.qbsj = 0.0;//代驾起步时间
            priceInfo.djsjUnit = 0.0;//代驾超时
            priceInfo.djsjThresholdt = 0.0;//代驾超时阀值

            // A single zone 10:30 to 10:29 passes isValidTimeZones (its end is one minute before
            // its start) but is stopped here, because start and end fall in hour 10 with 30 after
            // 29.
            if (priceInfo.startHour == priceInfo.endHour
                    && priceInfo.startMinute > priceInfo.endMinute) {
                return "ill timeZone";
            }
        }
        return new Gson().toJson(ruleBean);
    }

    /**
     * Takes a primitive long, so a null start or end would fail on unboxing; saveSet has already
     * rejected such zones through isValidTimeZones.
     */
    public String formatTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    @OnClick(R.id.del_model)
    public void delModel() {
        // Deletes by the loaded rule's id; the button is shown only in edit mode.
        deleteMyArea(calcRule.id);
    }

    @OnClick(R.id.save_set)
    public void saveSet() {
        // Must come before the checks, since isValidTimeZones sorts this same list and
        // buildRuleJson writes into it.
        calcRule.chargeStartTimes = priceInfos;

        if (StringUtils2.isBlank(calcRule.name)) {
            ToastUtils.show(getString(R.string.please_rule_name));
            return;
        }
        // Checks run in a fixed order and stop at the first failure, with one toast each: name,
        // zones, then each numeric field.
        if (calcRule.chargeStartTimes.size() > 0) {
            if (!isValidTimeZones(calcRule.chargeStartTimes)) {
                ToastUtils.show(getString(R.string.illegal_timezone));
                return;
            }
        } else {
            ToastUtils.show(getString(R.string.please_timezone));
            return;
        }

        // null means the field was never touched on a new rule; -1 means its text was blank or
        // could not be parsed.
        if (startPrice == null || startPrice == -1.0d) {
            ToastUtils.show(getString(R.string.please_qblc));
            return;
        }
        if (mileageUnitValue == null || mileageUnitValue == -1.0d) {
            ToastUtils.show(getString(R.string.please_mil_unit));
            return;
        }
        if (mileageUnitFeeValue == null || mileageUnitFeeValue == -1.0d) {
            ToastUtils.show(getString(R.string.please_mil_unit_fee));
            return;
        }
        if (waitTimeUnitValue == null || waitTimeUnitValue == -1) {
            ToastUtils.show(getString(R.string.please_time));
            return;
        }
        if (waitTimeUnitFeeValue == null || waitTimeUnitFeeValue == -1.0d) {
            ToastUtils.show(getString(R.string.please_time_fee));
            return;
        }

        // The zone list is non-empty by now, so this yields either JSON or the "ill timeZone"
        // marker.
        String jsonStr = buildRuleJson(calcRule);
        if (jsonStr.equals("ill timeZone")) {
            ToastUtils.show(getString(R.string.ill_same_hour));
            return;
        }
        if (isNewRule) {
            addMyArea(jsonStr);
        } else {
            updateMyArea(jsonStr);
        }

    }

    /**
     * 价格区间是否合理
     * 区间是否刚好覆盖一天，不多不少
     * 区间前后时刻衔接是否刚好合理
     */
    private boolean isValidTimeZones(List<PriceInfo> tValue) {
        // Every zone needs both times and a cost other than -1 before any range arithmetic is
        // done.
        for (PriceInfo priceInfo : tValue) {
            if (priceInfo.startTime == null || priceInfo.endTime == null || priceInfo.cost == -1) {
                return false;
            }
        }
        // Sorts the rule's list itself by start time; the rows on screen keep their order.
        Collections.sort(tValue, new Comparator<PriceInfo>() {
            @Override
            public int compare(PriceInfo o1, PriceInfo o2) {
                return o1.startTime.compareTo(o2.startTime);
            }
        });
        PriceInfo first = tValue.get(0);
        int totalMin = 0;
        // If the earliest-starting zone wraps past midnight, any other zone would overlap it, so
        // it is valid only as the sole zone ending exactly one minute before it starts, e.g. 08:00
        // to 07:59.
        if (first.startTime > first.endTime) {
            Long initTime = first.startTime - first.endTime;
            LogUtil2.debug(TAG, "leftTime--->" + initTime);

            return tValue.size() == 1 && (first.startTime - first.endTime) == 60 * 1000;

        } else {
            // For several zones, each start must be exactly one minute after the previous end, and
            // the zone lengths in minutes must add up to 1440 minus one per zone, since each
            // zone's last minute is not counted. Zones 00:00–11:59 and 12:00–23:59 give 719 + 719
            // = 1438 = 1440 − 2.
            if (tValue.size() > 1) {
                boolean isCon = true;
                for (int i = 0; i < tValue.size(); i++) {
                    PriceInfo cur = tValue.get(i);
                    if (i > 0) {
                        Long curStart = cur.startTime;
                        Long lastLeft = tValue.get(i - 1).endTime;
                        // Division drops any leftover seconds; picked times are whole minutes, so
                        // the gap is exact.
                        long countStart = (curStart - lastLeft) / 1000 / 60;
                        if (countStart == 1 && isCon) {
                            isCon = true;
                        } else {
                            isCon = false;
                        }
                    }
                    if (cur.endTime > cur.startTime) {
                        totalMin = (int) (totalMin + ((cur.endTime - cur.startTime) / 1000) / 60);
                    } else {
                        // A later zone that wraps is counted as minutes from its start to the next
                        // midnight plus minutes from today's midnight to its end. 22:00 to 05:59
                        // gives 120 + 359 = 479, and with 06:00–21:59 (959) the total is 1438,
                        // which is valid for two zones.
                        Date date = new Date();
                        Long timeOfDay = parseDate(new SimpleDateFormat("yyyy-MM-dd").format(date));
                        int leftTime = (int) (totalMin + (timeOfDay + 1000 * 60 * 60 * 24 - cur.startTime) / 60 / 1000);
                        long rightTime = (cur.endTime - timeOfDay) / 60 / 1000;
                        totalMin = (int) (leftTime + rightTime);
                    }
                }
                LogUtil2.debug(TAG, "totalMin--->" + totalMin);
                return isCon && totalMin == 24 * 60 - tValue.size();
            } else {
                if (tValue.size() == 1) // 只有一个时间区间
                {
                    // Both times lie on today's date, so a single non-wrapping zone passes only as
                    // 00:00 to 23:59.
                    return (tValue.get(0).endTime - tValue.get(0).startTime) == 24 * 60 * 60 * 1000
                            - 60 * 1000;
                } else {
                    // An empty list fails; saveSet has already handled that case with its own
                    // message.
                    return false;
                }
            }
        }

    }

    /**
     * Parses a yyyy-MM-dd string to that day's midnight in the device's time zone, or returns null
     * if parsing fails.
     */
    public static Long parseDate(String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Long time = null;
        try {
            Date parse = dateFormat.parse(format);
            time = parse.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Sends the edited rule with the driver's token and shows a loading view until a reply
     * arrives.
     */
    private void updateMyArea(String jsonStr) {
        LogUtil2.debug("jsonStr", jsonStr);
        ApiService apiService = ApiClient.createService(ApiService.class);
        showLoading(true);
        String employToken = DriverApp.getInstance().getDriverInfo().employToken;
        apiService.updateMyArea(jsonStr, employToken).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // A non-200 reply goes to onFailure with null arguments, which hides the loading
                // view and shows the message for code -100; a 200 with body code 0 shows a toast
                // and closes the screen.
                if (response.code() == 200) {
                    dismissLoading();
                    NormalBody body = response.body();
                    if (body.code == 0) {
                        ToastUtils.show(getResources().getString(R.string.add_rule_suc));
                        finish();
                    } else {
                        ToastUtils.show(ApiClient.errorMessage(FeeSetActivity.this, body.code));
                    }
                } else {
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                dismissLoading();
                ToastUtils.show(ApiClient.errorMessage(FeeSetActivity.this, -100));
            }
        });
    }

    /**
     * Same flow as updateMyArea, but posts a new rule to the save endpoint.
     */
    private void addMyArea(String jsonStr) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        showLoading(true);
        String employToken = DriverApp.getInstance().getDriverInfo().employToken;
        apiService.saveMyArea(jsonStr, employToken).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() == 200) {
                    dismissLoading();
                    NormalBody body = response.body();
                    if (body.code == 0) {
                        ToastUtils.show(getResources().getString(R.string.add_rule_suc));
                        finish();
                    } else {
                        ToastUtils.show(ApiClient.errorMessage(FeeSetActivity.this, body.code));
                    }
                } else {
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                dismissLoading();
                ToastUtils.show(ApiClient.errorMessage(FeeSetActivity.this, -100));
            }
        });
    }

    /**
     * Same flow again for deleting the rule by id; any failure leaves the screen open with an
     * error toast.
     */
    private void deleteMyArea(Long id) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        showLoading(true);
        String employToken = DriverApp.getInstance().getDriverInfo().employToken;
        apiService.deleteMyArea(id, employToken).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() == 200) {
                    dismissLoading();
                    NormalBody body = response.body();
                    if (body.code == 0) {
                        ToastUtils.show(getResources().getString(R.string.del_rule_suc));
                        finish();
                    } else {
                        ToastUtils.show(ApiClient.errorMessage(FeeSetActivity.this, body.code));
                    }
                } else {
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                dismissLoading();
                ToastUtils.show(ApiClient.errorMessage(FeeSetActivity.this, -100));
            }
        });
    }

    /**
     * 转换填写的money
     */
    private double parseMoney(Editable s, EditText editText) {
        // Returns -1 whenever there is no usable number: null or blank text, or text that does not
        // parse. Callers treat -1 as "not filled in".
        if (s == null) {
            return -1;
        }
        String str = s.toString();
        if (StringUtils2.isBlank(str)) {
            return -1;
        }
        // The split needs digits after the dot, so "12." gives one part, skips this block and
        // parses as 12.0.
        if (str.contains(".") && str.split("\\.").length > 1) {
            String front = str.split("\\.")[0];
            String last = str.split("\\.")[1];
            // Only one decimal digit is kept, so "12.34" is rewritten to "12.3" and this pass
            // returns the value of the rewritten text. Calling setText here fires the field's TextWatcher again.
            if (last.length() >= 2) {
                str = front + "." + last.substring(0, 1);
                editText.setText(str);
                return parseMoney(editText.getText(), editText);
            }
        }
        if (StringUtils2.notBlank(str)) {
            // Keeps the cursor at the end, which matters after a setText rewrite resets it.
            editText.setSelection(str.length());
            Double money = -1d;
            try {
                // Text such as "." or "-" throws here and yields -1.
                money = Double.parseDouble(str);
                // Amounts are capped at 9999.9. A larger entry is replaced with the cap and this
                // pass returns the cap.
                if (money > 9999.90d) {
                    editText.setText("9999.9");
                    return parseMoney(editText.getText(), editText);
                }
            } catch (Exception e) {
                LogUtil2.debug(TAG, "parse  exception");
                return -1;
            }

            LogUtil2.debug(TAG, "money-->" + money);
            return money;
        } else {
            return -1;
        }
    }

}
