/*
 * Collects one stop of a freight order (an address with coordinates, a contact name and a phone)
 * and returns it to the caller as a JingInfo. onCreate prefills the form from an incoming
 * "jingInfo" extra and reads "pos" (start, jing or end), which chooses the hints and decides
 * whether a phone is required. Tapping the address opens ManuallyLocateActivity, and its result
 * fills lat, lng and the address text. Typing an 11-character phone looks up the passenger name
 * over the network. The confirm button validates the form, writes it into jingInfo and finishes
 * with RESULT_OK.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.JingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.google.gson.Gson;

import app.config.AppConstants;
import app.util.ApiClient;
import app.util.StringUtils2;
import app.util.ToastUtils;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 货运 填写联系人
 */
public class FreightFillMsg extends BaseActivity implements View.OnClickListener {
    public static final int TYPE_FREIGHT = 3;

    /**
     * Results returned with this code carry orderPhone and orderName. Results with
     * locationRequestCode carry lat, lng, detail and business.
     */
    public static int contactRequestCode = 22;
    public static int locationRequestCode = 24;


    @BindView(R.id.fre_place)
    public TextView frePlace;
    @BindView(R.id.edit_fre_name)
    public EditText editFreName;
    @BindView(R.id.edit_fre_phone)
    public EditText editFrePhone;
    @BindView(R.id.fre_phone_book_container)
    public RelativeLayout frePhoneInstall;
    @BindView(R.id.fre_place_con)
    public LinearLayout frePlaceCon;
    @BindView(R.id.fre_msg_confirm)
    public Button confirm;
    @BindView(R.id.root_view)
    public LinearLayout rootView;

    /**
     * A value of 0 in lat or lng means no location has been chosen, and the confirm step rejects
     * it.
     */
    public double lat;
    public double lng;
    public String detail;
    public String business;

    public String pos;    //地址类型：start、jing、end

    /**
     * Holds the caller's deserialized stop when one was passed in, so confirm updates that object
     * instead of building a new one.
     */
    public JingInfo jingInfo;

    public String orderName;
    public String orderPhone;

    /**
     * Static entry point used by the phone watcher; it just runs the lookup on the given activity.
     */
    public static void refreshPassengerName(FreightFillMsg activity, String phone) {
        activity.queryPassenger(phone);
    }

    private void queryPassenger(String phone) {
        showLoading(true);
        // Shows a loading indicator and then asks the passenger service for the record matching
        // the phone. The callback arrives later, so it can overwrite a name the user typed in the
        // meantime.
        ApiClient.createServiceForUrl(ApiService.class, AppConstants.PASSENGER_API_URL)
                .v4QueryPassenger(phone, "YOUR_APP_KEY")
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        dismissLoading();
                        // A non-200 status is routed through onFailure, which only dismisses the
                        // loading indicator again; no message is shown.
                        if (response.code() != 200) {
                            onFailure(null, null);
                            return;
                        }
                        NormalBody normalBody = response.body();
                        Gson gson = new Gson();
                        // Only body code 0 counts as success: data is parsed by Gson into
                        // PassengerBean and its name fills the name field. Any other code leaves
                        // the form unchanged.
                        if (normalBody.code == 0) {
                            PassengerBean passengerBean = gson.fromJson(normalBody.data, PassengerBean.class);
                            editFreName.setText(passengerBean.passengerName);
                        }
                    }
                });
    }

    private void showNoPhoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.notify));
        builder.setMessage(getResources().getString(R.string.no_phone_number));
        // The only button closes the dialog and leaves the user on the form to enter a phone.
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void backAction(View view) {
        super.backAction(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous address and contact stay in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == contactRequestCode) {
                orderPhone = data.getStringExtra("orderPhone");
                orderName = data.getStringExtra("orderName");
                editFreName.setText(orderName);
                editFrePhone.setText(orderPhone);
            } else if (requestCode == locationRequestCode) {
                // Missing coordinates default to 0, which the confirm step then treats as no
                // location chosen.
                lat = data.getDoubleExtra("lat", 0);
                lng = data.getDoubleExtra("lng", 0);
                detail = data.getStringExtra("detail");
                business = data.getStringExtra("business");
                // The shown text joins detail and business with two spaces, so detail "A" and
                // business "B" give "A  B". That exact string later becomes jingInfo.address.
                frePlace.setText(detail + "  " + business);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.fre_place_con:
                intent = new Intent(this, ManuallyLocateActivity.class);
                // The hint tells the locate screen which stop is being picked; an unknown or null
                // pos sends no hint.
                if ("start".equals(pos)) {
                    intent.putExtra("hint", getResources().getString(R.string.input_start));
                } else if ("jing".equals(pos)) {
                    intent.putExtra("hint", getResources().getString(R.string.input_midway));
                } else if ("end".equals(pos)) {
                    intent.putExtra("hint", getResources().getString(R.string.input_end));
                }
                startActivityForResult(intent, locationRequestCode);
                break;
            case R.id.fre_msg_confirm:
                intent = new Intent();
                // Either coordinate being 0 blocks the return. For example, lat 0 with lng 116.4
                // still shows the must-have-address toast.
                if (lat == 0 || lng == 0) {
                    ToastUtils.show(getResources().getString(R.string.must_have_addr));
                    return;
                }
                // Only start and end stops need a phone; a midway stop or a null pos may be
                // confirmed with the phone blank.
                if (pos != null && !pos.equals("jing") &&
                        StringUtils2.isBlank(editFrePhone.getText().toString())) {
                    showNoPhoneDialog();
                    return;
                }
                if (jingInfo == null) {
                    jingInfo = new JingInfo();
                }
                jingInfo.address = frePlace.getText().toString();
                jingInfo.phone = editFrePhone.getText().toString();
                jingInfo.contacts = editFreName.getText().toString();
                // Only length is checked, not format: 11 characters pass, while 12 are rejected
                // with a toast and the activity stays open.
                if (jingInfo.phone.length() > 11) {
                    ToastUtils.show(getString(R.string.phone_length_11));
                    return;
                }
                // The check above already returned when either coordinate was 0, so both are
                // copied here.
                if (0 != lat && 0 != lng) {
                    jingInfo.lat = lat;
                    jingInfo.lng = lng;
                }
                // The cast selects the Serializable overload of putExtra, so the caller can read
                // the stop back the way onCreate reads its input.
                intent.putExtra("jingInfo", (Serializable) jingInfo);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freight_fill_msg);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        // This is null when the caller passed no stop; the form then starts empty with lat and lng
        // at 0.
        jingInfo = (JingInfo) getIntent().getSerializableExtra("jingInfo");
        if (null != jingInfo) {
            frePlace.setText(jingInfo.address);
            if (StringUtils2.notBlank(jingInfo.phone)) {
                editFrePhone.setText(jingInfo.phone);
            }
            if (StringUtils2.notBlank(jingInfo.contacts)) {
                editFreName.setText(jingInfo.contacts);
            }
            // Copying the saved coordinates lets an existing stop be confirmed without choosing
            // the address again.
            lat = jingInfo.lat;
            lng = jingInfo.lng;
        }
        pos = getIntent().getStringExtra("pos");
        // A null pos gets the same hint as a midway stop, matching the confirm rule that only
        // start and end stops require a phone.
        if (pos == null || pos.equals("jing")) {
            editFrePhone.setHint(getResources().getString(R.string.input_phone2));
        } else {
            editFrePhone.setHint(getResources().getString(R.string.input_phone));
        }
        editFrePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup fires each time the text becomes exactly 11 characters, such as on
                // the eleventh digit. A twelfth character or a shorter number triggers nothing.
                if (StringUtils2.notBlank(s.toString()) && s.toString().length() == 11) {
                    FreightFillMsg.refreshPassengerName(FreightFillMsg.this, s.toString());
                }
            }
        });
        // All three views share onClick, which switches on the view id.
        frePhoneInstall.setOnClickListener(this);
        frePlaceCon.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }
}
