/*
 * Settings screen with four on/off switches kept in the app's shared preferences, an app version
 * label, and an entry point to the language screen. initView loads each stored value into its
 * switch before attaching the listeners. Each listener then writes its own key back as soon as the
 * switch flips. The static visible flag is true only between onStart and onStop.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.kyleduo.switchbutton.SwitchButton;

import app.config.AppConfig;

public class SetUpActivity extends BaseActivity {
    /**
     * Set in onStart and cleared in onStop; being static, it can be read without a reference to
     * the activity.
     */
    public static boolean visible;
    @BindView(R.id.version_name)
    public TextView version_name;
    @BindView(R.id.voice_switch)
    public SwitchButton voiceSwitch;
    @BindView(R.id.shake_switch)
    public SwitchButton shakeSwitch;
    @BindView(R.id.land_switch)
    public SwitchButton landSwitch;
    @BindView(R.id.listen_voice_order)
    public SwitchButton voiceOrderSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        initView();
    }

    @OnClick(R.id.check_update)
    public void checkUpdate() {
    }

    @OnClick(R.id.change_language)
    public void changeLanguage(){
        startActivity(new Intent(this,ChangeLanguageActivity.class));
    }

    private void initView() {
        SharedPreferences sharedPreferences = AppConfig.getInstance().getPreferences();
        // One editor is shared by the four listeners; each listener puts its own key and applies
        // at once.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // These defaults are used when a key was never saved: shake, voice and receiveVoiceOrder
        // start on, and forceLand starts off.
        boolean isShakeOpen = sharedPreferences.getBoolean("shake", true);
        boolean isVoiceOpen = sharedPreferences.getBoolean("voice", true);
        boolean forceLand = sharedPreferences.getBoolean("forceLand", false);
        boolean receiveVoiceOrder = sharedPreferences.getBoolean("receiveVoiceOrder", true);
        voiceSwitch.setChecked(isVoiceOpen);
        shakeSwitch.setChecked(isShakeOpen);
        landSwitch.setChecked(forceLand);
        voiceOrderSwitch.setChecked(receiveVoiceOrder);
        // The listeners are attached after setChecked, so loading the stored values does not write
        // them straight back.
        voiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                editor.putBoolean("voice", b);
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                editor.apply();
            }
        });
        shakeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                editor.putBoolean("shake", b);
                editor.apply();
            }
        });
        landSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                editor.putBoolean("forceLand", b);
                editor.apply();
            }
        });
        voiceOrderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                editor.putBoolean("receiveVoiceOrder", b);
                editor.apply();
            }
        });
        try {
            // The version name comes from the installed package info; if the lookup fails, the
            // label keeps its layout text.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            version_name.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        visible = true;

    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;

    }

}
