/*
 * Binds the views of the driver order-flow screen to fields of DJFlowActivity and sends taps on
 * its controls to the activity's handler methods, using ButterKnife's Unbinder contract. The
 * constructor finds each view by resource id under a root view, casts it to the field's type and
 * stores it on the activity. For every view that gets a listener it also keeps its own reference,
 * so the listener can be detached later. unbind() undoes all of this by nulling the target, each
 * bound activity field and each listener-holding view. It is meant to follow a successful
 * construction, and calling it a second time throws.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.dj;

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

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Holds the binding state for one activity instance. All lookups happen eagerly in the
 * constructor, so a missing or mistyped view fails at bind time, not when the field is first used.
 */
public class DJFlowActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() treats null as "already cleared" and
   * throws on it.
   */
  public DJFlowActivity target;

  /**
   * These view fields exist only so unbind() can remove the listeners again. Views that are also
   * bound to an activity field are held twice, once on the activity and once here. Views bound
   * only to a method, such as start_click_wait or jiedan_btn, are held only here.
   */
  public View viewToAppointment;

  public View viewStartClickGo;

  public View viewCallClient;

  public View viewWaitLayoutBtn;

  public View viewExpandBtn;

  public View viewCollapseBtn;

  public View viewModify;

  public View viewNavigation;

  public View viewMileageTop;

  public View viewFeeTop;

  public View viewTuiguangBtn;

  public View viewOrderManagerPhoneShow;

  public View viewStartClickWait;

  public View viewJiedanBtn;

  public View viewRefuseBtn;

  public View viewGoSettle;

  public View viewGoWait;

  public View viewMileageAdd;

  public View viewMileageSub;

  public View viewFeeAdd;

  public View viewFeeSub;

  public View viewSureChange;

  public View viewCancelChange;

  public View viewToCheating;

  @UiThread
  public DJFlowActivity_ViewBinding(DJFlowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DJFlowActivity_ViewBinding(DJFlowActivity target, View source) {
    this.target = target;

    // The quoted description is used only to build the error message when the id is absent or the
    // view has a different class than requested.
    target.menu = Utils.findRequiredViewAsType(source, R.id.begin_menu, "field 'menu'", ImageView.class);
    target.slideView = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slideView'", SlideView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.begin_title, "field 'title'", TextView.class);
    // Reused as a scratch variable for each view that needs both a field and a listener, so the
    // same instance is cast, remembered here and given a listener.
    View view;
    // The description names both the field and the handler because a lookup failure here breaks
    // both bindings.
    view = Utils.findRequiredView(source, R.id.to_appointment, "field 'beginGO' and method 'toAppoint'");
    // castView checks the already-found view against the field's type. A layout that changes
    // to_appointment from a Button to another widget fails here.
    target.beginGO = Utils.castView(view, R.id.to_appointment, "field 'beginGO'", Button.class);
    viewToAppointment = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier debounced click is still
    // pending on the main thread. A quick double tap on this button therefore normally reaches
    // toAppoint once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This refers to the constructor parameter, not this.target. The handler keeps working on
        // the activity independently of the field that unbind() later nulls, which is why the
        // listener itself must be removed.
        target.toAppoint();
      }
    });
    target.settleLayout = Utils.findRequiredViewAsType(source, R.id.settle_layout, "field 'settleLayout'", RelativeLayout.class);
    target.timeberLayout = Utils.findRequiredViewAsType(source, R.id.go_layout, "field 'timeberLayout'", RelativeLayout.class);
    target.appoint_time = Utils.findRequiredViewAsType(source, R.id.appoint_time, "field 'appoint_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_click_go, "field 'start_click_go' and method 'startGo'");
    target.start_click_go = Utils.castView(view, R.id.start_click_go, "field 'start_click_go'", Button.class);
    viewStartClickGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startGo();
      }
    });
    target.from_place = Utils.findRequiredViewAsType(source, R.id.from_place, "field 'from_place'", TextView.class);
    target.to_place = Utils.findRequiredViewAsType(source, R.id.to_place, "field 'to_place'", TextView.class);
    target.begin_type = Utils.findRequiredViewAsType(source, R.id.begin_type, "field 'begin_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call_client, "field 'call_client' and method 'callClient'");
    target.call_client = Utils.castView(view, R.id.call_client, "field 'call_client'", ImageView.class);
    viewCallClient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callClient();
      }
    });
    target.wait_time = Utils.findRequiredViewAsType(source, R.id.wait_time, "field 'wait_time'", TextView.class);
    target.wait_money = Utils.findRequiredViewAsType(source, R.id.wait_money, "field 'wait_money'", TextView.class);
    // The field name and the handler name differ here. Renaming either one in the activity
    // requires matching changes on this line, the next line and in unbind().
    view = Utils.findRequiredView(source, R.id.wait_layout_btn, "field 'wait_layout_btn' and method 'startDrive'");
    target.wait_layout_btn = Utils.castView(view, R.id.wait_layout_btn, "field 'wait_layout_btn'", Button.class);
    viewWaitLayoutBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startDrive();
      }
    });
    // The expand and collapse buttons are two separate views with their own handlers. The showing
    // and hiding of expandableLayout is left to those activity methods.
    view = Utils.findRequiredView(source, R.id.expand_btn, "field 'xiaLaImv' and method 'beginXiaLa'");
    target.xiaLaImv = Utils.castView(view, R.id.expand_btn, "field 'xiaLaImv'", ImageView.class);
    viewExpandBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.beginXiaLa();
      }
    });
    view = Utils.findRequiredView(source, R.id.collapse_btn, "field 'shouqiImv' and method 'collapse'");
    target.shouqiImv = Utils.castView(view, R.id.collapse_btn, "field 'shouqiImv'", ImageView.class);
    viewCollapseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collapse();
      }
    });
    target.go_run_time = Utils.findRequiredViewAsType(source, R.id.go_run_time, "field 'go_run_time'", TextView.class);
    target.go_wait_time = Utils.findRequiredViewAsType(source, R.id.go_wait_time, "field 'go_wait_time'", TextView.class);
    target.go_service_money = Utils.findRequiredViewAsType(source, R.id.go_service_money, "field 'go_service_money'", TextView.class);
    target.go_run_mileage = Utils.findRequiredViewAsType(source, R.id.go_run_mileage, "field 'go_run_mileage'", TextView.class);
    target.jiedanLayout = Utils.findRequiredViewAsType(source, R.id.jiedan_layout, "field 'jiedanLayout'", LinearLayout.class);
    target.order_remark = Utils.findRequiredViewAsType(source, R.id.order_remark, "field 'order_remark'", TextView.class);
    target.order_company = Utils.findRequiredViewAsType(source, R.id.order_company, "field 'order_company'", TextView.class);
    target.orderName = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'orderName'", TextView.class);
    target.order_number = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'order_number'", TextView.class);
    target.endIcon = Utils.findRequiredViewAsType(source, R.id.b_location, "field 'endIcon'", ImageView.class);
    target.notTimeLayout = Utils.findRequiredViewAsType(source, R.id.not_time_layout, "field 'notTimeLayout'", LinearLayout.class);
    // ExpandableLayout comes from an external library, so the layout must declare that exact class
    // for the cast to pass.
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout_0, "field 'expandableLayout'", ExpandableLayout.class);
    // The map view is bound like any other view. Its lifecycle calls remain the activity's
    // responsibility, since nothing here forwards them.
    target.map = Utils.findRequiredViewAsType(source, R.id.begin_map, "field 'map'", MapView.class);
    // Field and method share the name changeEnd, but they are separate members of the activity:
    // one holds the Button, the other handles its click.
    view = Utils.findRequiredView(source, R.id.modify, "field 'changeEnd' and method 'changeEnd'");
    target.changeEnd = Utils.castView(view, R.id.modify, "field 'changeEnd'", Button.class);
    viewModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation, "field 'naviBtn' and method 'navigation'");
    target.naviBtn = Utils.castView(view, R.id.navigation, "field 'naviBtn'", ImageView.class);
    viewNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigation();
      }
    });
    target.mileageEdit = Utils.findRequiredViewAsType(source, R.id.mileage_edit, "field 'mileageEdit'", EditText.class);
    target.feeEdit = Utils.findRequiredViewAsType(source, R.id.fee_edit, "field 'feeEdit'", EditText.class);
    target.currentMileage = Utils.findRequiredViewAsType(source, R.id.current_mileage, "field 'currentMileage'", TextView.class);
    target.currentFee = Utils.findRequiredViewAsType(source, R.id.current_fee, "field 'currentFee'", TextView.class);
    target.cheatingLayout = Utils.findRequiredViewAsType(source, R.id.cheating_layout, "field 'cheatingLayout'", LinearLayout.class);
    // Unlike the other clickable views, mileage_top is stored without a cast, so the activity
    // field is typed as a plain View and the layout may use any widget for it.
    view = Utils.findRequiredView(source, R.id.mileage_top, "field 'mileageTop' and method 'mileageTop'");
    target.mileageTop = view;
    viewMileageTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mileageTop();
      }
    });
    // fee_top follows the same uncast pattern as mileage_top, pairing the fee edit controls with
    // the mileage ones.
    view = Utils.findRequiredView(source, R.id.fee_top, "field 'feeTop' and method 'feeTop'");
    target.feeTop = view;
    viewFeeTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feeTop();
      }
    });
    target.carNM_text = Utils.findRequiredViewAsType(source, R.id.carNM_text, "field 'carNM_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tuiguang_btn, "field 'tuiguang' and method 'goTuiGuang'");
    target.tuiguang = Utils.castView(view, R.id.tuiguang_btn, "field 'tuiguang'", ImageView.class);
    viewTuiguangBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goTuiGuang();
      }
    });
    target.zhijian_logo = Utils.findRequiredViewAsType(source, R.id.zhijian_logo, "field 'zhijian_logo'", ImageView.class);
    target.order_source = Utils.findRequiredViewAsType(source, R.id.order_source, "field 'order_source'", TextView.class);
    // A TextView that also handles clicks. Its text and its click behaviour come from the same
    // bound view.
    view = Utils.findRequiredView(source, R.id.order_manager_phone_show, "field 'order_manager_phone_show' and method 'callManagePhone'");
    target.order_manager_phone_show = Utils.castView(view, R.id.order_manager_phone_show, "field 'order_manager_phone_show'", TextView.class);
    viewOrderManagerPhoneShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callManagePhone();
      }
    });
    target.linearLayout_05 = Utils.findRequiredViewAsType(source, R.id.linearLayout_05, "field 'linearLayout_05'", LinearLayout.class);
    target.show_code_layout = Utils.findRequiredViewAsType(source, R.id.show_code_layout, "field 'show_code_layout'", RelativeLayout.class);
    target.show_code_tx = Utils.findRequiredViewAsType(source, R.id.show_code_tx, "field 'show_code_tx'", TextView.class);
    target.couponText = Utils.findRequiredViewAsType(source, R.id.coupon_text, "field 'couponText'", TextView.class);
    // From here on, the views get only a handler and no activity field. The only reference to each
    // one outside the view tree is the matching field of this class.
    view = Utils.findRequiredView(source, R.id.start_click_wait, "method 'startWait'");
    viewStartClickWait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startWait();
      }
    });
    view = Utils.findRequiredView(source, R.id.jiedan_btn, "method 'jiedan'");
    viewJiedanBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jiedan();
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse_btn, "method 'refuse'");
    viewRefuseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refuse();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_settle, "method 'settle'");
    viewGoSettle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settle();
      }
    });
    // The handler shares its name with the resource id, underscore included. A rename must keep
    // the activity method and the string description in step.
    view = Utils.findRequiredView(source, R.id.go_wait, "method 'go_wait'");
    viewGoWait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go_wait();
      }
    });
    // The add and subtract controls for mileage and fee each call their own method. Any limits on
    // the edited values are applied in those activity methods, not here.
    view = Utils.findRequiredView(source, R.id.mileage_add, "method 'mileageAdd'");
    viewMileageAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mileageAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.mileage_sub, "method 'mileageSub'");
    viewMileageSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mileageSub();
      }
    });
    view = Utils.findRequiredView(source, R.id.fee_add, "method 'feeAdd'");
    viewFeeAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feeAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.fee_sub, "method 'feeSub'");
    viewFeeSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feeSub();
      }
    });
    // The confirm and cancel controls for the mileage and fee change are bound last among the
    // click handlers.
    view = Utils.findRequiredView(source, R.id.sure_change, "method 'sureChange'");
    viewSureChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sureChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_change, "method 'cancelChange'");
    viewCancelChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelChange();
      }
    });
    // The only view bound to a long press instead of a tap. It has no click listener from this
    // class.
    view = Utils.findRequiredView(source, R.id.to_cheating, "method 'toCheating'");
    viewToCheating = view;
    // Uses a plain OnLongClickListener, so no debouncing applies. The boolean from toCheating is
    // passed straight back to Android: true consumes the long press, false lets the view continue
    // its normal touch handling.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.toCheating();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are reset.
    DJFlowActivity target = this.target;
    // A second unbind(), or one after a failed construction that never set target, fails
    // immediately instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the state already reads as unbound while the remaining steps run.
    this.target = null;

    // Dropping these references stops the activity from pointing into a torn-down view hierarchy.
    // Any code in the activity that reads these fields after unbind() gets null and must guard
    // against it.
    target.menu = null;
    target.slideView = null;
    target.title = null;
    target.beginGO = null;
    target.settleLayout = null;
    target.timeberLayout = null;
    target.appoint_time = null;
    target.start_click_go = null;
    target.from_place = null;
    target.to_place = null;
    target.begin_type = null;
    target.call_client = null;
    target.wait_time = null;
    target.wait_money = null;
    target.wait_layout_btn = null;
    target.xiaLaImv = null;
    target.shouqiImv = null;
    target.go_run_time = null;
    target.go_wait_time = null;
    target.go_service_money = null;
    target.go_run_mileage = null;
    target.jiedanLayout = null;
    target.order_remark = null;
    target.order_company = null;
    target.orderName = null;
    target.order_number = null;
    target.endIcon = null;
    target.notTimeLayout = null;
    target.expandableLayout = null;
    target.map = null;
    target.changeEnd = null;
    target.naviBtn = null;
    target.mileageEdit = null;
    target.feeEdit = null;
    target.currentMileage = null;
    target.currentFee = null;
    target.cheatingLayout = null;
    target.mileageTop = null;
    target.feeTop = null;
    target.carNM_text = null;
    target.tuiguang = null;
    target.zhijian_logo = null;
    target.order_source = null;
    target.order_manager_phone_show = null;
    target.linearLayout_05 = null;
    target.show_code_layout = null;
    target.show_code_tx = null;
    target.couponText = null;

    // Each listener captures the activity, so it is detached before the view reference is dropped.
    // Without this, a view that outlives the binding could still call into the activity. These
    // fields are non-null here because the constructor either assigned all of them or threw.
    viewToAppointment.setOnClickListener(null);
    viewToAppointment = null;
    viewStartClickGo.setOnClickListener(null);
    viewStartClickGo = null;
    viewCallClient.setOnClickListener(null);
    viewCallClient = null;
    viewWaitLayoutBtn.setOnClickListener(null);
    viewWaitLayoutBtn = null;
    viewExpandBtn.setOnClickListener(null);
    viewExpandBtn = null;
    viewCollapseBtn.setOnClickListener(null);
    viewCollapseBtn = null;
    viewModify.setOnClickListener(null);
    viewModify = null;
    viewNavigation.setOnClickListener(null);
    viewNavigation = null;
    viewMileageTop.setOnClickListener(null);
    viewMileageTop = null;
    viewFeeTop.setOnClickListener(null);
    viewFeeTop = null;
    viewTuiguangBtn.setOnClickListener(null);
    viewTuiguangBtn = null;
    viewOrderManagerPhoneShow.setOnClickListener(null);
    viewOrderManagerPhoneShow = null;
    viewStartClickWait.setOnClickListener(null);
    viewStartClickWait = null;
    viewJiedanBtn.setOnClickListener(null);
    viewJiedanBtn = null;
    viewRefuseBtn.setOnClickListener(null);
    viewRefuseBtn = null;
    viewGoSettle.setOnClickListener(null);
    viewGoSettle = null;
    viewGoWait.setOnClickListener(null);
    viewGoWait = null;
    viewMileageAdd.setOnClickListener(null);
    viewMileageAdd = null;
    viewMileageSub.setOnClickListener(null);
    viewMileageSub = null;
    viewFeeAdd.setOnClickListener(null);
    viewFeeAdd = null;
    viewFeeSub.setOnClickListener(null);
    viewFeeSub = null;
    viewSureChange.setOnClickListener(null);
    viewSureChange = null;
    viewCancelChange.setOnClickListener(null);
    viewCancelChange = null;
    // The long-click listener must be cleared with setOnLongClickListener. Calling
    // setOnClickListener(null) on this view would leave the toCheating handler attached.
    viewToCheating.setOnLongClickListener(null);
    viewToCheating = null;
  }
}
