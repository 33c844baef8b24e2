/*
 * Shows two language buttons. Either click rewrites the locale of the application-wide Resources
 * and closes the screen.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;

import java.util.Locale;

/**
 * Picks the app's display language: Chinese or English.
 */
public class ChangeLanguageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
        setStatusBarTransparent();
        findViewById(R.id.language_zh).setOnClickListener(this);
        findViewById(R.id.language_en).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The application's Resources are changed rather than this activity's, so strings read
        // through them afterwards use the new locale. Any click other than the English button
        // selects Simplified Chinese.
        Resources resources = DriverApp.getInstance().getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(v.getId() == R.id.language_en ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        finish();
    }
}
