/*
 * Binds five views from the camera screen's layout into fields of a Camera2Activity, then releases
 * them later. The constructor looks each view up by resource id under a root view and assigns it
 * straight into the activity's fields. unbind must be called at most once: it nulls those fields
 * so the activity stops referencing the views.
 */
package com.taltanix.daijia.driver.cheyoudaijia.camera;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class Camera2Activity_ViewBinding implements Unbinder {
  public Camera2Activity target;

  @UiThread
  public Camera2Activity_ViewBinding(Camera2Activity target) {
    // The default root is the window's decor view, so the activity's layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Camera2Activity_ViewBinding(Camera2Activity target, View source) {
    this.target = target;

    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.texture_camera_preview, "field 'mTextureView'", TextureView.class);
    target.ivCameraButton = Utils.findRequiredViewAsType(source, R.id.iv_camera_button, "field 'ivCameraButton'", ImageView.class);
    target.tvCameraHint = Utils.findRequiredViewAsType(source, R.id.tv_camera_hint, "field 'tvCameraHint'", TextView.class);
    // This lookup has no type argument, so any View subclass is accepted here.
    target.viewDark0 = Utils.findRequiredView(source, R.id.view_camera_dark0, "field 'viewDark0'");
    target.viewDark1 = Utils.findRequiredViewAsType(source, R.id.view_camera_dark1, "field 'viewDark1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Camera2Activity target = this.target;
    // A second unbind throws rather than returning quietly, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
    target.ivCameraButton = null;
    target.tvCameraHint = null;
    target.viewDark0 = null;
    target.viewDark1 = null;
  }
}
