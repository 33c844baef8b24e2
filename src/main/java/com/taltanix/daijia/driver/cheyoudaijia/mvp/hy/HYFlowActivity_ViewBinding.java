/*
 * Connects HYFlowActivity's view fields and handler methods to views found under a root view, and
 * later undoes those links. The constructor looks up each id in turn and stores typed views into
 * the activity's fields. It also installs click or long-click listeners whose callbacks forward to
 * the activity, and keeps its own reference to every view that received a listener. unbind uses
 * those references to detach the listeners and then clears the activity's fields, so it can run
 * only once, after a completed construction, and the activity must not read the bound fields
 * afterwards.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.hy;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.widget.SlideView;

import net.cachapa.expandablelayout.ExpandableLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

/**
 * Holds the bound activity in target until unbind clears it, plus one field per view that carries
 * a listener. Views that have a handler method but no activity field, such as start_go or
 * navigation, can be reached only through these fields.
 */
public class HYFlowActivity_ViewBinding implements Unbinder {
  public HYFlowActivity target;

  /**
   * Each view field below is set in the constructor to the same view a listener was attached to.
   * unbind uses it to remove that listener before dropping the reference, so every one of them is
   * null after unbind.
   */
  public View viewCallClient;

  public View viewToPlace;

  public View viewToAppointment;

  public View viewGoSettle;

  public View viewExpandBtn;

  public View viewCollapseBtn;

  public View viewFeeTop;

  public View viewMileageTop;

  public View viewWaitLayoutBtn;

  public View viewGoWait;

  public View viewStartGo;

  public View viewStartWait;

  public View viewJiedan;

  public View viewRefuse;

  public View viewMileageSub;

  public View viewMileageAdd;

  public View viewFeeSub;

  public View viewFeeAdd;

  public View viewSureChange;

  public View viewCancelChange;

  public View viewNavigation;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs; otherwise the first required lookup throws.
   */
  @UiThread
  public HYFlowActivity_ViewBinding(HYFlowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: findRequiredView and findRequiredViewAsType throw an
   * IllegalStateException when an id is absent under source or the view has the wrong class, and
   * the quoted description names the field or method in that message. One absent id stops the
   * binding part-way, leaving earlier fields set and later ones unset.
   */
  @UiThread
  public HYFlowActivity_ViewBinding(final HYFlowActivity target, View source) {
    this.target = target;

    View view;
    target.map = Utils.findRequiredViewAsType(source, R.id.begin_map, "field 'map'", MapView.class);
    // A view that backs both a field and a handler is found once as a plain View, cast separately
    // for the field, and kept in the matching view field so the same instance can be detached in
    // unbind.
    view = Utils.findRequiredView(source, R.id.call_client, "field 'call_client' and method 'callClient'");
    target.call_client = Utils.castView(view, R.id.call_client, "field 'call_client'", ImageView.class);
    viewCallClient = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still being handled in the same main-thread cycle. The guard is shared by every
    // debounced listener, so two of these buttons tapped together fire only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous callback captures the final target, so the activity stays reachable
        // through this view's listener until unbind removes it.
        target.callClient();
      }
    });
    target.cus_name = Utils.findRequiredViewAsType(source, R.id.cus_name, "field 'cus_name'", TextView.class);
    target.endIcon = Utils.findRequiredViewAsType(source, R.id.b_location, "field 'endIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.to_place, "field 'to_place' and method 'toCheating'");
    target.to_place = Utils.castView(view, R.id.to_place, "field 'to_place'", TextView.class);
    viewToPlace = view;
    // This view reacts only to long presses. The boolean from toCheating goes back to Android,
    // where true marks the press as handled; no click listener is set on this view.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.toCheating();
      }
    });
    target.wait_time = Utils.findRequiredViewAsType(source, R.id.wait_time, "field 'wait_time'", TextView.class);
    target.wait_money = Utils.findRequiredViewAsType(source, R.id.wait_money, "field 'wait_money'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.begin_title, "field 'title'", TextView.class);
    target.go_run_time = Utils.findRequiredViewAsType(source, R.id.go_run_time, "field 'go_run_time'", TextView.class);
    target.go_wait_time = Utils.findRequiredViewAsType(source, R.id.go_wait_time, "field 'go_wait_time'", TextView.class);
    target.go_service_money = Utils.findRequiredViewAsType(source, R.id.go_service_money, "field 'go_service_money'", TextView.class);
    // The to_appointment id is exposed to the activity as beginGO, and its clicks call toAppoint.
    view = Utils.findRequiredView(source, R.id.to_appointment, "field 'beginGO' and method 'toAppoint'");
    target.beginGO = Utils.castView(view, R.id.to_appointment, "field 'beginGO'", Button.class);
    viewToAppointment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAppoint();
      }
    });
    target.cheatingLayout = Utils.findRequiredViewAsType(source, R.id.cheating_layout, "field 'cheatingLayout'", LinearLayout.class);
    // The go_settle id backs the middleWait field, and its clicks call milldeWait;
    // ZXFlowActivity_ViewBinding maps the same id to settle.
    view = Utils.findRequiredView(source, R.id.go_settle, "field 'middleWait' and method 'milldeWait'");
    target.middleWait = Utils.castView(view, R.id.go_settle, "field 'middleWait'", Button.class);
    viewGoSettle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.milldeWait();
      }
    });
    target.timeberLayout = Utils.findRequiredViewAsType(source, R.id.go_layout, "field 'timeberLayout'", RelativeLayout.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout_0, "field 'expandableLayout'", ExpandableLayout.class);
    view = Utils.findRequiredView(source, R.id.expand_btn, "field 'xiaLaImv' and method 'beginXiaLa'");
    target.xiaLaImv = Utils.castView(view, R.id.expand_btn, "field 'xiaLaImv'", ImageView.class);
    viewExpandBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beginXiaLa();
      }
    });
    view = Utils.findRequiredView(source, R.id.collapse_btn, "field 'shouqiImv' and method 'collapse'");
    target.shouqiImv = Utils.castView(view, R.id.collapse_btn, "field 'shouqiImv'", ImageView.class);
    viewCollapseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collapse();
      }
    });
    target.mileageEdit = Utils.findRequiredViewAsType(source, R.id.mileage_edit, "field 'mileageEdit'", EditText.class);
    target.feeEdit = Utils.findRequiredViewAsType(source, R.id.fee_edit, "field 'feeEdit'", EditText.class);
    // fee_top and mileage_top are stored as plain View with no cast, so the layout may use any
    // view class under those ids.
    view = Utils.findRequiredView(source, R.id.fee_top, "field 'feeTop' and method 'feeTop'");
    target.feeTop = view;
    viewFeeTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feeTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.mileage_top, "field 'mileageTop' and method 'mileageTop'");
    target.mileageTop = view;
    viewMileageTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mileageTop();
      }
    });
    target.currentMileage = Utils.findRequiredViewAsType(source, R.id.current_mileage, "field 'currentMileage'", TextView.class);
    target.currentFee = Utils.findRequiredViewAsType(source, R.id.current_fee, "field 'currentFee'", TextView.class);
    target.slideView = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slideView'", SlideView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.begin_menu, "field 'menu'", ImageView.class);
    target.order_remark = Utils.findRequiredViewAsType(source, R.id.order_remark, "field 'order_remark'", TextView.class);
    target.order_number = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'order_number'", TextView.class);
    target.settleLayout = Utils.findRequiredViewAsType(source, R.id.settle_layout, "field 'settleLayout'", RelativeLayout.class);
    target.notTimeLayout = Utils.findRequiredViewAsType(source, R.id.not_time_layout, "field 'notTimeLayout'", LinearLayout.class);
    target.jiedanLayout = Utils.findRequiredViewAsType(source, R.id.jiedan_layout, "field 'jiedanLayout'", LinearLayout.class);
    target.begin_type = Utils.findRequiredViewAsType(source, R.id.begin_type, "field 'begin_type'", TextView.class);
    // wait_layout_btn triggers startDrive, and go_wait below triggers arriveJing. Ids and method
    // names diverge here, so the way to trace a button to its handler is through this mapping.
    view = Utils.findRequiredView(source, R.id.wait_layout_btn, "field 'wait_layout_btn' and method 'startDrive'");
    target.wait_layout_btn = Utils.castView(view, R.id.wait_layout_btn, "field 'wait_layout_btn'", Button.class);
    viewWaitLayoutBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDrive();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_wait, "field 'arriveJingBtn' and method 'arriveJing'");
    target.arriveJingBtn = Utils.castView(view, R.id.go_wait, "field 'arriveJingBtn'", Button.class);
    viewGoWait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arriveJing();
      }
    });
    target.go_run_mileage = Utils.findRequiredViewAsType(source, R.id.go_run_mileage, "field 'go_run_mileage'", TextView.class);
    target.huikuanMoney = Utils.findRequiredViewAsType(source, R.id.huikuan_money, "field 'huikuanMoney'", TextView.class);
    target.need_move = Utils.findRequiredViewAsType(source, R.id.need_move, "field 'need_move'", TextView.class);
    target.need_huidan = Utils.findRequiredViewAsType(source, R.id.need_huidan, "field 'need_huidan'", TextView.class);
    target.need_huikuan = Utils.findRequiredViewAsType(source, R.id.need_huikuan, "field 'need_huikuan'", LinearLayout.class);
    // From here on the views carry only handlers and nothing is written into the activity. These
    // ids may therefore be any View subclass, and the only references kept are this class's view
    // fields.
    view = Utils.findRequiredView(source, R.id.start_go, "method 'startGo'");
    viewStartGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGo();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_wait, "method 'startWait'");
    viewStartWait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startWait();
      }
    });
    view = Utils.findRequiredView(source, R.id.jiedan, "method 'jiedan'");
    viewJiedan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jiedan();
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse, "method 'refuse'");
    viewRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refuse();
      }
    });
    view = Utils.findRequiredView(source, R.id.mileage_sub, "method 'mileageSub'");
    viewMileageSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mileageSub();
      }
    });
    view = Utils.findRequiredView(source, R.id.mileage_add, "method 'mileageAdd'");
    viewMileageAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mileageAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.fee_sub, "method 'feeSub'");
    viewFeeSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feeSub();
      }
    });
    view = Utils.findRequiredView(source, R.id.fee_add, "method 'feeAdd'");
    viewFeeAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feeAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_change, "method 'sureChange'");
    viewSureChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_change, "method 'cancelChange'");
    viewCancelChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation, "method 'navigation'");
    viewNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HYFlowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor assigned, so the old layout is no longer held
    // through them; activity code reading these fields afterwards gets null.
    target.map = null;
    target.call_client = null;
    target.cus_name = null;
    target.endIcon = null;
    target.to_place = null;
    target.wait_time = null;
    target.wait_money = null;
    target.title = null;
    target.go_run_time = null;
    target.go_wait_time = null;
    target.go_service_money = null;
    target.beginGO = null;
    target.cheatingLayout = null;
    target.middleWait = null;
    target.timeberLayout = null;
    target.expandableLayout = null;
    target.xiaLaImv = null;
    target.shouqiImv = null;
    target.mileageEdit = null;
    target.feeEdit = null;
    target.feeTop = null;
    target.mileageTop = null;
    target.currentMileage = null;
    target.currentFee = null;
    target.slideView = null;
    target.menu = null;
    target.order_remark = null;
    target.order_number = null;
    target.settleLayout = null;
    target.notTimeLayout = null;
    target.jiedanLayout = null;
    target.begin_type = null;
    target.wait_layout_btn = null;
    target.arriveJingBtn = null;
    target.go_run_mileage = null;
    target.huikuanMoney = null;
    target.need_move = null;
    target.need_huidan = null;
    target.need_huikuan = null;

    // Removing each listener drops the anonymous callback that captured the activity, and each
    // view field is then nulled. The to_place view is cleared with setOnLongClickListener because
    // that is how it was bound.
    viewCallClient.setOnClickListener(null);
    viewCallClient = null;
    viewToPlace.setOnLongClickListener(null);
    viewToPlace = null;
    viewToAppointment.setOnClickListener(null);
    viewToAppointment = null;
    viewGoSettle.setOnClickListener(null);
    viewGoSettle = null;
    viewExpandBtn.setOnClickListener(null);
    viewExpandBtn = null;
    viewCollapseBtn.setOnClickListener(null);
    viewCollapseBtn = null;
    viewFeeTop.setOnClickListener(null);
    viewFeeTop = null;
    viewMileageTop.setOnClickListener(null);
    viewMileageTop = null;
    viewWaitLayoutBtn.setOnClickListener(null);
    viewWaitLayoutBtn = null;
    viewGoWait.setOnClickListener(null);
    viewGoWait = null;
    viewStartGo.setOnClickListener(null);
    viewStartGo = null;
    viewStartWait.setOnClickListener(null);
    viewStartWait = null;
    viewJiedan.setOnClickListener(null);
    viewJiedan = null;
    viewRefuse.setOnClickListener(null);
    viewRefuse = null;
    viewMileageSub.setOnClickListener(null);
    viewMileageSub = null;
    viewMileageAdd.setOnClickListener(null);
    viewMileageAdd = null;
    viewFeeSub.setOnClickListener(null);
    viewFeeSub = null;
    viewFeeAdd.setOnClickListener(null);
    viewFeeAdd = null;
    viewSureChange.setOnClickListener(null);
    viewSureChange = null;
    viewCancelChange.setOnClickListener(null);
    viewCancelChange = null;
    viewNavigation.setOnClickListener(null);
    viewNavigation = null;
  }
}
