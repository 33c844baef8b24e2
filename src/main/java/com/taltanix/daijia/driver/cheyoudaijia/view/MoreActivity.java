/*
 * Fills a grid with the labels of the "more" menu, read from string resources in a fixed order.
 * Two entries depend on the stored SettingInfo. The flow item sits between help and contact when
 * insurancesShow is set, and the calculator item goes last when allowPayRule is set. The list is
 * built only in onCreate, so onStart redraws the same items without reading the settings again.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.os.Bundle;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;

import app.adapter.MoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多
 */

public class MoreActivity extends BaseActivity {


    @BindView(R.id.grid_view)
    public GridView gridView;

    public MoreAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        initViews();
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.more_message));
        items.add(getString(R.string.more_operation));
        items.add(getString(R.string.more_fees));
        items.add(getString(R.string.more_help));
        // When this flag is off, every later label moves up one grid position.
        if (SettingInfo.findOne().insurancesShow) {
            items.add(getString(R.string.more_flow));
        }
        items.add(getString(R.string.more_contact2));
        items.add(getString(R.string.more_weather));
        items.add(getString(R.string.near_driver));
        items.add(getString(R.string.notice_title));
        items.add(getString(R.string.more_setting));
        if (SettingInfo.findOne().allowPayRule){
            items.add(getString(R.string.cus_calc));
        }
        adapter = new MoreAdapter(this);
        adapter.setItems(items);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws the grid each time the screen becomes visible; the item list itself is not
        // rebuilt here.
        adapter.notifyDataSetChanged();
    }

    public void initViews() {

    }
}
