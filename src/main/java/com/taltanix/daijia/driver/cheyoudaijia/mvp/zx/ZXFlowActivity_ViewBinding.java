/*
 * Links ZXFlowActivity's view fields and handler methods to views under a root view, and later
 * removes those links. The constructor first fills every plain view field. Then, for each
 * interactive id, it stores the typed view if the activity has a field for it, attaches a click or
 * long-click listener that forwards to the activity, and remembers that view in its own field.
 * unbind reads those remembered views to detach the listeners and nulls the activity's fields, so
 * it depends on a completed constructor and may run only once.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.zx;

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

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binds the activity's fields and click and long-click handlers to views in its layout, which it
 * shares with ZCFlowActivity.
 */
public class ZXFlowActivity_ViewBinding implements Unbinder {
  /**
   * target is non-null from construction until unbind. The view fields beside it each hold a view
   * that carries a listener. Several of them, such as those for start_click_go, jiedan_btn and
   * to_cheating, exist only here because the activity has no field for them.
   */
  public ZXFlowActivity target;

  /**
   * Set in the constructor, and nulled by unbind after its listener is removed.
   */
  public View toAppointmentView;

  public View callClientView;

  public View modifyView;

  public View waitLayoutBtnView;

  public View expandBtnView;

  public View collapseBtnView;

  public View mileageTopView;

  public View feeTopView;

  public View startClickGoView;

  public View startClickWaitView;

  public View jiedanBtnView;

  public View refuseBtnView;

  public View goSettleView;

  public View goWaitView;

  public View navigationView;

  public View mileageAddView;

  public View mileageSubView;

  public View feeAddView;

  public View feeSubView;

  public View sureChangeView;

  public View cancelChangeView;

  public View toCheatingView;

  /**
   * The decor view is searched as the root, so the content view must already be set; otherwise the
   * first required lookup throws.
   */
  @UiThread
  public ZXFlowActivity_ViewBinding(ZXFlowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: an id absent from source, or a view of the wrong class, throws
   * IllegalStateException with the quoted description. That stops the binding mid-way, with the
   * earlier fields already written.
   */
  @UiThread
  public ZXFlowActivity_ViewBinding(final ZXFlowActivity target, View source) {
    this.target = target;

    View view;
    // The plain fields bound first include ids that HYFlowActivity_ViewBinding does not touch,
    // such as order_name, p_container, person_no, order_company, appoint_time and from_place. Here
    // to_place is only a field, with no long-click handler.
    target.title = Utils.findRequiredViewAsType(source, R.id.begin_title, "field 'title'", TextView.class);
    target.begin_type = Utils.findRequiredViewAsType(source, R.id.begin_type, "field 'begin_type'", TextView.class);
    target.orderName = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'orderName'", TextView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.begin_map, "field 'map'", MapView.class);
    target.slideView = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slideView'", SlideView.class);
    target.timeberLayout = Utils.findRequiredViewAsType(source, R.id.go_layout, "field 'timeberLayout'", RelativeLayout.class);
    target.to_place = Utils.findRequiredViewAsType(source, R.id.to_place, "field 'to_place'", TextView.class);
    target.p_container = Utils.findRequiredViewAsType(source, R.id.p_container, "field 'p_container'", LinearLayout.class);
    target.person_no = Utils.findRequiredViewAsType(source, R.id.person_no, "field 'person_no'", TextView.class);
    target.order_remark = Utils.findRequiredViewAsType(source, R.id.order_remark, "field 'order_remark'", TextView.class);
    target.order_company = Utils.findRequiredViewAsType(source, R.id.order_company, "field 'order_company'", TextView.class);
    target.order_number = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'order_number'", TextView.class);
    target.appoint_time = Utils.findRequiredViewAsType(source, R.id.appoint_time, "field 'appoint_time'", TextView.class);
    target.from_place = Utils.findRequiredViewAsType(source, R.id.from_place, "field 'from_place'", TextView.class);
    target.endIcon = Utils.findRequiredViewAsType(source, R.id.b_location, "field 'endIcon'", ImageView.class);
    target.wait_time = Utils.findRequiredViewAsType(source, R.id.wait_time, "field 'wait_time'", TextView.class);
    target.wait_money = Utils.findRequiredViewAsType(source, R.id.wait_money, "field 'wait_money'", TextView.class);
    target.settleLayout = Utils.findRequiredViewAsType(source, R.id.settle_layout, "field 'settleLayout'", RelativeLayout.class);
    // settleLayout, jiedanLayout and notTimeLayout are bound as containers only; this class
    // attaches no listeners to them.
    target.jiedanLayout = Utils.findRequiredViewAsType(source, R.id.jiedan_layout, "field 'jiedanLayout'", LinearLayout.class);
    target.notTimeLayout = Utils.findRequiredViewAsType(source, R.id.not_time_layout, "field 'notTimeLayout'", LinearLayout.class);
    target.go_run_time = Utils.findRequiredViewAsType(source, R.id.go_run_time, "field 'go_run_time'", TextView.class);
    target.go_wait_time = Utils.findRequiredViewAsType(source, R.id.go_wait_time, "field 'go_wait_time'", TextView.class);
    target.go_service_money = Utils.findRequiredViewAsType(source, R.id.go_service_money, "field 'go_service_money'", TextView.class);
    target.go_run_mileage = Utils.findRequiredViewAsType(source, R.id.go_run_mileage, "field 'go_run_mileage'", TextView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.begin_menu, "field 'menu'", ImageView.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout_0, "field 'expandableLayout'", ExpandableLayout.class);
    target.mileageEdit = Utils.findRequiredViewAsType(source, R.id.mileage_edit, "field 'mileageEdit'", EditText.class);
    target.currentMileage = Utils.findRequiredViewAsType(source, R.id.current_mileage, "field 'currentMileage'", TextView.class);
    target.feeEdit = Utils.findRequiredViewAsType(source, R.id.fee_edit, "field 'feeEdit'", EditText.class);
    target.currentFee = Utils.findRequiredViewAsType(source, R.id.current_fee, "field 'currentFee'", TextView.class);
    // cheatingLayout is a plain field here. The long press that calls toCheating is attached
    // separately, to the to_cheating id, at the end of the constructor.
    target.cheatingLayout = Utils.findRequiredViewAsType(source, R.id.cheating_layout, "field 'cheatingLayout'", LinearLayout.class);
    // From here on, each interactive view is found once as a View, cast for the activity's field
    // when there is one, and kept in the matching view field for unbind.
    view = Utils.findRequiredView(source, R.id.to_appointment, "field 'beginGO' and method 'toAppoint'");
    target.beginGO = Utils.castView(view, R.id.to_appointment, "field 'beginGO'", Button.class);
    toAppointmentView = view;
    // Debounced clicks share one global guard in ButterKnife, so a second debounced tap on any
    // view is ignored until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The callback captures the final target, so this listener keeps the activity reachable
        // until unbind removes it.
        target.toAppoint();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_client, "field 'call_client' and method 'callClient'");
    target.call_client = Utils.castView(view, R.id.call_client, "field 'call_client'", ImageView.class);
    callClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callClient();
      }
    });
    // The modify id backs the changeEnd button, and its clicks call the method of the same name.
    view = Utils.findRequiredView(source, R.id.modify, "field 'changeEnd' and method 'changeEnd'");
    target.changeEnd = Utils.castView(view, R.id.modify, "field 'changeEnd'", Button.class);
    modifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeEnd();
      }
    });
    // wait_layout_btn is both an activity field and the trigger for startDrive.
    view = Utils.findRequiredView(source, R.id.wait_layout_btn, "field 'wait_layout_btn' and method 'startDrive'");
    target.wait_layout_btn = Utils.castView(view, R.id.wait_layout_btn, "field 'wait_layout_btn'", Button.class);
    waitLayoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDrive();
      }
    });
    view = Utils.findRequiredView(source, R.id.expand_btn, "field 'xiaLaImv' and method 'beginXiaLa'");
    target.xiaLaImv = Utils.castView(view, R.id.expand_btn, "field 'xiaLaImv'", ImageView.class);
    expandBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beginXiaLa();
      }
    });
    view = Utils.findRequiredView(source, R.id.collapse_btn, "field 'shouqiImv' and method 'collapse'");
    target.shouqiImv = Utils.castView(view, R.id.collapse_btn, "field 'shouqiImv'", ImageView.class);
    collapseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collapse();
      }
    });
    // mileage_top and fee_top are kept as plain View without a cast, so the layout may use any
    // view class for them.
    view = Utils.findRequiredView(source, R.id.mileage_top, "field 'mileageTop' and method 'mileageTop'");
    target.mileageTop = view;
    mileageTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mileageTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.fee_top, "field 'feeTop' and method 'feeTop'");
    target.feeTop = view;
    feeTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feeTop();
      }
    });
    // Handler-only bindings start here, and these ids write nothing into the activity. Their ids
    // differ from HYFlowActivity_ViewBinding's, which uses start_go, start_wait, jiedan and refuse
    // for the same handlers.
    view = Utils.findRequiredView(source, R.id.start_click_go, "method 'startGo'");
    startClickGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGo();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_click_wait, "method 'startWait'");
    startClickWaitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startWait();
      }
    });
    view = Utils.findRequiredView(source, R.id.jiedan_btn, "method 'jiedan'");
    jiedanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jiedan();
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse_btn, "method 'refuse'");
    refuseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refuse();
      }
    });
    // go_settle calls settle here, while the HY binding maps the same id to milldeWait; go_wait
    // calls the method named go_wait.
    view = Utils.findRequiredView(source, R.id.go_settle, "method 'settle'");
    goSettleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settle();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_wait, "method 'go_wait'");
    goWaitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go_wait();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation, "method 'navigation'");
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigation();
      }
    });
    // mileageAdd, mileageSub, feeAdd and feeSub are bound in add-then-sub order here, the reverse
    // of the HY binding. The order only decides which lookup throws first when several ids are
    // absent.
    view = Utils.findRequiredView(source, R.id.mileage_add, "method 'mileageAdd'");
    mileageAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mileageAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.mileage_sub, "method 'mileageSub'");
    mileageSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mileageSub();
      }
    });
    view = Utils.findRequiredView(source, R.id.fee_add, "method 'feeAdd'");
    feeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feeAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.fee_sub, "method 'feeSub'");
    feeSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feeSub();
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_change, "method 'sureChange'");
    sureChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_change, "method 'cancelChange'");
    cancelChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelChange();
      }
    });
    // This is the only long-click binding. toCheating's result is returned to Android, where true
    // marks the long press as handled; this view has no click listener.
    view = Utils.findRequiredView(source, R.id.to_cheating, "method 'toCheating'");
    toCheatingView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.toCheating();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZXFlowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor set, so the old view tree is no longer held
    // through them; activity code must not read these fields after unbind.
    target.title = null;
    target.begin_type = null;
    target.orderName = null;
    target.map = null;
    target.slideView = null;
    target.timeberLayout = null;
    target.to_place = null;
    target.p_container = null;
    target.person_no = null;
    target.order_remark = null;
    target.order_company = null;
    target.order_number = null;
    target.appoint_time = null;
    target.from_place = null;
    target.endIcon = null;
    target.wait_time = null;
    target.wait_money = null;
    target.settleLayout = null;
    target.jiedanLayout = null;
    target.notTimeLayout = null;
    target.go_run_time = null;
    target.go_wait_time = null;
    target.go_service_money = null;
    target.go_run_mileage = null;
    target.menu = null;
    target.expandableLayout = null;
    target.mileageEdit = null;
    target.currentMileage = null;
    target.feeEdit = null;
    target.currentFee = null;
    target.cheatingLayout = null;
    target.beginGO = null;
    target.call_client = null;
    target.changeEnd = null;
    target.wait_layout_btn = null;
    target.xiaLaImv = null;
    target.shouqiImv = null;
    target.mileageTop = null;
    target.feeTop = null;

    // Each listener is removed before its view field is dropped, which releases the callbacks that
    // captured the activity. toCheatingView is cleared with setOnLongClickListener because that is
    // how it was bound.
    toAppointmentView.setOnClickListener(null);
    toAppointmentView = null;
    callClientView.setOnClickListener(null);
    callClientView = null;
    modifyView.setOnClickListener(null);
    modifyView = null;
    waitLayoutBtnView.setOnClickListener(null);
    waitLayoutBtnView = null;
    expandBtnView.setOnClickListener(null);
    expandBtnView = null;
    collapseBtnView.setOnClickListener(null);
    collapseBtnView = null;
    mileageTopView.setOnClickListener(null);
    mileageTopView = null;
    feeTopView.setOnClickListener(null);
    feeTopView = null;
    startClickGoView.setOnClickListener(null);
    startClickGoView = null;
    startClickWaitView.setOnClickListener(null);
    startClickWaitView = null;
    jiedanBtnView.setOnClickListener(null);
    jiedanBtnView = null;
    refuseBtnView.setOnClickListener(null);
    refuseBtnView = null;
    goSettleView.setOnClickListener(null);
    goSettleView = null;
    goWaitView.setOnClickListener(null);
    goWaitView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
    mileageAddView.setOnClickListener(null);
    mileageAddView = null;
    mileageSubView.setOnClickListener(null);
    mileageSubView = null;
    feeAddView.setOnClickListener(null);
    feeAddView = null;
    feeSubView.setOnClickListener(null);
    feeSubView = null;
    sureChangeView.setOnClickListener(null);
    sureChangeView = null;
    cancelChangeView.setOnClickListener(null);
    cancelChangeView = null;
    toCheatingView.setOnLongClickListener(null);
    toCheatingView = null;
  }
}
