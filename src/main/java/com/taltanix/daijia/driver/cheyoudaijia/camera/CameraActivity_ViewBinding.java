/*
 * Binds the CameraActivity's preview container, shutter button, hint text and two overlay views to
 * its fields by resource id, and clears them on unbind. A missing view or wrong type makes the
 * constructor throw. unbind clears the stored target first, so any later call fails fast.
 */
package com.taltanix.daijia.driver.cheyoudaijia.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class CameraActivity_ViewBinding implements Unbinder {
  public CameraActivity target;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // The single-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    // The preview is bound as a FrameLayout container, so whatever draws the preview must be added
    // into it at runtime.
    target.flCameraPreview = Utils.findRequiredViewAsType(source, R.id.fl_camera_preview, "field 'flCameraPreview'", FrameLayout.class);
    target.ivCameraButton = Utils.findRequiredViewAsType(source, R.id.iv_camera_button, "field 'ivCameraButton'", ImageView.class);
    target.tvCameraHint = Utils.findRequiredViewAsType(source, R.id.tv_camera_hint, "field 'tvCameraHint'", TextView.class);
    target.viewDark0 = Utils.findRequiredView(source, R.id.view_camera_dark0, "field 'viewDark0'");
    target.viewDark1 = Utils.findRequiredViewAsType(source, R.id.view_camera_dark1, "field 'viewDark1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before the fields marks this binding spent, even if later code reads it.
    this.target = null;

    target.flCameraPreview = null;
    target.ivCameraButton = null;
    target.tvCameraHint = null;
    target.viewDark0 = null;
    target.viewDark1 = null;
  }
}
