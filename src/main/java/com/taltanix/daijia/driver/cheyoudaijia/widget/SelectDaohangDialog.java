/*
 * Hands a navigation request to an installed Baidu or Gaode map app. The caller passes the four
 * coordinates through setArguments, which reads them at once, and sets the context, the start and
 * end names and planRoute with setters before showing. onCreateView hides the button of each app
 * whose directory check fails and shows a notice when both are hidden. onClick checks the
 * coordinates, builds an app-specific intent, launches it and dismisses the dialog.
 */
package com.taltanix.daijia.driver.cheyoudaijia.widget;

import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import app.util.AppUtil;
import app.util.StringUtils2;
import app.util.ToastUtils;

import java.net.URISyntaxException;

public class SelectDaohangDialog extends DialogFragment implements View.OnClickListener
{
    public static final String ROUTE_PLAN_NODE_KEY = "routePlanNode";
    public Button baiduButton, gaodeButton, cancelButton;
    public TextView noNavText;
    /**
     * Filled only by setArguments; onClick treats a value of exactly 0 as missing.
     */
    public double myLat, myLng, endLat, endLng;
    public String startName,endName;
    /**
     * Read only when a launch throws ActivityNotFoundException, to build the failure toast.
     */
    public Context context;
    /**
     * Chooses the Gaode route-planning URI when true and the direct navigation URI when false.
     */
    public boolean planRoute;

    public void setContext(Context context)
    {
        this.context = context;
    }

    public void setStartName(String startName)
    {
        this.startName = startName;
    }

    public void setPlanRoute(boolean planRoute)
    {
        this.planRoute = planRoute;
    }

    public void setEndName(String endName)
    {
        this.endName = endName;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.use_baidu_nav:
                // Either start value being 0 shows a toast and closes the dialog without
                // launching; the end point is then checked the same way.
                if (myLat == 0 || myLng == 0)
                {
                    ToastUtils.show(StringUtils2.getStringRes(R.string.invain_start));
                    dismiss();
                    return;
                }
                if (endLat == 0 || endLng == 0)
                {
                    ToastUtils.show(StringUtils2.getStringRes(R.string.invain_end));
                    dismiss();
                    return;
                }
                // Intent.getIntent parses the intent: URI, whose trailing #Intent part sets the
                // scheme and the Baidu package. A URISyntaxException is only logged, and the
                // dialog still closes.
                try
                {
                    // Start and end go into the URI unconverted, together with the encoded start
                    // and end names.
                    Intent intent = Intent.getIntent("intent://map/direction?" +
                            // 起点
                            "origin=latlng:" + myLat + "," + myLng + "|name:"+Uri.encode(startName) +
                            // 终点
                            "&destination=latlng:" + endLat + "," + endLng + "|name:"+Uri.encode(endName)+
                            // 导航路线方式
                            "&mode=driving&src=" + StringUtils2.getStringRes(R.string.app_name) +
                            "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    startActivity(intent); // 启动调用
                } catch (URISyntaxException e)
                {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e)
                {
                    ToastUtils.show(context.getString(R.string.launch_baidu_failed));
                }
                dismiss();
                break;

            case R.id.use_gaode_nav:
                if (myLat == 0 || myLng == 0)
                {
                    ToastUtils.show(StringUtils2.getStringRes(R.string.invain_start));
                    dismiss();
                    return;
                }
                if (endLat == 0 || endLng == 0)
                {
                    ToastUtils.show(StringUtils2.getStringRes(R.string.invain_end));
                    dismiss();
                    return;
                }
                // Only the end point is converted, with index 0 used as latitude and 1 as
                // longitude. The Gaode URIs carry no start point, so the start check only gates
                // the launch.
                double []gcjs = AppUtil.bdToGcj(endLat,endLng);
                Intent intent = new Intent();
                intent.setPackage("com.autonavi.minimap");
                intent.addCategory("android.intent.category.DEFAULT");
                // Route planning also sends the encoded end name as dname; direct navigation sends
                // just the converted coordinates.
                if (planRoute){
                    intent.setData(Uri.parse("amapuri://route/plan/?dlat="
                            + gcjs[0] + "&dlon=" + gcjs[1]
                            + "&sourceApplication="+StringUtils2.getStringRes(R.string.app_name)+"&t=3"+"&dname="+Uri.encode(endName)+"&dev=0"));
                }else{
                    intent.setData(Uri
                            .parse("androidamap://navi?sourceApplication="+StringUtils2.getStringRes(R.string.app_name)+"&lat="
                                    + gcjs[0] + "&lon=" + gcjs[1]
                                    + "&dev=0&style=2"));
                }
                try
                {
                    startActivity(intent);
                } catch (ActivityNotFoundException e)
                {
                    // Thrown when no activity in that package takes the intent; context must have
                    // been set through setContext by now.
                    ToastUtils.show(context.getString(R.string.launch_gaode_failed));
                }
                dismiss();
                break;
            case R.id.cancel_nav:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent, so the root's layout params are not resolved against a
        // container.
        View contentView = inflater.inflate(R.layout.select_nav_dialog, null);
        baiduButton = (Button) contentView.findViewById(R.id.use_baidu_nav);
        gaodeButton = (Button) contentView.findViewById(R.id.use_gaode_nav);
        cancelButton = (Button) contentView.findViewById(R.id.cancel_nav);

        noNavText = (TextView) contentView.findViewById(R.id.no_nav);

        baiduButton.setOnClickListener(this);
        gaodeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        Window w = getDialog().getWindow();
        // The no-title feature must be requested before the dialog's content is set. The colour 0
        // background is fully transparent, so only the layout shows.
        w.requestFeature(Window.FEATURE_NO_TITLE);
        w.setBackgroundDrawable(new ColorDrawable(0));

        // Each button stays visible only if AppUtil finds a directory for that package name.
        if (!AppUtil.isAppDirExists("com.baidu.BaiduMap"))
        {
            baiduButton.setVisibility(View.GONE);
        }
        if (!AppUtil.isAppDirExists("com.autonavi.minimap"))
        {
            gaodeButton.setVisibility(View.GONE);
        }
        if (baiduButton.getVisibility() == View.GONE && gaodeButton.getVisibility() == View.GONE){
            noNavText.setVisibility(View.VISIBLE);
        }
        return contentView;
    }

    @Override
    public void setArguments(Bundle args)
    {
        // The coordinates are copied out as soon as arguments are set, so args must not be null.
        // Absent keys default to 0, which onClick rejects.
        super.setArguments(args);
        myLat = args.getDouble("myLat", 0);
        myLng = args.getDouble("myLng", 0);

        endLat = args.getDouble("endLat", 0);
        endLng = args.getDouble("endLng", 0);
    }


}
