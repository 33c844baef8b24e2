// Stand-in for the Baidu navi SDK's voice square controller: serves the square list kept in memory ({@link #square},
// none means the load fails) and the voices on the device ({@link #localVoices}).
package com.baidu.navisdk.ui.navivoice.control;

import android.content.Context;

import com.baidu.navisdk.ui.navivoice.abstraction.SquareView;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceHost;
import com.baidu.navisdk.ui.navivoice.listener.VoicePlayListener;
import com.baidu.navisdk.ui.navivoice.model.VoiceItem;
import com.baidu.navisdk.ui.navivoice.model.VoiceListData;

import java.util.ArrayList;
import java.util.List;

public class SquareController extends VoiceController {
    public static VoiceListData square;
    public static final List<VoiceItem> localVoices = new ArrayList<>();
    public final VoicePlayListener itemActionListener = playListener;
    private final SquareView squareView;

    public SquareController(Context context, SquareView view, VoiceHost host) {
        super(view);
        squareView = view;
    }

    /**
     * Runs before the page has its views; the square list kept in memory needs no setup.
     */
    public void init() {
    }

    public void loadData() {
        squareView.showLoading();
        if (square == null) {
            squareView.showLoadFailed();
            return;
        }
        VoiceListData data = new VoiceListData();
        data.voices = new ArrayList<>(square.voices);
        data.recommendItems = new ArrayList<>(square.recommendItems);
        data.eventItems = new ArrayList<>(square.eventItems);
        data.sortIds = square.sortIds == null ? null : new ArrayList<>(square.sortIds);
        data.extraVoices = square.extraVoices == null ? null : new ArrayList<>(square.extraVoices);
        squareView.onDataLoaded(data, new ArrayList<>(localVoices));
        squareView.showLoadSuccess();
    }
}
