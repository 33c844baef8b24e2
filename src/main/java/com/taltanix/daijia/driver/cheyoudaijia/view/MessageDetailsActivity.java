/*
 * Shows the message-details layout with a transparent status bar, binding views with ButterKnife
 * and then calling initViews once during onCreate.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class MessageDetailsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        initViews();
    }

    public void initViews(){

    }
}
