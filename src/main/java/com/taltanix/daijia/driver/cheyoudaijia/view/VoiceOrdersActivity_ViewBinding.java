/*
 * Binds the four views that VoiceOrdersActivity declares with @BindView, looking each one up by id
 * under the given root view and assigning it to the matching field. The one-argument constructor
 * uses the window's decor view as that root. Each lookup is required and typed, so a missing id or
 * a view of the wrong class fails at bind time and the error names the field. unbind nulls the
 * fields, and because it also clears target, a second call throws.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class VoiceOrdersActivity_ViewBinding implements Unbinder {
  public VoiceOrdersActivity target;

  @UiThread
  public VoiceOrdersActivity_ViewBinding(VoiceOrdersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceOrdersActivity_ViewBinding(VoiceOrdersActivity target, View source) {
    this.target = target;

    target.voiceRecyclerView = Utils.findRequiredViewAsType(source, R.id.voice_recyclerView, "field 'voiceRecyclerView'", RecyclerView.class);
    target.clearList = Utils.findRequiredViewAsType(source, R.id.clear_list, "field 'clearList'", TextView.class);
    target.voiceSwipe = Utils.findRequiredViewAsType(source, R.id.voice_refreshLayout, "field 'voiceSwipe'", SwipeRefreshLayout.class);
    target.emptyCon = Utils.findRequiredViewAsType(source, R.id.empty_con, "field 'emptyCon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceOrdersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceRecyclerView = null;
    target.clearList = null;
    target.voiceSwipe = null;
    target.emptyCon = null;
  }
}
