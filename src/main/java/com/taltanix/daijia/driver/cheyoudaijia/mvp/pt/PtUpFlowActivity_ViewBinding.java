/*
 * Wires PtUpFlowActivity to its layout. The constructor looks up each required view by id, stores
 * it in the activity's fields, and attaches click listeners that forward to the activity's handler
 * methods. Ten clickable views are also kept in this object's own fields so unbind can later
 * detach their listeners. Calls must go in order: construct once after the activity's content view
 * exists, then call unbind at most once. Unbind clears the activity's view fields and the
 * listeners so nothing keeps pointing at views after teardown.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.pt;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.widget.ForcedTextView;
import com.taltanix.daijia.driver.cheyoudaijia.widget.RotateImageView;
import com.taltanix.daijia.driver.cheyoudaijia.widget.SlideView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class PtUpFlowActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  public PtUpFlowActivity target;

  /**
   * Each viewXXX field holds a view that was given a click listener, kept so unbind can remove it.
   * Five of them (start_click_go, start_click_wait, jiedan_btn, refuse_btn, navigation) have no
   * matching activity field, so these fields are the only reference to those views.
   */
  public View view650;

  public View view10fa;

  public View view784;

  public View view564;

  public View view1034;

  public View view8b2;

  public View view8b1;

  public View view743;

  public View view700;

  public View view14fa;

  @UiThread
  public PtUpFlowActivity_ViewBinding(PtUpFlowActivity target) {
    // Searches the whole window's decor view, so this must run after the content view is set;
    // otherwise the first required lookup (begin_menu) throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PtUpFlowActivity_ViewBinding(final PtUpFlowActivity target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable view is found once, cast into the activity field if
    // there is one, stored in a viewXXX field, then given a listener.
    View view;
    // Each required lookup throws if the id is not in the tree or the view has a different type.
    // The quoted text names the field or method in that error, so a layout change that drops one
    // of these ids fails here instead of later with a null.
    target.menu = Utils.findRequiredViewAsType(source, R.id.begin_menu, "field 'menu'", ImageView.class);
    target.slideView = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slideView'", SlideView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.begin_title, "field 'title'", TextView.class);
    // The description names both the field and the handler because this one view fills beginGO and
    // also triggers toAppoint.
    view = Utils.findRequiredView(source, R.id.to_appointment, "field 'beginGO' and method 'toAppoint'");
    target.beginGO = Utils.castView(view, R.id.to_appointment, "field 'beginGO'", Button.class);
    view650 = view;
    // The debouncing listener lets one click through and ignores further clicks until it
    // re-enables, so a quick double tap calls toAppoint only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAppoint();
      }
    });
    target.jiedanLayout = Utils.findRequiredViewAsType(source, R.id.jiedan_layout, "field 'jiedanLayout'", LinearLayout.class);
    target.notTimeLayout = Utils.findRequiredViewAsType(source, R.id.not_time_layout, "field 'notTimeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.modify, "field 'changeEnd' and method 'changeEnd'");
    target.changeEnd = Utils.castView(view, R.id.modify, "field 'changeEnd'", TextView.class);
    view10fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeEnd();
      }
    });
    target.detail_img_1 = Utils.findRequiredViewAsType(source, R.id.detail_img_1, "field 'detail_img_1'", ImageView.class);
    target.detail_img_2 = Utils.findRequiredViewAsType(source, R.id.detail_img_2, "field 'detail_img_2'", ImageView.class);
    target.detail_img_3 = Utils.findRequiredViewAsType(source, R.id.detail_img_3, "field 'detail_img_3'", ImageView.class);
    target.detail_img_4 = Utils.findRequiredViewAsType(source, R.id.detail_img_4, "field 'detail_img_4'", ImageView.class);
    target.detail_img_5 = Utils.findRequiredViewAsType(source, R.id.detail_img_5, "field 'detail_img_5'", ImageView.class);
    target.big_imgs_container = Utils.findRequiredViewAsType(source, R.id.big_imgs_container, "field 'big_imgs_container'", LinearLayout.class);
    target.ptType = Utils.findRequiredViewAsType(source, R.id.pt_type, "field 'ptType'", TextView.class);
    target.ptStartPlace = Utils.findRequiredViewAsType(source, R.id.pt_start_place, "field 'ptStartPlace'", TextView.class);
    target.ptEndPlace = Utils.findRequiredViewAsType(source, R.id.pt_end_place, "field 'ptEndPlace'", TextView.class);
    target.ptThingMoney = Utils.findRequiredViewAsType(source, R.id.pt_money_1, "field 'ptThingMoney'", TextView.class);
    target.ptTotalMoney = Utils.findRequiredViewAsType(source, R.id.pt_money_2, "field 'ptTotalMoney'", TextView.class);
    target.ptServiceMoney = Utils.findRequiredViewAsType(source, R.id.pt_money_3, "field 'ptServiceMoney'", TextView.class);
    // ptExtraMoney must be the custom ForcedTextView, not just any TextView, or the cast fails.
    target.ptExtraMoney = Utils.findRequiredViewAsType(source, R.id.pt_money_4, "field 'ptExtraMoney'", ForcedTextView.class);
    target.ptDemand = Utils.findRequiredViewAsType(source, R.id.pt_demand, "field 'ptDemand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pt_call_start, "field 'ptCallStart' and method 'callStart'");
    target.ptCallStart = Utils.castView(view, R.id.pt_call_start, "field 'ptCallStart'", Button.class);
    view784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.pt_call_end, "field 'ptCallEnd' and method 'callEnd'");
    target.ptCallEnd = Utils.castView(view, R.id.pt_call_end, "field 'ptCallEnd'", Button.class);
    view564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callEnd();
      }
    });
    target.ptWeight = Utils.findRequiredViewAsType(source, R.id.pt_weight, "field 'ptWeight'", TextView.class);
    target.weightCon = Utils.findRequiredViewAsType(source, R.id.weight_con, "field 'weightCon'", LinearLayout.class);
    target.ptThings = Utils.findRequiredViewAsType(source, R.id.pt_things, "field 'ptThings'", TextView.class);
    target.ptStartDetailPlace = Utils.findRequiredViewAsType(source, R.id.pt_start_detail_place, "field 'ptStartDetailPlace'", TextView.class);
    target.ptEndDetailPlace = Utils.findRequiredViewAsType(source, R.id.pt_end_detail_place, "field 'ptEndDetailPlace'", TextView.class);
    target.ptYuyue = Utils.findRequiredViewAsType(source, R.id.pt_yuyue, "field 'ptYuyue'", TextView.class);
    target.ptYuyueTime = Utils.findRequiredViewAsType(source, R.id.pt_yuyue_time, "field 'ptYuyueTime'", TextView.class);
    // The whole FrameLayout is made clickable, so a tap anywhere inside the frame reaches
    // jiJiaFrame.
    view = Utils.findRequiredView(source, R.id.ji_jia_frame, "field 'jiJiaFrame' and method 'jiJiaFrame'");
    target.jiJiaFrame = Utils.castView(view, R.id.ji_jia_frame, "field 'jiJiaFrame'", FrameLayout.class);
    view1034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jiJiaFrame();
      }
    });
    target.jiJiatxt = Utils.findRequiredViewAsType(source, R.id.ji_jia_txt, "field 'jiJiatxt'", TextView.class);
    target.jiJiaRing = Utils.findRequiredViewAsType(source, R.id.ji_jia_ring, "field 'jiJiaRing'", RotateImageView.class);
    // No type is given, so weightLine is kept as a plain View and any view class with this id is
    // accepted.
    target.weightLine = Utils.findRequiredView(source, R.id.weight_line, "field 'weightLine'");
    // From here on the views only forward clicks; the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.start_click_go, "method 'startGo'");
    view8b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startGo();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_click_wait, "method 'startWait'");
    view8b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startWait();
      }
    });
    view = Utils.findRequiredView(source, R.id.jiedan_btn, "method 'jiedan'");
    view743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jiedan();
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse_btn, "method 'refuse'");
    view700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refuse();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation, "method 'navigation'");
    view14fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PtUpFlowActivity target = this.target;
    // A second call fails fast instead of running the clearing steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; the local copy is used for the rest of the method.
    this.target = null;

    // After this, any activity code that touches these fields gets null, so work that runs after
    // teardown must check them.
    target.menu = null;
    target.slideView = null;
    target.title = null;
    target.beginGO = null;
    target.jiedanLayout = null;
    target.notTimeLayout = null;
    target.changeEnd = null;
    target.detail_img_1 = null;
    target.detail_img_2 = null;
    target.detail_img_3 = null;
    target.detail_img_4 = null;
    target.detail_img_5 = null;
    target.big_imgs_container = null;
    target.ptType = null;
    target.ptStartPlace = null;
    target.ptEndPlace = null;
    target.ptThingMoney = null;
    target.ptTotalMoney = null;
    target.ptServiceMoney = null;
    target.ptExtraMoney = null;
    target.ptDemand = null;
    target.ptCallStart = null;
    target.ptCallEnd = null;
    target.ptWeight = null;
    target.weightCon = null;
    target.ptThings = null;
    target.ptStartDetailPlace = null;
    target.ptEndDetailPlace = null;
    target.ptYuyue = null;
    target.ptYuyueTime = null;
    target.jiJiaFrame = null;
    target.jiJiatxt = null;
    target.jiJiaRing = null;
    target.weightLine = null;

    // Each anonymous listener captures the activity, so removing it means the view no longer holds
    // the activity. The reference is dropped after that.
    view650.setOnClickListener(null);
    view650 = null;
    view10fa.setOnClickListener(null);
    view10fa = null;
    view784.setOnClickListener(null);
    view784 = null;
    view564.setOnClickListener(null);
    view564 = null;
    view1034.setOnClickListener(null);
    view1034 = null;
    view8b2.setOnClickListener(null);
    view8b2 = null;
    view8b1.setOnClickListener(null);
    view8b1 = null;
    view743.setOnClickListener(null);
    view743 = null;
    view700.setOnClickListener(null);
    view700 = null;
    view14fa.setOnClickListener(null);
    view14fa = null;
  }
}
