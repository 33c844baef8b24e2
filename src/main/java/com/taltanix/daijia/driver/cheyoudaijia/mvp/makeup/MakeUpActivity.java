/*
 * Shows the driver one tab for each business type in the stored driver's comma-separated job type
 * list, each tab backed by a fragment in business_frame with one fragment visible at a time.
 * onCreate binds the views and calls setupBusinessTabs. If the intent carries a voiceOrder, the
 * tab bar is hidden and only the zhuanche fragment is shown. Each show method creates its fragment
 * lazily. While no fragment is current it adds the first one directly and stores the fragment
 * manager, and after that it hands over to switchFragment. switchFragment hides the current
 * fragment and adds or shows the new one, so currentFragment and fragmentManager are shared state
 * that every show method depends on.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.daijia.DaijiaFragment;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.huoyun.HuoyunFragment;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.paotui.PaotuiFragment;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.zhuanche.ZhuancheFragment;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.zhuanxian.ZhuanxianFragment;
import com.taltanix.daijia.driver.cheyoudaijia.view.BaseActivity;

import base.BasePresenter;
import app.config.AppConfig;
import makeup.MakeUpView;
import app.util.StringUtils2;
import app.util.ToastUtils;
import androidx.fragment.app.FragmentTransaction;

import java.util.Arrays;
import java.util.List;

public class MakeUpActivity extends BaseActivity implements MakeUpView.MakeUpListener {

    public static final int REQUEST_CODE_19 = 19;
    public static final int REQUEST_CODE_16 = 16;
    public static final int REQUEST_CODE_17 = 17;
    public static final int REQUEST_CODE_18 = 18;
    public static final int REQUEST_CODE_102 = 102;
    public static final int REQUEST_CODE_103 = 103;
    public static final int REQUEST_CODE_104 = 104;
    public static final int REQUEST_CODE_105 = 105;

    @BindView(R.id.business_frame)
    public FrameLayout businessFrame;
    @BindView(R.id.business_zhuanche)
    public RadioButton zhuancheBtn;
    @BindView(R.id.business_daijia)
    public RadioButton daijiaBtn;
    @BindView(R.id.business_paotui)
    public RadioButton paotuiBtn;
    @BindView(R.id.business_huoyun)
    public RadioButton huoyunBtn;
    @BindView(R.id.business_zhuanxian)
    public RadioButton zhuanxianBtn;

    @BindView(R.id.business_radioGroup)
    public RadioGroup radioGroup;

    public List<String> jobTypes;

    // 专车
    public ZhuancheFragment zhuancheFragment;
    //代驾
    public DaijiaFragment daijiaFragment;
    //货运
    public HuoyunFragment huoyunFragment;
    //跑腿
    public PaotuiFragment paotuiFragment;
    //专线
    public ZhuanxianFragment zhuanxianFragment;

    /**
     * Null until the first fragment is added, and the show methods choose between a direct add and
     * switchFragment based on this.
     */
    public Fragment currentFragment;
    /**
     * Assigned only on the first direct add, and switchFragment relies on it being set by then.
     */
    public FragmentManager fragmentManager;
    public DriverInfo driverInfo;

    @BindView(R.id.space_1)
    public Space space1;
    @BindView(R.id.space_0)
    public Space space0;
    @BindView(R.id.space_2)
    public Space space2;
    @BindView(R.id.space_3)
    public Space space3;
    @BindView(R.id.space_4)
    public Space space4;

    @BindView(R.id.business_con)
    public LinearLayout businessCon;

    @Override
    public void showHuoyunFragment() {
        // Example: on the first call with no current fragment, the fragment is added directly. If
        // another tab is already showing, switchFragment hides that tab and adds this one.
        if (huoyunFragment == null) {
            huoyunFragment = new HuoyunFragment();
            if (currentFragment != null) {
                switchFragment(huoyunFragment);
                return;
            }
            fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(R.id.business_frame, huoyunFragment)
                    .commit();
            currentFragment = huoyunFragment;
        } else {
            switchFragment(huoyunFragment);
        }
    }

    @Override
    public void showZhuanxianFragment() {
        if (zhuanxianFragment == null) {
            zhuanxianFragment = new ZhuanxianFragment();
            if (currentFragment != null) {
                switchFragment(zhuanxianFragment);
                return;
            }
            fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(R.id.business_frame, zhuanxianFragment)
                    .commit();
            currentFragment = zhuanxianFragment;
        } else {
            switchFragment(zhuanxianFragment);
        }
    }

    @Override
    public void showZhuancheFragment(VoiceOrder voiceOrder) {
        // The voiceOrder argument is stored only when the fragment is first created; later calls
        // reuse the existing fragment and ignore the new value.
        if (zhuancheFragment == null) {
            zhuancheFragment = new ZhuancheFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("voiceOrder", voiceOrder);
            zhuancheFragment.setArguments(bundle);
            if (currentFragment != null) {
                switchFragment(zhuancheFragment);
                return;
            }
            fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(R.id.business_frame, zhuancheFragment)
                    .commit();
            currentFragment = zhuancheFragment;
        } else {
            switchFragment(zhuancheFragment);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return progressHelper;
    }

    @OnClick(R.id.order_back)
    public void goBack() {
        finish();
    }

    @Override
    public void setupBusinessTabs() {
        // A voiceOrder extra skips the tab setup entirely, so no radio listener is attached and
        // driver info is not read.
        VoiceOrder voiceOrder = (VoiceOrder) getIntent().getSerializableExtra("voiceOrder");
        if (voiceOrder != null) {
            businessCon.setVisibility(View.GONE);
            showZhuancheFragment(voiceOrder);
            return;
        }
        // The listener is attached before any button is checked, so setChecked(true) below already
        // triggers the matching show method. The explicit show call that follows then reaches
        // switchFragment with the current fragment, which does nothing.
        setRadioListener();
        SharedPreferences preferences = AppConfig.getInstance().getPreferences();
        // A missing "driverID" reads as 0, and the lookup then finds no driver and this screen
        // closes.
        long driverID = preferences.getLong("driverID", 0);
        driverInfo = DriverInfo.findByID(driverID);
        if (driverInfo == null) {
            ToastUtils.show(StringUtils2.getStringRes(R.string.no_job_type));
            finish();
            return;
        }
        // Example: "zhuanche,freight" gives two entries. Both tabs become visible, and only
        // zhuanche, at index 0, is checked and shown.
        jobTypes = Arrays.asList(driverInfo.driverJobType.split(","));
        // split never returns an empty array, so an empty job type string also means no job type
        if (jobTypes.size() == 0 || driverInfo.driverJobType.isEmpty()) {
            ToastUtils.show(StringUtils2.getStringRes(R.string.no_job_type));
            finish();
            return;
        }
        // Entries that match none of the five names are skipped. If the first entry is one of
        // these, no tab is checked and no fragment appears until the driver taps a tab.
        for (int i = 0; i < jobTypes.size(); i++) {
            String jobType = jobTypes.get(i);
            if (jobType.equals("daijia")) {
                daijiaBtn.setVisibility(View.VISIBLE);
                space0.setVisibility(View.VISIBLE);
                if (i == 0) {
                    daijiaBtn.setChecked(true);
                    showDaijiaFragment();
                }
            } else if (jobType.equals("zhuanche")) {
                zhuancheBtn.setVisibility(View.VISIBLE);
                space1.setVisibility(View.VISIBLE);
                if (i == 0) {
                    zhuancheBtn.setChecked(true);
                    showZhuancheFragment(null);
                }
            } else if (jobType.equals("paotui")) {
                paotuiBtn.setVisibility(View.VISIBLE);
                space2.setVisibility(View.VISIBLE);
                if (i == 0) {
                    paotuiBtn.setChecked(true);
                    showPaotuiFragment();
                }
            } else if (jobType.equals("freight")) {
                // The job type "freight" is shown through the huoyun tab and fragment.
                huoyunBtn.setVisibility(View.VISIBLE);
                space3.setVisibility(View.VISIBLE);
                if (i == 0) {
                    huoyunBtn.setChecked(true);
                    showHuoyunFragment();
                }
            } else if (jobType.equals("zhuanxian")) {
                zhuanxianBtn.setVisibility(View.VISIBLE);
                space4.setVisibility(View.VISIBLE);
                if (i == 0) {
                    zhuanxianBtn.setChecked(true);
                    showZhuanxianFragment();
                }
            }
        }
    }

    @Override
    public void setRadioListener() {
        // Each checked button id is matched to its show method; a repeated selection of the
        // showing tab ends as a no-op in switchFragment.
        radioGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            if (checkedId == daijiaBtn.getId()) {
                showDaijiaFragment();
            } else if (checkedId == zhuancheBtn.getId()) {
                showZhuancheFragment(null);
            } else if (checkedId == paotuiBtn.getId()) {
                showPaotuiFragment();
            } else if (checkedId == huoyunBtn.getId()){
                showHuoyunFragment();
            } else if (checkedId == zhuanxianBtn.getId()) {
                showZhuanxianFragment();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_order_makeup);
        // Views must be bound before setupBusinessTabs, which uses the buttons, spaces and radio
        // group.
        ButterKnife.bind(this);
        setupBusinessTabs();
    }

    @Override
    public void showPaotuiFragment() {
        if (paotuiFragment == null) {
            paotuiFragment = new PaotuiFragment();
            if (currentFragment != null) {
                switchFragment(paotuiFragment);
                return;
            }
            fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(R.id.business_frame, paotuiFragment)
                    .commit();
            currentFragment = paotuiFragment;
        } else {
            switchFragment(paotuiFragment);
        }
    }

    /**
     * 显示代驾页面
     */
    @Override
    public void showDaijiaFragment() {
        if (daijiaFragment == null) {
            daijiaFragment = new DaijiaFragment();
            if (currentFragment != null) {
                switchFragment(daijiaFragment);
                return;
            }
            fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(R.id.business_frame, daijiaFragment)
                    .commit();
            currentFragment = daijiaFragment;
        } else {
            switchFragment(daijiaFragment);
        }
    }

    /**
     * Requires currentFragment and fragmentManager to be set, which holds once any show method has
     * added a fragment. Fragments are hidden rather than removed, so a tab keeps its fragment and
     * state when the driver switches back. If the target is already current, nothing happens.
     */
    public void switchFragment(Fragment fragment) {
        if (currentFragment != fragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A fragment created after the first one is not yet in the manager, so it is added;
            // one seen before is only shown again.
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.business_frame, fragment).commit();
            } else {
                transaction.hide(currentFragment).show(fragment).commit();
            }
            currentFragment = fragment;
        }
    }
}
