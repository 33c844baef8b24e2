/*
 * Shows the personal custom voices: a header card for the current voice above a ViewPager of grid
 * tabs, with a fixed hot tab first and then one tab per category. initView builds the
 * UserController, binds the pager adapter to the live gridFragments list and sizes the pager. It
 * then adds the hot tab, adds categories cached by setVoiceCategories before the view existed, and
 * only then starts the controller and listens for VoiceEvent. The UserView callbacks
 * setCurrentVoice, updateItemProgress, onAuditionStatusChanged and onVoiceSelectedChanged change
 * currentVoice and redraw the card through updateMeRecord. Pause and resume reach the controller
 * and the visible grid tab, and every resume also reloads data.
 */
package com.baidu.navisdk.ui.navivoice.view;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.module.routeresultbase.logic.support.utils.TimeFormatUtil;
import com.baidu.navisdk.ui.navivoice.abstraction.UserView;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceBaseFragment;
import com.baidu.navisdk.ui.navivoice.control.CurrentVoiceHolder;
import com.baidu.navisdk.ui.navivoice.control.UserController;
import com.baidu.navisdk.ui.navivoice.model.VoiceCategory;
import com.baidu.navisdk.ui.navivoice.model.VoiceEvent;
import com.baidu.navisdk.ui.navivoice.model.VoiceItem;
import com.baidu.navisdk.ui.navivoice.utils.VoiceDialogFactory;
import com.baidu.navisdk.ui.navivoice.utils.VoiceItemStyler;
import com.baidu.navisdk.ui.navivoice.widget.BNDownloadProgressButton;
import com.baidu.navisdk.ui.navivoice.widget.BNSlidingTabLayout;
import com.baidu.navisdk.ui.navivoice.widget.BNVoiceCustomScrollView2;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.ui.widget.BNBaseDialog;
import com.baidu.navisdk.util.http.ConfigManager;
import com.baidu.navisdk.util.jar.JarUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentPagerAdapter;

import com.bumptech.glide.Glide;

/**
 * 个人定制
 */
public class VoiceUserFragment extends VoiceBaseFragment implements UserView {

    /**
     * viewPager布局高度
     */
    public static int viewPagerHeight = (int) VoiceViewConstants.PAGER_HEIGHT;

    /**
     * 顶部当前音展示和tab布局高度
     */
    public static int topHeight = (int) (JarUtils.getResources().getDimension(R.dimen.nsdk_voice_user_me_record_height) +
            JarUtils.getResources().getDimension(R.dimen.nsdk_voice_user_sliding_layout));
    /**
     * viewPager布局底部padding高度
     */
    public static final float bottomPadding = VoiceViewConstants.PAGER_BOTTOM_PADDING;
    public UserController controller;
    public BNVoiceCustomScrollView2 scrollView;
    /**
     * Backing list read directly by the pager adapter. Index 0 is the hot tab added in initView,
     * and category tabs follow in the order received; the shown methods only append to it.
     */
    public List<VoiceUserGridFragment> gridFragments = new ArrayList<>();
    public FragmentPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public BNSlidingTabLayout tabLayout;
    /**
     * 空tip界面
     */
    public View tipLayout;
    public RelativeLayout meRecordLayout;
    public ImageView meRecordIcon;
    public ImageView meRecordIconShader;
    public ImageView meRecordAudition;
    public TextView meRecordTitle;
    public TextView meRecordSubtitle;
    public BNDownloadProgressButton meDownloadButton;
    public ImageView meRecordMore;
    /**
     * The voice shown in the header card. It is null when there is none, and the empty tip layout
     * is visible in its place.
     */
    public VoiceItem currentVoice;
    public VoiceItemStyler itemStyler = new VoiceItemStyler();

    /**
     * Categories received before the view and pager adapter exist. initView passes them to
     * setVoiceCategories, which adds their tabs and clears this field.
     */
    public List<VoiceCategory> pendingVoiceList = null;


    /**
     * 刷新列表的Grid
     */
    public GridRefreshListener refreshCallback = new GridRefreshListener() {
        // Given to each grid tab by createGridFragment; it asks the controller to refresh grid
        // data and is ignored while the controller is null.
        @Override
        public void onRefreshRequested() {
            if (controller != null) {
                controller.refreshGridData();
            }
        }
    };

    @Override
    public View createContentView() {
        return JarUtils.inflate(getContext(), R.layout.nsdk_layout_voice_user_fragment, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MessageBus) MessageCenter.getInstance()).unregister(messageListener);
        controller.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        controller.pause();
        // Only the grid tab the pager currently shows is paused; the other tabs are left as they
        // are.
        int position = viewPager.getCurrentItem();
        if (gridFragments.get(position) != null) {
            gridFragments.get(position).onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, before the controller and the visible tab resume.
        controller.loadData();
        controller.resume();
        int position = viewPager.getCurrentItem();
        if (gridFragments.get(position) != null) {
            gridFragments.get(position).onResume();
        }
    }
    

    public MessageCenter.MessageListener messageListener = new MessageCenter.MessageListener() {
        @Override
        public void onMessage(Object message) {
            // Any VoiceEvent reloads the page data through the controller, once the controller
            // exists.
            if (message instanceof VoiceEvent) {
                if(controller != null){
                    controller.loadData();
                }
            }
        }
    };

    @Override
    public void initView(View view) {
        // The controller is created first, because updateMeRecord and refreshCallback read its
        // listeners.
        controller = new UserController(getContext(), getVoiceHost(), this);
        // 绑定组件
        viewPager = (ViewPager) rootView.findViewById(R.id.voice_user_viewpager);
        tabLayout = (BNSlidingTabLayout) rootView.findViewById(R.id.slidingTabLayout);
        tipLayout = (View) rootView.findViewById(R.id.voice_user_tip_layout);

        // 关联Tab布局
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return gridFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return gridFragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                VoiceUserGridFragment fragment = gridFragments.get(position);
                return fragment.getTabTitle();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        // 定制拖动View
        scrollView = (BNVoiceCustomScrollView2) view.findViewById(R.id.voice_user_fragment_scrollview);
        // The scroll view gets the combined height of the header card and the tab strip; the pager
        // gets a fixed height and a bottom padding.
        scrollView.setTopHeight(topHeight);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.height = viewPagerHeight;
        viewPager.setLayoutParams(layoutParams);
        viewPager.setPadding(0, 0, 0, (int) bottomPadding);
        bindMeRecordViews(view);


        // 添加类别
        addHotTab();
        setVoiceCategories(pendingVoiceList);
        controller.init();
        MessageCenter.getInstance().register(messageListener, VoiceEvent.class);
    }

    @Override
    public void refreshItemStates() {
        // The controller refreshes the state of the header voice before the card is redrawn from
        // it.
        controller.updateItemState(currentVoice);
        updateMeRecord();
    }

    private void bindMeRecordViews(View view) {
        meRecordLayout = (RelativeLayout) rootView.findViewById(R.id.voice_user_me_record_layout);
        meRecordIcon = (ImageView) rootView.findViewById(R.id.voice_user_me_record_icon);
        meRecordIconShader = (ImageView) rootView.findViewById(R.id.voice_user_me_record_icon_shader);
        meRecordAudition = (ImageView) rootView.findViewById(R.id.voice_user_me_record_audition);
        meRecordTitle = (TextView) rootView.findViewById(R.id.voice_user_me_record_title);
        meRecordSubtitle = (TextView) rootView.findViewById(R.id.voice_user_me_record_subtitle);
        meDownloadButton = (BNDownloadProgressButton) rootView.findViewById(R.id.voice_user_me_record_download_button);
        meRecordMore = (ImageView) rootView.findViewById(R.id.voice_user_me_record_more);
        // The header starts with the more button, download button, shader and audition hidden
        // until updateMeRecord knows the voice.
        updateMeRecordVisibility(false, false);
    }

    /**
     * more shows the more menu and the download button, and longVoice drives the icon shader and
     * audition button. For example, more=false with longVoice=true still hides all four.
     */
    private void updateMeRecordVisibility(boolean more, boolean longVoice) {
        int moreVisibility = more ? View.VISIBLE : View.GONE;
        meRecordMore.setVisibility(moreVisibility);
        meDownloadButton.setVisibility(moreVisibility);
        // 仅在第一个条件成立时才可能显示
        int iconVisibility = longVoice ? moreVisibility : View.GONE;
        meRecordIconShader.setVisibility(iconVisibility);
        meRecordAudition.setVisibility(iconVisibility);
    }


    /**
     * 添加人气tab
     */
    private void addHotTab() {
        // The hot tab uses the voiceUserHot url and receives this fragment's own arguments.
        // createGridFragment appends it before the adapter is notified.
        VoiceCategory category = new VoiceCategory();
        category.setTitle("人气");
        category.setUrl(ConfigManager.getInstance().getUrl("voiceUserHot"));
        category.setSelected(false);
        VoiceUserGridFragment fragment = createGridFragment(category);
        fragment.setHotTab(true);
        fragment.setArguments(getArguments());
        pagerAdapter.notifyDataSetChanged();
        tabLayout.refreshTabs();
    }

    private VoiceUserGridFragment createGridFragment(VoiceCategory category) {
        // Every new grid gets the shared refreshCallback and is appended, so tab order follows
        // call order; the caller must notify the pager adapter afterwards.
        VoiceUserGridFragment fragment = (VoiceUserGridFragment) createFragment(VoiceUserGridFragment.class);
        fragment.setCategory(category);
        fragment.setRefreshListener(refreshCallback);
        gridFragments.add(fragment);
        return fragment;
    }

    public void setVoiceCategories(List<VoiceCategory> categories) {
        // A null list leaves any cached pendingVoiceList unchanged.
        if (categories == null) {
            return;
        }
        // 页面未初始化时先缓存，初始化后再添加人气之外的tab
        if (!isViewCreated() || pagerAdapter == null) {
            pendingVoiceList = categories;
            return;
        }
        // Each category's url is overwritten with the voiceUserList url, whatever it held before.
        for (VoiceCategory category : categories) {
            category.setUrl(ConfigManager.getInstance().getUrl("voiceUserList"));
            createGridFragment(category);
        }
        pagerAdapter.notifyDataSetChanged();
        tabLayout.refreshTabs();
        pendingVoiceList = null;
    }

    @Override
    public void setCurrentVoice(VoiceItem voiceItem) {
        // A voice with a null or empty id counts as no voice: the header is hidden and the empty
        // tip is shown.
        if (voiceItem != null && !TextUtils.isEmpty(voiceItem.getId())) {
            currentVoice = voiceItem;
            // currentVoice must be set before this call, since refreshItemStates passes it to the
            // controller and updateMeRecord reads it.
            refreshItemStates();
            if (currentVoice != null) {
                meRecordLayout.setVisibility(View.VISIBLE);
                tipLayout.setVisibility(View.GONE);
            }
        } else {
            currentVoice = null;
            meRecordLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshGrids() {
        // Asks every tab, including the hot tab, to refresh.
        for (VoiceUserGridFragment fragment : gridFragments) {
            fragment.refresh();
        }
    }

    @Override
    public void onVoiceDeleted(String id) {
        if (currentVoice == null) {
            return;
        }
        // Deleting the voice shown in the header clears it, which switches the page to the empty
        // tip.
        if (TextUtils.equals(id, currentVoice.getId())) {
            setCurrentVoice(null);
        }
    }


    @Override
    public void onVoiceSelectedChanged(String id, int type, boolean defaultVoice) {
        if (currentVoice == null) {
            return;
        }
        // Only the header voice's use status is updated here; other ids are ignored.
        if (TextUtils.equals(id, currentVoice.getId())) {
            currentVoice.setUseStatus(type);
            updateMeRecord();
        }

    }

    private void updateMeRecord() {
        if (currentVoice == null) {
            return;
        }
        // Glide is given the application context, so the icon request is not tied to this
        // fragment's lifecycle.
        Glide.with(AppContext.getInstance().getContext()).load(currentVoice.getIconUrl()).into(meRecordIcon);
        meRecordTitle.setText(currentVoice.getName());
        String subTitle = currentVoice.getSubtitle();
        // An empty subtitle falls back to the new-voice subtitle string.
        if (TextUtils.isEmpty(subTitle)) {
            subTitle = JarUtils.getResources().getString(R.string.nsdk_voice_item_new_subtitle);
        }
        meRecordSubtitle.setText(subTitle);

        // The download button, the audition style and the click listeners are rebound on every
        // redraw from the current voice and the controller's listeners.
        itemStyler.bindDownloadButton(currentVoice, meDownloadButton);
        itemStyler.bindAuditionStyle(currentVoice, meRecordAudition, meRecordTitle, meRecordSubtitle,
                JarUtils.getResources().getColor(R.color.nsdk_voice_audition_title_recommend_title_text_color),
                JarUtils.getResources().getColor(R.color.nsdk_voice_audition_title_recommend_subtitle_text_color), false);
        itemStyler.bindDownloadListener(meDownloadButton, currentVoice, controller.downloadListener);
        itemStyler.bindAuditionListener(meRecordAudition, currentVoice, controller.auditionListener);
        itemStyler.bindItemClickListener(meRecordLayout, currentVoice, controller.itemClickListener, 0);

        // Make status 4 shows the more and download controls, and the audition controls also need
        // a non-empty audition url. getAudition() is dereferenced, so the header voice must carry
        // an audition object.
        updateMeRecordVisibility(currentVoice.getMakeStatus() == 4, !TextUtils.isEmpty(currentVoice.getAudition().getUrl()));

        // Make status 3 replaces the subtitle with remaining time. At 60 seconds or less the
        // will-finish text is shown (for example at 45 s); at 61 s or more the formatted duration
        // is inserted.
        if (currentVoice.getMakeStatus() == 3) {
            if (currentVoice.getRemainingSeconds() <= 60) {
                meRecordSubtitle.setText(JarUtils.getResources().getString(R.string.nsdk_voice_item_making_will_finish));
            } else {
                meRecordSubtitle.setText(Html.fromHtml(JarUtils.getResources().getString(R.string.ndsk_voice_item_making, TimeFormatUtil.formatDuration(currentVoice.getRemainingSeconds()))));
            }
        }
        // Make status 2 replaces the subtitle with the queue position. A position below 1 shows
        // the will-finish text; otherwise, for example, position 3 is inserted into the queuing
        // text.
        if (currentVoice.getMakeStatus() == 2) {
            if (currentVoice.getQueuePosition() < 1) {
                meRecordSubtitle.setText(JarUtils.getResources().getString(R.string.ndsk_voice_item_queuing_will_finish));
            } else {
                meRecordSubtitle.setText(Html.fromHtml(JarUtils.getResources().getString(R.string.ndsk_voice_item_queuing, String.valueOf(currentVoice.getQueuePosition()))));
            }
        }
    }

    @Override
    public void updateItemProgress(String id, int download, int total) {
        // 刷新自身
        if (currentVoice == null) {
            return;
        }
        // Progress for any id other than the header voice is ignored here.
        if (!TextUtils.equals(id, currentVoice.getId())) {
            return;
        }
        currentVoice.getDownloadProgress().setTotalSize(total);
        currentVoice.getDownloadProgress().setCurrentSize(download);
        updateMeRecord();
    }

    @Override
    public boolean isCompactMode() {
        // This page never uses the compact list mode.
        return false;
    }

    @Override
    public void onAuditionStatusChanged(int status, String url) {
        // 刷新自身
        if (currentVoice == null) {
            return;
        }
        // An empty url resets the header to status 0 and a matching url takes the new status. Any
        // other url leaves the status unchanged, but the card is still redrawn.
        if (TextUtils.isEmpty(url)) {
            currentVoice.setAuditionStatus(0);
        } else if (TextUtils.equals(url, currentVoice.getAudition().getUrl())) {
            currentVoice.setAuditionStatus(status);
        }
        updateMeRecord();
    }

    @Override
    public void deleteVoice(final String id, int type) {

        // The voice currently in use cannot be deleted and only gets a toast; any other voice is
        // deleted by the controller only after the user confirms the dialog.
        if (TextUtils.equals(id, CurrentVoiceHolder.getInstance().getCurrentVoiceId())) {
            TipTool.onCreateToastDialog(getContext(),"无法删除当前正在使用的语音包");
            return;
        }

        showDialog(VoiceDialogFactory.createDeleteDialog(getActivity(), new BNBaseDialog.OnNaviClickListener() {
            @Override
            public void onClick() {
                controller.deleteVoice(id);
            }
        }, null));
    }


    @Override
    public String getTitle() {
        return "个人定制";
    }

    @Nullable
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }


    /**
     * Implemented by refreshCallback and handed to each grid tab through setRefreshListener;
     * calling it refreshes grid data through the controller.
     */
    public interface GridRefreshListener {
        void onRefreshRequested();
    }


}
