/*
 * Looks up the views of LiuShuiActivity in a given view tree and stores each one in the matching
 * public field of the activity, then clears those fields again on unbind. The one-argument
 * constructor searches the activity's window decor view, so it must run after the activity's
 * content view is set. No click listeners are attached here, so unbind only has to drop view
 * references. An instance works once: after unbind its target is null, and a second unbind throws.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class LiuShuiActivity_ViewBinding implements Unbinder {
    /**
     * Target whose fields are filled. unbind sets it to null and uses that null to detect a
     * repeated call.
     */
    public LiuShuiActivity liuShuiActivity;

    @UiThread
    public LiuShuiActivity_ViewBinding(LiuShuiActivity liuShuiActivity) {
        // getDecorView covers the whole window, so views added through setContentView are found.
        // Calling this before setContentView makes the required lookups fail.
        this(liuShuiActivity, liuShuiActivity.getWindow().getDecorView());
    }

    @UiThread
    public LiuShuiActivity_ViewBinding(LiuShuiActivity liuShuiActivity, View source) {
        this.liuShuiActivity=liuShuiActivity;
        // Each findRequiredViewAsType throws an IllegalStateException naming the quoted field when
        // the id is absent from source or the view has another class. A layout missing any of
        // these 17 ids therefore fails at bind time rather than later.
        liuShuiActivity.liushuiRecyclerView = Utils.findRequiredViewAsType(source,R.id.liushui_recyclerView, "field 'liushuiRecyclerView'", RecyclerView.class);
        liuShuiActivity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.liushui_refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        liuShuiActivity.imgPopup = Utils.findRequiredViewAsType(source, R.id.liushui_window, "field 'imgPopup'", ImageView.class);
        liuShuiActivity.radioGroup = Utils.findRequiredViewAsType(source, R.id.business_radioGroup,"field 'radioGroup'", RadioGroup.class);
        liuShuiActivity.zhuanche = Utils.findRequiredViewAsType(source, R.id.business_zhuanche,"field 'zhuanche'", RadioButton.class);
        liuShuiActivity.paotui = Utils.findRequiredViewAsType(source,R.id.business_paotui,"field 'paotui'",RadioButton.class);
        liuShuiActivity.huoyun = Utils.findRequiredViewAsType(source,R.id.business_huoyun,"field 'huoyun'",RadioButton.class);
        liuShuiActivity.daijia = Utils.findRequiredViewAsType(source,R.id.business_daijia,"field 'daijia'",RadioButton.class);
        liuShuiActivity.zhuanxian = Utils.findRequiredViewAsType(source,R.id.business_zhuanxian,"field 'zhuanxian'",RadioButton.class);

        liuShuiActivity.space_0 = Utils.findRequiredViewAsType(source,R.id.space_0,"field 'space_0'",Space.class);
        liuShuiActivity.space_1 = Utils.findRequiredViewAsType(source,R.id.space_1,"field 'space_1'",Space.class);
        liuShuiActivity.space_2 = Utils.findRequiredViewAsType(source,R.id.space_2,"field 'space_2'",Space.class);
        liuShuiActivity.space_3 = Utils.findRequiredViewAsType(source,R.id.space_3,"field 'space_3'",Space.class);
        liuShuiActivity.space_4 = Utils.findRequiredViewAsType(source,R.id.space_4,"field 'space_4'",Space.class);
        liuShuiActivity.space_5 = Utils.findRequiredViewAsType(source,R.id.space_5,"field 'space_5'",Space.class);

        liuShuiActivity.title = Utils.findRequiredViewAsType(source,R.id.title,"field 'title'",TextView.class);
        liuShuiActivity.empty_con = Utils.findRequiredViewAsType(source, R.id.empty_con,"field 'empty_con'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiuShuiActivity target = liuShuiActivity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a second unbind hits the check above.
        liuShuiActivity = null;

        // Dropping these references lets the view tree be collected even if the activity object
        // lives on.
        target.liushuiRecyclerView=null;
        target.swipeRefreshLayout=null;
        target.imgPopup=null;

        target.radioGroup=null;
        target.zhuanche=null;
        target.paotui=null;
        target.huoyun=null;
        target.daijia=null;
        target.zhuanxian=null;

        target.space_0=null;
        target.space_1=null;
        target.space_2=null;
        target.space_3=null;
        target.space_4=null;
        target.space_5=null;

        target.title=null;
        target.empty_con=null;
    }
}
