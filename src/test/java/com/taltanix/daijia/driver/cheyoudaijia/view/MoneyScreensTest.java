/*
 * Drives the withdrawal, turnover, rebate, referral, QR-code, password, settings, notice, city,
 * place-picking and weather screens under Robolectric. Each test seeds data through Store, Places
 * or Weather, opens a screen and then waits with Host.await until the screen's asynchronous load
 * shows the expected result. Most tests begin with login, which registers a driver with Store,
 * logs in through ApiService and saves the driver and settings records locally with the driverID
 * preference. Every test that logs in uses its own phone number, because Store is not reset in
 * this class and drivers from earlier tests remain.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.changePsw.ChangePswActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.config.AppConfig;
import app.util.ApiClient;
import backend.Places;
import backend.Store;
import backend.Weather;
import testsupport.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Money, account, notice, settings and place-picking screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyScreensTest {
    static {
        // Runs once when the class loads, before any test, so the ApiClient calls in login have a
        // backend to reach.
        Host.startBackend();
    }

    /** Creates the driver on the server and stores his login as the login screen does. */
    private static long login(String phone) throws Exception {
        // Gives a driver the daijia job type only; the turnover test passes "daijia,zhuanche" to
        // get a second tab.
        return login(phone, "daijia");
    }

    private static long login(String phone, String jobTypes) throws Exception {
        // The password "pw" is the one bbca sends just below; the returned id is what Store calls
        // such as addRebate and addOrder take.
        long id = Store.addDriver(phone, "pw", "李四");
        // Job types are set on the server before getSettings is called further down.
        Store.setJobTypes(id, jobTypes);
        ApiService api = ApiClient.createService(ApiService.class);
        // Only employToken is read from the login answer; every later call in this helper
        // authenticates with it.
        String token = api.bbca("d", phone, "pw", "3", "m", null, null, "1", "").execute()
                .body().data.getAsJsonObject().get("employToken").getAsString();
        DriverInfo info = new Gson().fromJson(api.getEmploy(token).execute().body().data, DriverInfo.class);
        // The token is put on the record before saveOrUpdate, so the locally saved driver carries
        // it.
        info.employToken = token;
        info.saveOrUpdate();
        // apply updates the in-memory preferences at once, so a screen opened right after can read
        // driverID even though the disk write is asynchronous.
        AppConfig.getInstance().getPreferences().edit().putLong("driverID", info.id).apply();
        SettingInfo settings = new Gson().fromJson(api.getSettings(token).execute().body().data, SettingInfo.class);
        settings.save();
        // The work car and job type from the server settings are copied onto the driver and
        // persisted through updateWorkTypeWorkCar.
        info.workCar = settings.workCar;
        info.driverJobType = settings.driverJobType;
        info.updateWorkTypeWorkCar();
        return id;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs the activity through create, start, postCreate, resume and visible; a null
        // intent opens the screen with no extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A click on a ButterKnife-bound view; its debouncing re-enables clicks on the next main-looper turn. */
    private static void click(View view) {
        // Idling first lets a re-enable queued by an earlier click run, so this click is not
        // swallowed by the debouncing.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void submit(ApplyTixian a, String money) {
        // Waits until the balance has loaded and the form is visible before filling it in; only
        // the amount varies between calls, and the bank fields are fixed.
        Host.await(() -> a.payBalance.getText().length() > 0 && a.editCon.getVisibility() == View.VISIBLE);
        a.editMoney.setText(money);
        a.editBank.setText("中国工商银行");
        a.editCardNo.setText("6222020000000000");
        a.editBankName.setText("北京支行");
        a.btnTixian.performClick();
    }

    @Test
    public void withdrawChecksQuotaRecordsRequestAndAsksForContract() throws Exception {
        long id = login("13910000001");
        // A rebate of 500 is the starting balance that the later check of 300 is measured against.
        Store.addRebate(id, 500);
        ApplyTixian a = open(ApplyTixian.class, null);
        submit(a, "50");
        // The amount of 50 is refused with the hint shown; the balance of 300 asserted below (500
        // − 200) shows nothing was deducted for it.
        assertEquals(View.VISIBLE, a.illegalHint.getVisibility());
        a.editMoney.setText("200");
        a.btnTixian.performClick();
        // The same screen is reused: a valid amount closes it.
        Host.await(a::isFinishing);
        assertEquals(300, Store.balance(id), 0.001);
        TixianActivity list = open(TixianActivity.class, null);
        // Only the accepted request of 200 appears in the withdrawal list.
        Host.await(() -> list.items.size() == 1);

        // With withdrawContract on, a submission is expected to ask for a contract first; the
        // finally block turns it off again so later tests see the default.
        Store.settings.put("withdrawContract", true);
        try {
            ApplyTixian b = open(ApplyTixian.class, null);
            submit(b, "100");
            Host.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Tapping the dialog's positive button starts a screen whose "url" extra is expected
            // to point at the contract.
            Host.await(() -> shadowOf(b).peekNextStartedActivity() != null);
            assertTrue(shadowOf(b).getNextStartedActivity().getStringExtra("url").contains("contract"));
        } finally {
            Store.settings.put("withdrawContract", false);
        }
    }

    @Test
    public void turnoverPaymentsRebatesAndReferrals() throws Exception {
        // Gives the driver two job types, so the screen has a daijia tab and a zhuanche tab.
        long id = login("13910000002", "daijia,zhuanche");
        Store.addOrder(id, "daijia", Map.of("payed", true, "realCash", 88.0, "fromPlace", "甲", "toPlace", "乙"));
        Store.addOrder(id, "zhuanche", Map.of("payed", true, "realCash", 66.0, "fromPlace", "丙", "toPlace", "丁"));
        Store.addOrder(id, "zhuanche", Map.of("payed", true, "realCash", 55.0, "fromPlace", "丁", "toPlace", "丙"));
        Store.addRebate(id, 30);
        Store.addReferral(id, "王五", "13800000009");
        LiuShuiActivity turnover = open(LiuShuiActivity.class, new Intent().putExtra("type", "today"));
        // The "today" list starts on daijia, so only the single daijia order is shown.
        Host.await(() -> turnover.adapter.getItemCount() == 1);
        // With job types "daijia,zhuanche", the paotui tab stays hidden.
        assertEquals(View.GONE, turnover.paotui.getVisibility());
        // Switching to zhuanche lists its two orders; click idles the looper around the tap
        // because of the debouncing.
        click(turnover.zhuanche);
        Host.await(() -> turnover.adapter.getItemCount() == 2);
        DetailActivity payments = open(DetailActivity.class, null);
        Host.await(() -> payments.adapter.getItemCount() == 1);
        RebateActivity rebates = open(RebateActivity.class, null);
        // The rebate of 30 is shown as the text "30.0".
        Host.await(() -> rebates.rebate_number.getText().toString().equals("30.0"));
        MyReferrerActivity referrals = open(MyReferrerActivity.class, null);
        // The single referral added above gives a count of "1".
        Host.await(() -> referrals.tvNumber.getText().toString().equals("1"));
    }

    @Test
    public void turnoverShowsEachOrderOnceAfterComingBackFromALaterPage() throws Exception {
        // With 15 orders, a page size of 10 gives a full first page and a second page of 5.
        long id = login("13910000009");
        for (int i = 0; i < 15; i++) {
            Store.addOrder(id, "daijia", Map.of("payed", true, "realCash", 10.0 + i, "fromPlace", "甲", "toPlace", "乙"));
        }
        org.robolectric.android.controller.ActivityController<LiuShuiActivity> screen =
                Robolectric.buildActivity(LiuShuiActivity.class, new Intent().putExtra("type", "today")).setup();
        LiuShuiActivity turnover = screen.get();
        // The first page loads 10 orders.
        Host.await(() -> !turnover.swipeRefreshLayout.isRefreshing() && turnover.orders.size() == 10);
        // the second page, as a scroll to the bottom asks for it
        turnover.page = 1;
        turnover.loadData(turnover.businessType, turnover.type);
        // The second page appends 5, giving 15.
        Host.await(() -> !turnover.swipeRefreshLayout.isRefreshing() && turnover.orders.size() == 15);
        // an order detail is opened and closed again
        screen.pause().stop().restart().start().resume();
        // The restart reloads from the first page, so the list is back to 10, not 15 or 25.
        Host.await(() -> !turnover.swipeRefreshLayout.isRefreshing() && turnover.orders.size() == 10);
        // Ten distinct ids among ten items shows that no order from the earlier pages was kept
        // alongside the reload.
        assertEquals(10, turnover.orders.stream().map(o -> o.orderId).distinct().count());
    }

    @Test
    public void qrCodeAndShare() throws Exception {
        login("13910000003");
        MyQRCodeActivity a = open(MyQRCodeActivity.class, null);
        // Sharing is tested only after the QR bitmap exists.
        Host.await(() -> a.qrBitmap != null);
        click(a.findViewById(R.id.share_sms));
        // The SMS share starts an activity whose data is the bare "smsto:" URI.
        assertEquals("smsto:", shadowOf(a).getNextStartedActivity().getDataString());
        click(a.findViewById(R.id.share_QQ));
        // The QQ share ends in the share_error toast rather than starting anything.
        assertEquals(a.getString(R.string.share_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() throws Exception {
        login("13910000004");
        ChangePswActivity a = open(ChangePswActivity.class, null);
        a.oldPassword.setText("pw");
        a.newPassword.setText("new1");
        // A confirmation that differs from the new password is refused with the psw_not_same toast
        // before anything is sent.
        a.confirmPassword.setText("new2");
        click(a.findViewById(R.id.change_confirm));
        assertEquals(a.getString(R.string.psw_not_same), ShadowToast.getTextOfLatestToast());
        a.confirmPassword.setText("new1");
        click(a.findViewById(R.id.change_confirm));
        Host.await(a::isFinishing);
        // A login with "new1" returning code 0 shows the server accepted the new password.
        assertEquals(0, ApiClient.createService(ApiService.class)
                .bbca("d", "13910000004", "new1", "3", "m", null, null, "1", "").execute().body().code);
    }

    @Test
    public void settingsPersistMoreOpensEntriesAboutShowsDevicePanel() throws Exception {
        login("13910000005");
        SetUpActivity setUp = open(SetUpActivity.class, null);
        setUp.voiceSwitch.setChecked(false);
        // A fresh instance reads the switch as off, so the change was stored rather than kept only
        // in the view.
        assertFalse(open(SetUpActivity.class, null).voiceSwitch.isChecked());

        MoreActivity more = open(MoreActivity.class, null);
        // The item is looked up by its label, so the test does not depend on the grid's order.
        int setting = more.adapter.items.indexOf(more.getString(R.string.more_setting));
        // getView with a null convertView builds a new item view, whose click should start the
        // settings screen.
        more.adapter.getView(setting, null, more.gridView).performClick();
        assertEquals(SetUpActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        AboutUsActivity about = open(AboutUsActivity.class, null);
        assertEquals("1.0", about.versionTxt.getText().toString());
        // Six taps on the logo are what reveal the device panel, which is expected to include the
        // driver's phone.
        for (int i = 0; i < 6; i++) {
            click(about.findViewById(R.id.image_logo));
        }
        assertEquals(View.VISIBLE, about.showPhoneDataLayout.getVisibility());
        assertTrue(about.show_phone_all_data.getText().toString().contains("13910000005"));
    }

    @Test
    public void noticesReadAllAndAnnouncements() throws Exception {
        long id = login("13910000006");
        Store.addNotice(id, "第一条");
        Store.addNotice(id, "第二条");
        Store.addAnnouncement("公告", "内容");
        MessageActivity messages = open(MessageActivity.class, null);
        // Waits for both notices to load with the first still unread, so the read-all step below
        // makes a visible change.
        Host.await(() -> messages.notices.size() == 2 && !messages.notices.get(0).hasRead);
        messages.readAllMenu.performClick();
        // The read-all popup's content view is the action itself; clicking it should mark every
        // notice as read.
        messages.readAllPopup.getContentView().performClick();
        Host.await(() -> messages.notices.size() == 2 && messages.notices.get(0).hasRead && messages.notices.get(1).hasRead);
        NoticeActivity notices = open(NoticeActivity.class, null);
        Host.await(() -> notices.gongGaoList.size() >= 1);
        // The details screen has to open without any extras.
        assertNotNull(open(MessageDetailsActivity.class, null));
    }

    @Test
    public void pickCityByNameAndPlaceOnTheMap() throws Exception {
        login("13910000007");
        CityActivity city = open(CityActivity.class, null);
        // Waits until the letter index has a "B" entry, meaning the city list has finished
        // loading.
        Host.await(() -> city.letterPositions.containsKey("B"));
        city.searchInput.setText("成都");
        // Searching "成都" leaves two displayed entries, and position 1 is the one that returns
        // "成都".
        assertEquals(2, city.displayCities.size());
        city.cityListView.performItemClick(city.cityAdapter.getView(1, null, city.cityListView), 1, 1);
        assertEquals("成都", shadowOf(city).getResultIntent().getStringExtra("city"));

        ManuallyLocateActivity place = open(ManuallyLocateActivity.class, null);
        // Waits until the screen has a location.
        Host.await(() -> place.latitude != 0);
        place.currentPositionView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(place).getResultCode());
        // Tapping the current position returns RESULT_OK with the screen's own latitude in "lat".
        assertEquals(place.latitude, shadowOf(place).getResultIntent().getDoubleExtra("lat", 0), 0);
    }

    @Test
    public void cityListReachesTheAdapterOnlyOnTheMainThread() throws Exception {
        CityActivity city = open(CityActivity.class, null);
        // loadRunnable runs on a separate thread, and join waits for everything it does on that
        // thread before the counts are compared.
        Thread loader = new Thread(city.loadRunnable);
        loader.start();
        loader.join();
        // a layout pass throws when the adapter's count differs from the one the list was told
        assertEquals(city.cityListView.getCount(), city.cityAdapter.getCount());
    }

    @Test
    public void placesAroundTheMapCentreByKeywordInTheCityAndInAPickedCity() throws Exception {
        login("13910000008");
        // Only the 杭州 places are near the map centre; of these, only 西湖文化广场 is listed at first.
        Places.add("杭州", "西湖文化广场", "中山北路1号", "", 30.001, 120.0);
        Places.add("杭州", "杭州东站", "天城路1号", "", 30.29, 120.21);
        Places.add("贵阳", "贵阳北站", "北站路1号", "", 26.62, 106.68);
        Places.add("贵阳", "贵阳东站", "东站路1号", "", 26.60, 106.76);
        ManuallyLocateActivity place = open(ManuallyLocateActivity.class, null);
        Host.await(() -> place.poiInfos.size() == 1);
        assertEquals("当前位置：西湖文化广场", place.currentPositionView.getText().toString());
        assertEquals("杭州", place.cityNameView.getText().toString());

        place.searchEdit.setText("站");
        // Searching "站" within 杭州 matches 杭州东站 only, because the 贵阳 stations belong to another
        // city.
        Host.await(() -> place.poiInfos.size() == 1 && place.poiInfos.get(0).name.equals("杭州东站"));

        click(place.cityContainer);
        // Hands the screen the result the city picker would return, choosing 贵阳.
        shadowOf(place).receiveResult(shadowOf(place).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("city", "贵阳"));
        // the map moves to the middle of the city's places
        Host.await(() -> Math.abs(place.latitude - 26.61) < 1e-9);
        // The centre is the mean of 贵阳's two places: latitude (26.62 + 26.60) / 2 = 26.61 and
        // longitude (106.68 + 106.76) / 2 = 106.72.
        assertEquals(106.72, place.longitude, 1e-9);
        place.searchEdit.setText("站");
        // Searching "站" in 贵阳 now lists both of its stations.
        Host.await(() -> place.poiInfos.size() == 2);
        place.poiListView.performItemClick(null, 1, 1);
        // Clicking list position 1 returns 贵阳东站 in the "business" extra.
        assertEquals("贵阳东站", shadowOf(place).getResultIntent().getStringExtra("business"));
    }

    @Test
    public void weatherShowsTodayAndTomorrowOfTheStoredCity() {
        // Today's values are 28, 18, 晴 and tomorrow's are 25, 16, 小雨; no login is needed, because
        // the city comes from the "city" preference.
        Weather.set("杭州", new Object[]{28, 18, "晴"}, new Object[]{25, 16, "小雨"});
        AppConfig.getInstance().getPreferences().edit().putString("city", "杭州").apply();

        WeatherActivity w = open(WeatherActivity.class, null);
        Host.await(() -> w.today_temperature.getText().length() > 0);

        assertEquals("杭州", w.weather_city.getText().toString());
        // Only today's first number, 28, is shown as the temperature.
        assertEquals("28°", w.today_temperature.getText().toString());
        // Tomorrow's 25 and 16 are shown with the lower value first, as "16°/25°".
        assertEquals("16°/25°", w.tomorrow_temperature.getText().toString());
        assertEquals("小雨", w.tomorrow_type.getText().toString());
    }
}
