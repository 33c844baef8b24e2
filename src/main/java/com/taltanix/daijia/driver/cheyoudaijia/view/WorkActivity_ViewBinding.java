/*
 * Finds the views of the work screen inside a root view, stores each one in the matching field of
 * a WorkActivity, and attaches click listeners that pass taps on to methods of that activity;
 * unbind later reverses this. The constructor does all lookups in one pass and stops with an
 * exception at the first id that is absent or of the wrong type, so the layout must already be
 * inflated under the root before construction. The constructor and unbind share two kinds of
 * state: the target reference, and one View field per clickable view, kept so unbind can detach
 * each listener. unbind may run once; a second call throws.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.widget.RotateImageView;

public class WorkActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in and whose handler methods receive clicks. It is set in the
   * constructor and nulled by unbind, which also reads that null as the sign that bindings were
   * already cleared.
   */
  public WorkActivity target;

  /**
   * Each of these fields keeps the clickable view found for one handler, so unbind can remove its
   * listener. Views for closeMsg, myBalcnce, btnTest, toRecharge, closeMsg2 and the drawer and
   * menu handlers exist only here, because the activity gets no field for them.
   */
  public View xiaLaView;
  public View startWorkView;
  public View createView;
  public View toCityView;
  public View mapShowView;
  public View qrView;
  public View yesterdayConView;
  public View todayConView;
  public View withdrawView;
  public View workMsgTextView;
  public View drawerMsgTextView;
  public View workMsgCloseView;
  public View myBalanceView;
  public View testView;
  public View rechargeView;
  public View drawerMsgCloseView;
  public View drawerAccountView;
  public View drawerReferrerView;
  public View drawerRebateView;
  public View drawerPasswordView;
  public View drawerUsView;
  public View workMoreView;
  public View userCenterView;
  public View drawerLogoutView;
  public View positionView;

  /**
   * Binds against the activity's whole window.
   */
  @UiThread
  public WorkActivity_ViewBinding(WorkActivity target) {
    // Uses the window's decor view as the search root, so every id below must appear somewhere in
    // the activity's view tree. Binding before the content view is set would make the first
    // required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs every lookup against source in the order written and wires a listener onto each
   * clickable view as it goes. The first missing id or wrong type throws and stops binding, so
   * fields and listeners after that point stay unset.
   */
  @UiThread
  public WorkActivity_ViewBinding(final WorkActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. It holds the found view between the lookup, the cast, the
    // field assignment and the listener setup.
    View view;
    // findRequiredViewAsType looks up the id and casts in one step. The quoted description is used
    // only in the exception message, when the id is missing or the view is not a RecyclerView.
    target.orderRecyclerView = Utils.findRequiredViewAsType(source, R.id.work_order_recyclerView, "field 'orderRecyclerView'", RecyclerView.class);
    target.orderSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.work_order_refreshLayout, "field 'orderSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.incomeRecyclerView = Utils.findRequiredViewAsType(source, R.id.work_income_recyclerView, "field 'incomeRecyclerView'", RecyclerView.class);
    target.incomeSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.work_income_refreshLayout, "field 'incomeSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // A view that needs both an activity field and a click handler is looked up once as a plain
    // View. The same instance is then cast into the field and given the listener. The description
    // names both, so a failure message points at either use.
    view = Utils.findRequiredView(source, R.id.work_xiala, "field 'workXiaLa' and method 'doXiaLa'");
    // castView checks the found view against ImageView and throws with the field description if
    // the view has another type.
    target.workXiaLa = Utils.castView(view, R.id.work_xiala, "field 'workXiaLa'", ImageView.class);
    // The view is kept in this binding's own field rather than read back from target.workXiaLa.
    // unbind nulls the activity fields first and still needs the view afterwards to remove its
    // listener.
    xiaLaView = view;
    // DebouncingOnClickListener runs doClick only if no other debounced click has been handled
    // since the last main-thread frame, so a fast double tap calls doXiaLa once. Every listener
    // below uses the same class, so this suppression applies across all of them, not just per
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's final target parameter, so it keeps a reference
        // to the activity until unbind removes it from the view.
        target.doXiaLa();
      }
    });
    // workStart is cast as a CheckBox but is still driven by a click listener. On each tap the
    // CheckBox toggles its own checked state before startOrOffWork runs, so the handler sees the
    // new state.
    view = Utils.findRequiredView(source, R.id.work_start, "field 'workStart' and method 'startOrOffWork'");
    target.workStart = Utils.castView(view, R.id.work_start, "field 'workStart'", CheckBox.class);
    startWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startOrOffWork();
      }
    });
    // Containers, indicators and text views without a click handler are bound straight into the
    // activity and need no binding field.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.work_frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.workRing = Utils.findRequiredViewAsType(source, R.id.work_ring, "field 'workRing'", RotateImageView.class);
    target.myDrawerLayout = Utils.findRequiredViewAsType(source, R.id.id_drawerLayout, "field 'myDrawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.work_create, "field 'btn_create' and method 'startCreate'");
    target.btn_create = Utils.castView(view, R.id.work_create, "field 'btn_create'", Button.class);
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCreate();
      }
    });
    // Same single lookup as workXiaLa: one view becomes both btn_toCity and the tap target for
    // startToCity.
    view = Utils.findRequiredView(source, R.id.toCity, "field 'btn_toCity' and method 'startToCity'");
    target.btn_toCity = Utils.castView(view, R.id.toCity, "field 'btn_toCity'", Button.class);
    toCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startToCity();
      }
    });
    // Map view bound by type like the others. This class only stores the reference and makes no
    // lifecycle calls on it.
    target.workMap = Utils.findRequiredViewAsType(source, R.id.work_map, "field 'workMap'", MapView.class);
    view = Utils.findRequiredView(source, R.id.map_show, "field 'on_off_map' and method 'onOrOffMap'");
    target.on_off_map = Utils.castView(view, R.id.map_show, "field 'on_off_map'", ImageView.class);
    mapShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrOffMap();
      }
    });
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'mapLayout'", FrameLayout.class);
    target.gpsIcon = Utils.findRequiredViewAsType(source, R.id.work_gps, "field 'gpsIcon'", ImageView.class);
    target.work_yesterday_money = Utils.findRequiredViewAsType(source, R.id.work_yesterday_money, "field 'work_yesterday_money'", TextView.class);
    target.work_today_money = Utils.findRequiredViewAsType(source, R.id.work_today_money, "field 'work_today_money'", TextView.class);
    target.workMsgLayout = Utils.findRequiredViewAsType(source, R.id.work_msg_layout, "field 'workMsgLayout'", LinearLayout.class);
    target.workMsgNumber = Utils.findRequiredViewAsType(source, R.id.work_msg_number, "field 'workMsgNumber'", TextView.class);
    target.drawer_MsgLayout = Utils.findRequiredViewAsType(source, R.id.drawer_msg_layout, "field 'drawer_MsgLayout'", LinearLayout.class);
    target.drawerMsgNumber = Utils.findRequiredViewAsType(source, R.id.drawer_msg_number, "field 'drawerMsgNumber'", TextView.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'driverName'", TextView.class);
    target.driverCompany = Utils.findRequiredViewAsType(source, R.id.user_company, "field 'driverCompany'", TextView.class);
    // driverQR is both an activity field and the tap target for startQR. It follows the same
    // lookup, cast, record and listener order as workXiaLa.
    view = Utils.findRequiredView(source, R.id.drawer_QR, "field 'driverQR' and method 'startQR'");
    target.driverQR = Utils.castView(view, R.id.drawer_QR, "field 'driverQR'", ImageView.class);
    qrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startQR();
      }
    });
    target.driverImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'driverImg'", ImageView.class);
    target.carName = Utils.findRequiredViewAsType(source, R.id.car_name, "field 'carName'", TextView.class);
    target.cartype = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'cartype'", TextView.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_no, "field 'carNumber'", TextView.class);
    target.carContainer = Utils.findRequiredViewAsType(source, R.id.car_container, "field 'carContainer'", LinearLayout.class);
    target.noOrderOrIncome = Utils.findRequiredViewAsType(source, R.id.no_income_or_income, "field 'noOrderOrIncome'", TextView.class);
    target.drawer_month = Utils.findRequiredViewAsType(source, R.id.drawer_month, "field 'drawer_month'", TextView.class);
    target.drawer_balance = Utils.findRequiredViewAsType(source, R.id.drawer_balance, "field 'drawer_balance'", TextView.class);
    target.encouragingWord = Utils.findRequiredViewAsType(source, R.id.encouraging_word, "field 'encouragingWord'", TextView.class);
    // Bound with findRequiredView and no cast, so the field receives a plain View of whatever type
    // the layout declares.
    target.yes_today_line = Utils.findRequiredView(source, R.id.yes_today_line, "field 'yes_today_line'");
    // yesterDayCon and todayCon are LinearLayouts, not buttons. A click listener on a container
    // makes the whole row tappable.
    view = Utils.findRequiredView(source, R.id.yesterday_con, "field 'yesterDayCon' and method 'yesterdayCon'");
    target.yesterDayCon = Utils.castView(view, R.id.yesterday_con, "field 'yesterDayCon'", LinearLayout.class);
    yesterdayConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yesterdayCon();
      }
    });
    view = Utils.findRequiredView(source, R.id.today_con, "field 'todayCon' and method 'todayCon'");
    target.todayCon = Utils.castView(view, R.id.today_con, "field 'todayCon'", LinearLayout.class);
    todayConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.todayCon();
      }
    });
    target.xialaCon = Utils.findRequiredViewAsType(source, R.id.xia_la_con, "field 'xialaCon'", LinearLayout.class);
    target.guideLayout = Utils.findRequiredViewAsType(source, R.id.guide_layout, "field 'guideLayout'", RelativeLayout.class);
    target.workExplain = Utils.findRequiredViewAsType(source, R.id.work_explain, "field 'workExplain'", ImageView.class);
    target.nextStep = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'nextStep'", ImageView.class);
    target.drawerExplain = Utils.findRequiredViewAsType(source, R.id.drawer_explain, "field 'drawerExplain'", ImageView.class);
    target.settingExplain = Utils.findRequiredViewAsType(source, R.id.setting_explain, "field 'settingExplain'", ImageView.class);
    target.voiceOrderNumber = Utils.findRequiredViewAsType(source, R.id.voice_order_number, "field 'voiceOrderNumber'", TextView.class);
    target.voiceCon = Utils.findRequiredViewAsType(source, R.id.voice_con, "field 'voiceCon'", RelativeLayout.class);
    target.myVoiceOrder = Utils.findRequiredViewAsType(source, R.id.my_voice_order, "field 'myVoiceOrder'", LinearLayout.class);
    target.voiceOrderTime = Utils.findRequiredViewAsType(source, R.id.voice_order_time, "field 'voiceOrderTime'", TextView.class);
    target.playVoiceBtn = Utils.findRequiredViewAsType(source, R.id.play_voice_btn, "field 'playVoiceBtn'", TextView.class);
    target.createOrderBtn = Utils.findRequiredViewAsType(source, R.id.create_order_btn, "field 'createOrderBtn'", TextView.class);
    target.contractUserBtn = Utils.findRequiredViewAsType(source, R.id.contract_user_btn, "field 'contractUserBtn'", TextView.class);
    // Same pattern again, with names that differ per role: the binding records withdrawView, the
    // activity field is btnTixian, and the handler is tixian.
    view = Utils.findRequiredView(source, R.id.tixian, "field 'btnTixian' and method 'tixian'");
    target.btnTixian = Utils.castView(view, R.id.tixian, "field 'btnTixian'", Button.class);
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tixian();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_msg_text, "field 'workMsgText' and method 'startMessage'");
    target.workMsgText = Utils.castView(view, R.id.work_msg_text, "field 'workMsgText'", TextView.class);
    workMsgTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMessage();
      }
    });
    // Second message text view, routed to startMessage2 rather than startMessage.
    view = Utils.findRequiredView(source, R.id.drawer_msg_text, "field 'drawerMsgText' and method 'startMessage2'");
    target.drawerMsgText = Utils.castView(view, R.id.drawer_msg_text, "field 'drawerMsgText'", TextView.class);
    drawerMsgTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMessage2();
      }
    });
    target.cuurentAddr = Utils.findRequiredViewAsType(source, R.id.work_addr, "field 'cuurentAddr'", TextView.class);
    target.gpsNumber = Utils.findRequiredViewAsType(source, R.id.gps_number_text, "field 'gpsNumber'", TextView.class);
    // From here on, views are bound only for a click handler. The description names just the
    // method, no activity field is set, and after binding the view can be reached only through
    // this binding's field.
    view = Utils.findRequiredView(source, R.id.work_msg_close, "method 'closeMsg'");
    workMsgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_balance, "method 'myBalcnce'");
    myBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myBalcnce();
      }
    });
    // Handler-only binding like the ones around it. The btnTest id must still exist in the layout,
    // or binding fails here.
    view = Utils.findRequiredView(source, R.id.btnTest, "method 'btnTest'");
    testView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTest();
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge, "method 'toRecharge'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_msg_close, "method 'closeMsg2'");
    drawerMsgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeMsg2();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_account, "method 'startAccount'");
    drawerAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_referrer, "method 'startReferrer'");
    drawerReferrerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startReferrer();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_rebate, "method 'startRebate'");
    drawerRebateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRebate();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_password, "method 'startPassword'");
    drawerPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_us, "method 'startUs'");
    drawerUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_more, "method 'startMore'");
    workMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMore();
      }
    });
    // A tap on the user-center view calls openDrawer. The view itself is kept only in
    // userCenterView.
    view = Utils.findRequiredView(source, R.id.work_user_center, "method 'openDrawer'");
    userCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDrawer();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_logout, "method 'logout'");
    drawerLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    // Last lookup. Once it succeeds, every activity field and every listener in this class is in
    // place.
    view = Utils.findRequiredView(source, R.id.work_position, "method 'rePosition'");
    positionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rePosition();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the activity's fields can still be cleared through it after
    // this.target is nulled.
    WorkActivity target = this.target;
    // A null target means unbind already ran. A repeated call throws IllegalStateException instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the remaining work, so if a later step throws, the binding is still marked as
    // unbound.
    this.target = null;

    // Only the activity's references are dropped. The views themselves stay in the hierarchy
    // unchanged.
    target.orderRecyclerView = null;
    target.orderSwipeRefreshLayout = null;
    target.incomeRecyclerView = null;
    target.incomeSwipeRefreshLayout = null;
    target.workXiaLa = null;
    target.workStart = null;
    target.frameLayout = null;
    target.workRing = null;
    target.myDrawerLayout = null;
    target.btn_create = null;
    target.btn_toCity = null;
    target.workMap = null;
    target.on_off_map = null;
    target.mapLayout = null;
    target.gpsIcon = null;
    target.work_yesterday_money = null;
    target.work_today_money = null;
    target.workMsgLayout = null;
    target.workMsgNumber = null;
    target.drawer_MsgLayout = null;
    target.drawerMsgNumber = null;
    target.driverName = null;
    target.driverCompany = null;
    target.driverQR = null;
    target.driverImg = null;
    target.carName = null;
    target.cartype = null;
    target.carNumber = null;
    target.carContainer = null;
    target.noOrderOrIncome = null;
    target.drawer_month = null;
    target.drawer_balance = null;
    target.encouragingWord = null;
    target.yes_today_line = null;
    target.yesterDayCon = null;
    target.todayCon = null;
    target.xialaCon = null;
    target.guideLayout = null;
    target.workExplain = null;
    target.nextStep = null;
    target.drawerExplain = null;
    target.settingExplain = null;
    target.voiceOrderNumber = null;
    target.voiceCon = null;
    target.myVoiceOrder = null;
    target.voiceOrderTime = null;
    target.playVoiceBtn = null;
    target.createOrderBtn = null;
    target.contractUserBtn = null;
    target.btnTixian = null;
    target.workMsgText = null;
    target.drawerMsgText = null;
    target.cuurentAddr = null;
    target.gpsNumber = null;

    // Listener removal goes through this binding's recorded fields, which the block above never
    // touched, so clearing the activity fields first does not lose these views. Each field is
    // nulled right after its listener is removed.
    xiaLaView.setOnClickListener(null);
    xiaLaView = null;
    startWorkView.setOnClickListener(null);
    startWorkView = null;
    createView.setOnClickListener(null);
    createView = null;
    toCityView.setOnClickListener(null);
    toCityView = null;
    mapShowView.setOnClickListener(null);
    mapShowView = null;
    qrView.setOnClickListener(null);
    qrView = null;
    yesterdayConView.setOnClickListener(null);
    yesterdayConView = null;
    todayConView.setOnClickListener(null);
    todayConView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    workMsgTextView.setOnClickListener(null);
    workMsgTextView = null;
    drawerMsgTextView.setOnClickListener(null);
    drawerMsgTextView = null;
    workMsgCloseView.setOnClickListener(null);
    workMsgCloseView = null;
    myBalanceView.setOnClickListener(null);
    myBalanceView = null;
    testView.setOnClickListener(null);
    testView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    drawerMsgCloseView.setOnClickListener(null);
    drawerMsgCloseView = null;
    drawerAccountView.setOnClickListener(null);
    drawerAccountView = null;
    drawerReferrerView.setOnClickListener(null);
    drawerReferrerView = null;
    drawerRebateView.setOnClickListener(null);
    drawerRebateView = null;
    drawerPasswordView.setOnClickListener(null);
    drawerPasswordView = null;
    drawerUsView.setOnClickListener(null);
    drawerUsView = null;
    workMoreView.setOnClickListener(null);
    workMoreView = null;
    userCenterView.setOnClickListener(null);
    userCenterView = null;
    drawerLogoutView.setOnClickListener(null);
    drawerLogoutView = null;
    // Last listener removed. After this the binding holds no views, and no view holds a listener
    // that refers to the activity.
    positionView.setOnClickListener(null);
    positionView = null;
  }
}
