/*
 * Builds make-up orders under Robolectric for each business type. signIn stores a driver both in
 * the backend and on the phone, then opens MakeUpActivity. A test fills one fragment's form,
 * answers the screens it opens for results, and submits. flowOpened then checks that the matching
 * flow screen was started and the order was kept locally, and Store.order reads the fields the
 * server received. The helpers are static so FeeRuleTest and other tests reuse them.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.JingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.dj.DJFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.hy.HYFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.daijia.DaijiaFragment;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.huoyun.HuoyunFragment;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.paotui.PaotuiFragment;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.zhuanche.ZhuancheFragment;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.zhuanxian.ZhuanxianFragment;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.pt.PtUpFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.zc.ZCFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.zx.ZXFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.FeeChoiceActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.FreightFillMsg;
import com.taltanix.daijia.driver.cheyoudaijia.view.ManuallyLocateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

import app.config.AppConfig;
import backend.MakeUp;
import backend.Places;
import backend.Store;
import testsupport.Host;

import static com.taltanix.daijia.driver.cheyoudaijia.mvp.zc.ZhuancheFlowTest.sendLocation;
import static com.taltanix.daijia.driver.cheyoudaijia.mvp.zc.ZhuancheFlowTest.subStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders the driver makes up himself, one per business type, from the make-up screen to the order
 * on the server, kept on the phone, and its flow screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeUpTest {
    static {
        // Runs once per class load, before any test, so every test talks to the same backend.
        Host.startBackend();
    }

    /**
     * Counts sign-ins across the whole class so each driver gets a phone number not used before.
     */
    private static int drivers;

    /** A logged-in driver of these job types with a car for each, at a known fix; returns the id. */
    static long signIn(String jobTypes) throws Exception {
        // The counter is zero-padded to four digits, so the first call gives 13555000001 and the
        // second 13555000002.
        String phone = String.format("1355500%04d", ++drivers);
        long id = Store.addDriver(phone, "pw", "王师傅");
        DriverInfo info = new DriverInfo();
        info.id = id;
        info.realName = "王师傅";
        info.phone = phone;
        info.companyId = 1;
        info.driverJobType = jobTypes;
        info.carName_zhuan = "帕萨特";
        info.carTypeName_freight = "厢式货车";
        info.carName_zhuanxian = "别克GL8";
        // Logs in through the API with the new phone and password, then takes employToken from the
        // response's data object. The call runs synchronously on the test thread.
        info.employToken = app.util.ApiClient.createService(ApiService.class)
                .bbca("device", phone, "pw", "3", "model", null, null, "1", "").execute()
                .body().data.getAsJsonObject().get("employToken").getAsString();
        // The record is saved before updateWorkTypeWorkCar runs, so the job types and car names
        // set above are in place for it.
        info.saveOrUpdate();
        info.updateWorkTypeWorkCar();
        // commit writes synchronously, so the activity opened next sees driverID. lastAddr later
        // shows up as the daijia order's starting place.
        AppConfig.getInstance().getPreferences().edit().putLong("driverID", id).putString("lastAddr", "火车站").commit();
        SettingInfo settings = new SettingInfo();
        settings.allowPayRule = true;
        settings.allowDjx = true;
        settings.bookTimeZhuanxian = 30;
        settings.save();
        BDLocation here = new BDLocation();
        here.setLatitude(26.58);
        here.setLongitude(106.71);
        // Gives every test the same current position for estimates and distances.
        DriverApp.getInstance().setBdLocation(here);
        return id;
    }

    static MakeUpActivity open(Intent intent) {
        return Robolectric.buildActivity(MakeUpActivity.class, intent).setup().get();
    }

    static <T extends View> T click(T view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted, so assertions right after see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** Taps item i of a list once it is laid out. */
    static void tap(RecyclerView list, int i) {
        // Nothing lays the list out in a test. Measuring it 1080 wide and up to 1920 tall, then
        // laying it out, creates the view holders. Without this, findViewHolderForAdapterPosition
        // finds no holder for the item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        click(list.findViewHolderForAdapterPosition(i).itemView);
    }

    /** Answers the screen the form opened for a result (a place picker, say) with data. */
    static Intent answer(Activity host, Class<?> screen, Intent data) {
        // Takes the next screen started for a result and checks it is the expected one. It then
        // delivers RESULT_OK with data as if the user had chosen, and returns the sent intent so
        // callers can check what the form passed.
        ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(screen.getName(), sent.intent.getComponent().getClassName());
        shadowOf(host).receiveResult(sent.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        return sent.intent;
    }

    static Intent place(double lat, double lng, String name) {
        // The extra keys match what the place pickers answer with: latitude, longitude and the
        // place name under "business".
        return new Intent().putExtra("lat", lat).putExtra("lng", lng).putExtra("business", name);
    }

    /** Picks "now" in the time picker. */
    static void now(View timeButton) {
        click(timeButton);
        // Confirming without changing the picker keeps its preset value, which the tests treat as
        // "now".
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
    }

    /** Types into the dialog's input and confirms. */
    static void type(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_money)).setText(text);
        // edit_money is the input field the dialogs share, whether for an amount, a remark or an
        // errand's content.
        click(dialog.findViewById(R.id.positiveButton));
    }

    /** The flow screen opened for the new order; returns its order id. */
    static long flowOpened(Activity host, Class<?> flow, String type) {
        // The make-up screen finishes once the order is made. The next started intent must name
        // the flow class and order type, and its orderId must already exist locally under that
        // type.
        Host.await(host::isFinishing);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(flow.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getStringExtra("orderType"));
        long orderId = next.getLongExtra("orderId", 0);
        assertTrue(DynamicOrder.isExits(orderId, type));
        return orderId;
    }

    @Test
    public void tabsFollowTheDriversJobTypesAndDoNotOverlap() throws Exception {
        // freight is shown by the huoyun tab; paotui and zhuanxian are not among the job types, so
        // their tabs are gone.
        signIn("zhuanche,daijia,freight");
        MakeUpActivity a = open(null);
        assertTrue(a.zhuancheBtn.isChecked());
        assertEquals(View.VISIBLE, a.daijiaBtn.getVisibility());
        assertEquals(View.VISIBLE, a.huoyunBtn.getVisibility());
        assertEquals(View.GONE, a.paotuiBtn.getVisibility());
        assertEquals(View.GONE, a.zhuanxianBtn.getVisibility());
        // Each tab click hides the fragment shown before it, so only one form is visible at a
        // time.
        click(a.daijiaBtn);
        assertTrue(a.zhuancheFragment.isHidden());
        assertFalse(a.daijiaFragment.isHidden());
        click(a.huoyunBtn);
        assertTrue(a.daijiaFragment.isHidden());
        click(a.zhuancheBtn);
        assertFalse(a.zhuancheFragment.isHidden());
        assertTrue(a.huoyunFragment.isHidden());
    }

    @Test
    public void aDriverWithoutJobTypesIsTurnedAway() throws Exception {
        // An empty job type list leaves nothing to show, so the screen closes with a toast.
        signIn("");
        MakeUpActivity a = open(null);
        assertTrue(a.isFinishing());
        assertTrue(ShadowToast.showedToast(a.getString(R.string.no_job_type)));
    }

    @Test
    public void aDriverIdWithoutAStoredRecordIsTurnedAway() throws Exception {
        signIn("daijia");
        // Points driverID at an id signIn never stored. The screen closes before any fragment is
        // made, so daijiaFragment stays null.
        AppConfig.getInstance().getPreferences().edit().putLong("driverID", 987654L).commit();
        MakeUpActivity a = open(null);
        assertTrue(a.isFinishing());
        assertNull(a.daijiaFragment);
    }

    @Test
    public void eachFormRefusesAnIncompleteOrderWithItsOwnMessage() throws Exception {
        signIn("zhuanche,freight,paotui");
        MakeUpActivity a = open(null);
        // The time is picked so that the phone number is what the zhuanche form finds missing.
        now(a.zhuancheFragment.orderTimeBtn);
        click(a.zhuancheFragment.orderCreateBtn);
        assertEquals(a.getString(R.string.input_user_phone), ShadowToast.getTextOfLatestToast());
        click(a.huoyunBtn);
        click(a.huoyunFragment.orderCreateBtn);
        assertEquals(a.getString(R.string.start_must_addr_phone), ShadowToast.getTextOfLatestToast());
        click(a.paotuiBtn);
        // The errand form loads its types first, so the test waits before filling it.
        Host.await(() -> a.paotuiFragment.selectedType != null);
        now(a.paotuiFragment.orderTimeBtn);
        click(a.paotuiFragment.orderCreateBtn);
        assertEquals(a.getString(R.string.input_user_phone), ShadowToast.getTextOfLatestToast());
        // All three refusals happened before any order was stored on the phone.
        assertTrue(DynamicOrder.findAll().isEmpty());
    }

    @Test
    public void aVoiceOrderPrefillsTheZhuancheForm() throws Exception {
        // The driver does only daijia, yet a voice order opens the zhuanche form. The business
        // tabs are hidden and no daijia fragment is made.
        signIn("daijia");
        VoiceOrder voice = new VoiceOrder();
        voice.id = 5L;
        voice.passengerPhone = "13912345678";
        MakeUpActivity a = open(new Intent().putExtra("voiceOrder", voice));
        assertEquals(View.GONE, a.businessCon.getVisibility());
        assertNull(a.daijiaFragment);
        assertEquals(View.VISIBLE, a.zhuancheFragment.voiceCon.getVisibility());
        assertEquals("13912345678", a.zhuancheFragment.orderPhone.getText().toString());
    }

    @Test
    public void daijiaOrderWithRuleAndEstimateIsCreatedAndOpensItsFlow() throws Exception {
        signIn("daijia");
        MakeUpActivity a = open(null);
        DaijiaFragment f = a.daijiaFragment;
        now(f.orderTimeBtn);
        f.orderPhone.setText("13900000001");
        // An estimate exists before any destination is chosen. It reads 20.0 here.
        Host.await(() -> f.esMoneyResult != null);
        assertEquals("20.0", f.esMoenyText.getText().toString());
        f.orderContractEdit.setText("李先生");

        click(f.changeCalc);
        // changeCalc opens the fee rule picker in make-up mode. The answered id and name become
        // the order's rule.
        Intent asked = answer(a, FeeChoiceActivity.class, new Intent().putExtra("ruleAreaId", 7L).putExtra("ruleName", "夜间规则"));
        assertTrue(asked.getBooleanExtra("fromMakeUp", false));
        assertEquals("夜间规则", f.ruleName.getText().toString());
        click(f.changeCalc);
        // The second opening passes id 7 back, so the picker can mark the rule already chosen.
        assertEquals(7L, shadowOf(a).getNextStartedActivityForResult().intent.getLongExtra("ruleAreaId", -1));

        click(f.endLocBtn);
        answer(a, ManuallyLocateActivity.class, place(26.68, 106.81, "龙洞堡机场"));
        // Waiting for the estimate's mileage to equal the form's mileage makes sure the estimate
        // was redone for the new destination, not left from before.
        Host.await(() -> f.mileage > 0 && f.esMoneyResult.mileage == f.mileage);
        assertEquals(View.VISIBLE, f.about.getVisibility());
        click(f.orderCreateBtn);
        long orderId = flowOpened(a, DJFlowActivity.class, "daijia");
        Map<String, Object> order = Store.order(orderId);
        assertEquals("火车站", order.get("fromPlace"));
        assertEquals("龙洞堡机场", order.get("toPlace"));
        assertEquals("13900000001", order.get("passengerPhone"));
        // The server receives the rule id as the string "7".
        assertEquals("7", order.get("areaId"));
        assertEquals(true, order.get("djxNeed"));
        // The budget sent is the estimate's money, converted with String.valueOf.
        assertEquals(String.valueOf(f.esMoneyResult.money), order.get("budgetPay"));
        assertEquals("龙洞堡机场", DJOrder.findByID(orderId).toPlace);
    }

    @Test
    public void daijiaWithoutDestinationCreatesNothing() throws Exception {
        signIn("daijia");
        MakeUpActivity a = open(null);
        DaijiaFragment f = a.daijiaFragment;
        now(f.orderTimeBtn);
        f.orderPhone.setText("13900000002");
        click(f.orderCreateBtn);
        // Without a destination the form stops at a toast, stores nothing, and stays open.
        assertTrue(ShadowToast.showedToast(a.getString(R.string.please_choice_end)));
        assertTrue(DynamicOrder.findAll().isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void zhuancheAirportPickupIsEstimatedAndCreatedWithANewPassengerAndItsFlowOpens() throws Exception {
        signIn("zhuanche");
        // A city is set and an airport place is added for it, so choosing the airport pickup type
        // can fill in the start.
        AppConfig.getInstance().getPreferences().edit().putString("city", "贵阳").commit();
        Places.add("贵阳", "龙洞堡机场", "机场路1号", "", 26.54, 106.80);
        MakeUpActivity a = open(null);
        ZhuancheFragment f = a.zhuancheFragment;
        Host.await(() -> f.selectedType != null);
        assertEquals("立即用车", f.selectedType.typeName);
        // Item 0 is the default immediate type. Item 1 switches to airport pickup, which fills the
        // start with the airport and shows the flight number field.
        tap(f.subMenuRecycler, 1);
        assertEquals("接机", f.selectedType.typeName);
        Host.await(() -> "龙洞堡机场".equals(f.orderLocBtn.getText().toString()));
        assertEquals(View.VISIBLE, f.trainOrAirPlaneEdit.getVisibility());
        assertEquals(a.getString(R.string.flight_no), f.trainOrAirPlaneEdit.getHint().toString());
        f.trainOrAirPlaneEdit.setText("CA1234");
        now(f.orderTimeBtn);
        click(f.endLocBtn);
        answer(a, ManuallyLocateActivity.class, place(26.68, 106.81, "花果园"));
        Host.await(() -> f.mileage > 0);
        f.orderPhone.setText("13900000003");
        // The fee is estimated only once the phone is typed and the mileage is known.
        Host.await(() -> f.feeResult != null);
        f.orderContractEdit.setText("赵女士");
        click(f.orderCreateBtn);
        long orderId = flowOpened(a, ZCFlowActivity.class, "zhuanche");
        Map<String, Object> order = Store.order(orderId);
        assertEquals("CA1234", order.get("flightNo"));
        // The pickup type is sent as service type "2". The flow screen below shows the same type
        // name.
        assertEquals("2", order.get("serviceTypeId"));
        assertEquals("赵女士", order.get("passengerName"));
        assertEquals("龙洞堡机场", order.get("fromPlace"));
        assertEquals("花果园", ZCOrder.findByID(orderId).toPlace);
        ZCFlowActivity flow = Robolectric.buildActivity(ZCFlowActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("orderType", "zhuanche")).setup().get();
        assertEquals("接机", flow.begin_type.getText().toString());
    }

    @Test
    public void freightWithWayPointReturnPaymentAndRemarkIsCreated() throws Exception {
        signIn("freight");
        MakeUpActivity a = open(null);
        HuoyunFragment f = a.huoyunFragment;
        click(f.startPlaceLayout);
        // Each place is answered from FreightFillMsg with a JingInfo holding address, phone and
        // coordinates. A way point may have no phone.
        answer(a, FreightFillMsg.class, jing("南明区仓库", "13900000004", 26.58, 106.71));
        // add_jing adds a way point row. Tapping that row opens the same fill-in screen for it.
        click(f.add_jing);
        tap(f.jing_recycler, 0);
        answer(a, FreightFillMsg.class, jing("云岩区门店", "", 26.60, 106.72));
        click(f.endPlaceLayout);
        answer(a, FreightFillMsg.class, jing("观山湖区", "13900000005", 26.64, 106.63));
        Host.await(() -> f.esMoneyResult != null);
        // Asking for payment to be collected opens an amount dialog. The amount then shows on the
        // form and is sent as payMount with receivedPay set.
        click(f.need_return_money);
        type("200");
        assertEquals("200", f.huikuan_money.getText().toString());
        assertEquals(View.VISIBLE, f.huikuan_money.getVisibility());
        click(f.remarkButton);
        type("易碎品");
        now(f.orderTimeBtn);
        click(f.orderCreateBtn);
        long orderId = flowOpened(a, HYFlowActivity.class, "freight");
        Map<String, Object> order = Store.order(orderId);
        assertEquals(true, order.get("receivedPay"));
        assertEquals("200.0", order.get("payMount"));
        assertEquals("易碎品", order.get("memo"));
        // The way point travels as a single string that contains its address.
        assertTrue(((String) order.get("waypoint")).contains("云岩区门店"));
        assertEquals("南明区仓库", HYOrder.findByID(orderId).fromPlace);
    }

    static Intent jing(String address, String phone, double lat, double lng) {
        JingInfo info = new JingInfo();
        info.address = address;
        info.phone = phone;
        info.lat = lat;
        info.lng = lng;
        // The cast chooses the Serializable overload of putExtra.
        return new Intent().putExtra("jingInfo", (Serializable) info);
    }

    @Test
    public void errandOfTheFirstTypeIsCreatedWithItsContent() throws Exception {
        signIn("paotui");
        MakeUpActivity a = open(null);
        PaotuiFragment f = a.paotuiFragment;
        Host.await(() -> f.selectedType != null);
        now(f.orderTimeBtn);
        click(f.orderContentBtn);
        type("取文件");
        f.orderPhone.setText("13900000006");
        f.orderContractEdit.setText("孙先生");
        click(f.endLocBtn);
        answer(a, ManuallyLocateActivity.class, place(26.62, 106.70, "省政府"));
        Host.await(() -> f.esMoneyCon.getVisibility() == View.VISIBLE && f.mileage > 0);
        click(f.orderCreateBtn);
        // Errand orders use "errand" as their order type, while the job type is paotui.
        long orderId = flowOpened(a, PtUpFlowActivity.class, "errand");
        Map<String, Object> order = Store.order(orderId);
        // No type was tapped, so the first errand type, id "1", is sent. The content typed goes in
        // as memo.
        assertEquals("1", order.get("orderTypeId"));
        assertEquals("取文件", order.get("memo"));
        assertEquals("省政府", PTOrder.findByID(orderId).toPlace);
    }

    @Test
    public void errandRouteIsShownOnAPhoneWithADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        // A German locale writes decimals with a comma. The route's mileage must still be shown,
        // and the old locale is restored in finally so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            signIn("paotui");
            MakeUpActivity a = open(null);
            PaotuiFragment f = a.paotuiFragment;
            Host.await(() -> f.selectedType != null);
            click(f.endLocBtn);
            answer(a, ManuallyLocateActivity.class, place(26.62, 106.70, "省政府"));
            Host.await(() -> f.mileage > 0);
            assertEquals(View.VISIBLE, f.mileageText.getVisibility());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void zhuanxianCarpoolForThreeIsPricedOnTheLineAndCreated() throws Exception {
        long driverId = signIn("zhuanxian");
        // The line is given prices of 100.0 and 400.0. The tests below show 100.0 per passenger
        // for carpool and 400.0 for a whole car.
        MakeUp.addLine(driverId, "贵阳", "遵义", 100.0, 400.0, null);
        MakeUpActivity a = open(null);
        ZhuanxianFragment f = a.zhuanxianFragment;
        Host.await(() -> "100.0".equals(f.esMoenyText.getText().toString()));
        // The line offers two order types: carpool first, charter second.
        assertEquals(2, f.types.size());
        assertEquals("遵义", f.zhuanxian_end_city.getText().toString());
        click(f.cus_no);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.num_picker)).setValue(3);
        click(picker.findViewById(R.id.ensure));
        // Three passengers at 100.0 each give 300.0.
        assertEquals("300.0", f.esMoenyText.getText().toString());
        now(f.orderTimeBtn);
        click(f.zhuanxian_end_addr);
        // The destination picker is told the line's end city.
        assertEquals("遵义", answer(a, ManuallyLocateActivity.class, place(27.70, 106.92, "遵义站")).getStringExtra("city"));
        f.orderPhone.setText("13900000007");
        f.orderContractEdit.setText("周先生");
        click(f.orderCreateBtn);
        long orderId = flowOpened(a, ZXFlowActivity.class, "zhuanxian");
        Map<String, Object> order = Store.order(orderId);
        // Carpool is sent as zxOrderType "0", with the passenger count and the multiplied price.
        assertEquals("0", order.get("zxOrderType"));
        assertEquals("3", order.get("peopleNumber"));
        assertEquals("300.0", order.get("budgetPay"));
        assertEquals("遵义站", ZXOrder.findByID(orderId).toPlace);

        // its flow charges the line's price for each of the 3, as for a dispatched order
        ZXFlowActivity flow = Robolectric.buildActivity(ZXFlowActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("orderType", "zhuanxian")).setup().get();
        click(flow.findViewById(R.id.to_appointment));
        flow.onSlideComplete();
        Host.await(() -> subStatus(orderId, "zhuanxian") == 7);
        click(flow.findViewById(R.id.start_click_go));
        Host.await(() -> subStatus(orderId, "zhuanxian") == 3);
        sendLocation();
        TextView fee = flow.findViewById(R.id.go_service_money);
        Host.await(() -> fee.getText().toString().equals("300.0"));
    }

    @Test
    public void zhuanxianCharterAfterACarpoolOfFourIsPricedForOneCar() throws Exception {
        long driverId = signIn("zhuanxian");
        MakeUp.addLine(driverId, "贵阳", "遵义", 100.0, 400.0, null);
        ZhuanxianFragment f = open(null).zhuanxianFragment;
        Host.await(() -> "100.0".equals(f.esMoenyText.getText().toString()));
        click(f.cus_no);
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.num_picker)).setValue(4);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ensure));
        // Switching to charter resets the count to one car and prices it at 400.0, not 4 × 100.0.
        tap(f.subMenuRecycler, 1);
        assertEquals("1辆", f.cus_no.getText().toString());
        assertEquals("400.0", f.esMoenyText.getText().toString());
    }

    @Test
    public void zhuanxianOrderGoesToThePhoneTypedAfterAPassengerWasFound() throws Exception {
        long driverId = signIn("zhuanxian");
        // The charter price is null here. Only the carpool price of 100.0 is used.
        MakeUp.addLine(driverId, "贵阳", "遵义", 100.0, null, null);
        app.api.ApiClient.getInstance().passengerApi.createPassenger("13900000008", 1L, "公司", "k", "钱先生", "司机补单")
                .toBlocking().first();
        MakeUpActivity a = open(null);
        ZhuanxianFragment f = a.zhuanxianFragment;
        Host.await(() -> "100.0".equals(f.esMoenyText.getText().toString()));
        now(f.orderTimeBtn);
        click(f.zhuanxian_end_addr);
        answer(a, ManuallyLocateActivity.class, place(27.70, 106.92, "遵义站"));
        f.orderPhone.setText("13900000008");
        // Typing a known number makes the form look up that passenger. The test waits for the
        // lookup before changing the number.
        Host.await(() -> f.passenger != null);
        f.orderPhone.setText("139000000091");
        f.orderContractEdit.setText("周先生");
        click(f.orderCreateBtn);
        long orderId = flowOpened(a, ZXFlowActivity.class, "zhuanxian");
        // The order goes to the number typed last, not to the passenger found earlier.
        assertEquals("139000000091", Store.order(orderId).get("passengerPhone"));
        assertEquals("周先生", Store.order(orderId).get("passengerName"));
    }

    @Test
    public void zhuanxianWithoutPhoneCreatesNothing() throws Exception {
        long driverId = signIn("zhuanxian");
        MakeUp.addLine(driverId, "贵阳", "安顺", 60.0, null, null);
        MakeUpActivity a = open(null);
        ZhuanxianFragment f = a.zhuanxianFragment;
        // With the time picked but no phone, the zhuanxian form refuses as the others do and
        // stores nothing.
        now(f.orderTimeBtn);
        click(f.orderCreateBtn);
        assertTrue(ShadowToast.showedToast(a.getString(R.string.input_user_phone)));
        assertTrue(DynamicOrder.findAll().isEmpty());
    }
}
