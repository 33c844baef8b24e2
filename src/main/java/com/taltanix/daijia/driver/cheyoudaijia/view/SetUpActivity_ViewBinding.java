/*
 * Looks up the settings screen's switches and version label in the given view tree, stores them in
 * SetUpActivity's fields, and attaches click listeners that call changeLanguage and checkUpdate on
 * that activity. The constructor does every lookup at once and fails fast if any id is absent.
 * unbind may run only once afterwards: it nulls the activity fields and detaches both listeners so
 * the views stop referencing the activity.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.kyleduo.switchbutton.SwitchButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class SetUpActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  public SetUpActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  public View changeLanguageView;

  public View checkUpdateView;

  @UiThread
  public SetUpActivity_ViewBinding(SetUpActivity target) {
    // Searches the activity's whole window, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUpActivity_ViewBinding(final SetUpActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the member in that error.
    target.voiceSwitch = Utils.findRequiredViewAsType(source, R.id.voice_switch, "field 'voiceSwitch'", SwitchButton.class);
    target.shakeSwitch = Utils.findRequiredViewAsType(source, R.id.shake_switch, "field 'shakeSwitch'", SwitchButton.class);
    target.version_name = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'version_name'", TextView.class);
    target.landSwitch = Utils.findRequiredViewAsType(source, R.id.land_switch, "field 'landSwitch'", SwitchButton.class);
    target.voiceOrderSwitch = Utils.findRequiredViewAsType(source, R.id.listen_voice_order, "field 'voiceOrderSwitch'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.change_language, "method 'changeLanguage'");
    changeLanguageView = view;
    // The anonymous listener captures the activity, which is why unbind detaches it again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'checkUpdate'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUpActivity target = this.target;
    // A second unbind call finds null here and throws rather than clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.voiceSwitch = null;
    target.shakeSwitch = null;
    target.version_name = null;
    target.landSwitch = null;
    target.voiceOrderSwitch = null;

    changeLanguageView.setOnClickListener(null);
    changeLanguageView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
  }
}
