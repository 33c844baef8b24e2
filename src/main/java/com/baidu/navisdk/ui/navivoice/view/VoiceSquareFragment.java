/*
 * Shows the official voice list in a RecyclerView; in compact mode it first merges server, extra
 * and caller-supplied voices into one ordered list. initView creates a SquareController with this
 * fragment as its SquareView and hands the controller's listeners to the adapter. It then reads
 * the page type and entry source from the arguments and asks the controller to load. Results come
 * back through the SquareView callbacks: onDataLoaded, the three loading states,
 * updateItemProgress and onAuditionStatusChanged. A VoiceEvent on the message center triggers a
 * reload, and onDestroy unregisters that listener and releases the controller.
 */
package com.baidu.navisdk.ui.navivoice.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.ui.navivoice.VoiceConstants;
import com.baidu.navisdk.ui.navivoice.abstraction.SquareView;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceBaseFragment;
import com.baidu.navisdk.ui.navivoice.adapter.VoiceItemAdapter;
import com.baidu.navisdk.ui.navivoice.control.SquareController;
import com.baidu.navisdk.ui.navivoice.model.VoiceEvent;
import com.baidu.navisdk.ui.navivoice.model.VoiceItem;
import com.baidu.navisdk.ui.navivoice.model.VoiceListData;
import com.baidu.navisdk.ui.navivoice.model.VoiceListItem;
import com.baidu.navisdk.ui.widget.BNLoadingView;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.ObserverRegistry;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VoiceSquareFragment extends VoiceBaseFragment implements SquareView {

    public SquareController controller;
    public RecyclerView recyclerView;
    public VoiceItemAdapter adapter;
    public BNLoadingView loadingView;
    /**
     * A value of 1 means compact mode (see isCompactMode); any other value, including the default
     * 2, shows the full list. initView overwrites it from the PAGE_TYPE argument when arguments
     * exist.
     */
    public int pageType = 2;
    /**
     * Entry source read from the VOICE_ENTER argument. "navi" maps to refer "1" in the entry
     * statistic and any other value maps to "2"; the value is also stored on the voice host as
     * voice_access.
     */
    public String enterSource = "navi";

    /**
     * 按排序合并本地与服务端语音列表，并在首位插入定制语音
     */
    private void mergeVoiceList(VoiceListData voiceList, List<VoiceItem> outVoiceList){
        if (voiceList == null) {
            return;
        }
        List<VoiceItem> mergedList = new ArrayList<>();
        List<VoiceItem> outVoiceItems = voiceList.getExtraVoices();
        List<VoiceItem> serverVoiceList = voiceList.getVoices();
        List<String> localVoiceList = voiceList.getSortIds();
        // If any of the three source lists is missing, the merged list stays empty, and only the
        // caller's voices and the custom voice are added further down.
        if (serverVoiceList == null || outVoiceItems == null || localVoiceList == null) {
            mergedList = new ArrayList<>();
        } else {
            // Extra voices are marked unselected and appended to the server list, so the sort pass
            // below can pick from both.
            for (int i = 0; i < outVoiceItems.size(); i++) {
                outVoiceItems.get(i).setSelected(false);
            }
            serverVoiceList.addAll(outVoiceItems);
            // Each sort id pulls its matching voice to the front in sort order and removes it from
            // the server list so it is not added twice; ids with no match are skipped. With sort
            // ids [b, a] over voices [a, b, c], the result is [b, a, c].
            for (int i = 0; i < localVoiceList.size(); i++) {
                VoiceItem voiceItem = VoiceItem.findById(serverVoiceList, localVoiceList.get(i));
                if (voiceItem != null) {
                    mergedList.add(voiceItem);
                    serverVoiceList.remove(voiceItem);
                }
            }
            mergedList.addAll(serverVoiceList);
        }
        // Sort ids and extra voices are cleared on the data object, so the merged list is all that
        // remains as its voices.
        voiceList.setSortIds((List) null);
        voiceList.setExtraVoices((List) null);
        voiceList.setVoices(mergedList);
        // Caller voices are filtered in place. Dropped are those matching the new global voice
        // task id, the custom voice name or either of two fixed ids, and also ids starting with
        // "4-" when the cloud config disables external voices.
        if (outVoiceList != null) {
            Iterator<VoiceItem> it = outVoiceList.iterator();
            while (it.hasNext()) {
                VoiceItem voiceItem = it.next();
                if (voiceItem != null &&
                        (TextUtils.equals(voiceItem.getId(), BNSettingManager.getNewGlobalVoiceTaskId()) ||
                                TextUtils.equals(voiceItem.getName(), VoiceConstants.CUSTOM_VOICE_NAME) ||
                                TextUtils.equals(voiceItem.getId(), "2-207545") ||
                                TextUtils.equals(voiceItem.getId(), "2-207499")
                )
                ) {
                    it.remove();
                    continue;
                }

                if (!CloudConfigManager.getInstance().getVoiceConfig().isExternalVoiceEnabled()) {
                    if (voiceItem != null && voiceItem.getId() != null && voiceItem.getId().startsWith("4-")) {
                        it.remove();
                    }
                }
            }
            // Remaining caller voices are appended only when no voice with the same id is already
            // in the list, so id duplicates are skipped.
            for (VoiceItem voiceItem : outVoiceList) {
                if (!voiceList.containsVoice(voiceItem.getId())) {
                    voiceList.getVoices().add(voiceItem);
                }
            }
        }
        // The host's custom voice is inserted at index 0 last, so it heads the list whatever order
        // the sort produced.
        VoiceItem customVoice = getVoiceHost().getCustomVoiceItem();
        voiceList.getVoices().add(0, customVoice);
    }

    @Override
    public void showLoadSuccess() {
        // Loading-view state 2 is used on success, 1 in showLoading and 3 in showLoadFailed; only
        // success makes the list visible.
        loadingView.resetBottomLoadtab(2);
        recyclerView.setVisibility(View.VISIBLE);
        // The statistic records the mode ("2" compact, "1" full) and "1" for success;
        // showLoadFailed sends "2" in the same slot.
        UserOpStatistics.getInstance().add("3.12.1.2", isCompactMode() ? "2" : "1", "1", null);
    }

    @Override
    public void refreshItemStates() {
        // Does nothing before initView creates the controller and adapter, and after onDestroy
        // sets the controller to null.
        if (controller == null || adapter == null) {
            return;
        }
        List<VoiceListItem> voiceItems = adapter.getItems();
        if (voiceItems == null) {
            return;
        }
        Iterator<VoiceListItem> it = voiceItems.iterator();
        while(it.hasNext()){
            VoiceListItem voiceListItem = it.next();
            if (voiceListItem != null && voiceListItem.getVoiceItem() != null) {
                // The full list keeps every row. The compact list keeps only rows that are
                // downloaded, downloading, or have the id "putonghua99". Kept rows get their state
                // refreshed; every other row is removed in place from the adapter's own list.
                if (!isCompactMode() || controller.isDownloaded(voiceListItem.getVoiceItem().getId()) || controller.isDownloading(voiceListItem.getVoiceItem().getId()) ||
                        TextUtils.equals(voiceListItem.getVoiceItem().getId(), "putonghua99")) {
                    controller.updateItemState(voiceListItem.getVoiceItem());

                } else {
                    it.remove();
                }
            }
        }
        // One full notify covers both the removed rows and the refreshed states.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isCompactMode() {
        return this.pageType == 1;
    }

    @Nullable
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public View createContentView() {
        return JarUtils.inflate(getContext(), R.layout.nsdk_layout_voice_square_fragment, null);
    }

    @Override
    public void initView(View view) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-VoiceSquareFragment", "init->");
        }
        // The controller must exist before the adapter, because the adapter takes its download,
        // action and click listeners.
        controller = new SquareController(getContext(), this, getVoiceHost());
        controller.init();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.voice_square_recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VoiceItemAdapter(getContext(), controller.downloadListener, controller.itemActionListener, controller.itemClickListener, this);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        // With no item animator, the notifyItemChanged calls from progress and audition updates
        // redraw rows without a change animation.
        recyclerView.setItemAnimator(null);
        loadingView = (BNLoadingView) rootView.findViewById(R.id.voice_square_loadingview);
        loadingView.setErrorViewText("加载失败,", true);
        // The retry button on the error view asks the controller to load again.
        loadingView.setErrorRepeatBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.loadData();
            }
        });
        // Arguments are read before loadData and the entry statistic, so both use the page type
        // and source passed in.
        Bundle bundle = getArguments();
        if (bundle != null) {
            readArguments(bundle);
        }
        controller.loadData();
        String refer = "navi".equals(enterSource) ? "1" : "2";
        UserOpStatistics.getInstance().add("3.12.1.1", isCompactMode() ? "3" : "1", refer, null);
        getVoiceHost().putExtra("voice_access", this.enterSource);

        // Registered for VoiceEvent here and unregistered in onDestroy.
        MessageCenter.getInstance().register(messageListener, VoiceEvent.class);

    }

    private void readArguments(Bundle bundle) {
        this.enterSource = bundle.getString("VOICE_ENTER", "navi");
        this.pageType = bundle.getInt("PAGE_TYPE", 2);
    }

    /**
     * 更新页面数据源
     *
     * @param voiceList
     */
    @Override
    public void onDataLoaded(VoiceListData voiceList, List<VoiceItem> outVoiceList) {
        // Only compact mode merges; the full list is shown as delivered. The merge runs before the
        // view check because it changes only voiceList.
        if (isCompactMode() && voiceList != null) {
            mergeVoiceList(voiceList, outVoiceList);
        }
        if (recyclerView == null || adapter == null) {
            return;
        }
        // refreshItemStates then prunes the compact list and updates each row's state against the
        // data just set.
        adapter.setData(voiceList);
        refreshItemStates();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadFailed() {
        loadingView.resetBottomLoadtab(3);
        recyclerView.setVisibility(View.GONE);
        UserOpStatistics.getInstance().add("3.12.1.2", isCompactMode() ? "2" : "1", "2", null);
    }

    @Override
    public void updateItemProgress(String data, int download, int total) {
        // The adapter can return several positions for data, and every one of them gets the new
        // byte counts and is redrawn.
        List<Integer> postions = adapter.findPositions(data);
        if (postions == null || postions.size() == 0) {
            return;
        }
        for (Integer position : postions) {
            VoiceItem item = adapter.getItem(position);
            if (item == null) {
                continue;
            }
            item.getDownloadProgress().setCurrentSize(download);
            item.getDownloadProgress().setTotalSize(total);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showLoading() {
        loadingView.resetBottomLoadtab(1);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onAuditionStatusChanged(int status, String data) {
        LogUtil.e("voice_page-VoiceSquareFragment", "updateItemAuditionStatus : status = " + status + " url = " + data);
        List<VoiceListItem> items = adapter.getItems();
        if (items == null) {
            return;
        }
        // Every row with a non-zero audition status is reset to 0 first; then rows whose audition
        // url equals data take the new status. As a result, only rows for that url keep a non-zero
        // state.
        for (int i = 0; i < items.size(); i++) {
            VoiceItem item = items.get(i).getVoiceItem();
            if (item == null) {
                continue;
            }
            if (item.getAuditionStatus() != 0) {
                item.setAuditionStatus(0);
                adapter.notifyItemChanged(i);
            }
            if (item.getAudition() != null && TextUtils.equals(item.getAudition().getUrl(), data)) {
                item.setAuditionStatus(status);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-VoiceSquareFragment", "onDestroy");
        }
        releaseResources();
        clearCallbacks();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ((MessageBus) MessageCenter.getInstance()).unregister(messageListener);
        // After this the controller is null, so refreshItemStates and messageListener do nothing.
        controller.release();
        controller = null;
        ObserverRegistry.release(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-VoiceSquareFragment", "onPause");
        }
        controller.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-VoiceSquareFragment", "onResume");
        }
        controller.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-VoiceSquareFragment", "onStart");
        }
    }

    @Override
    public String getTitle() {
        return "官方出品";
    }


    /**
     * Any VoiceEvent reloads the list through the controller. Events that arrive after onDestroy
     * are ignored because the controller is null by then.
     */
    public MessageCenter.MessageListener messageListener = new MessageCenter.MessageListener() {
        @Override
        public void onMessage(Object message) {
            if (message instanceof VoiceEvent) {
                if(controller != null){
                    controller.loadData();
                }
            }
        }
    };

}
