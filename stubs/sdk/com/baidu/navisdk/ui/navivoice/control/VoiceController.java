// Stand-in for the Baidu navi SDK's voice controllers' shared part: download (reported in two steps on the main
// thread), audition and use of voice packages, kept in memory as there is no voice server.
package com.baidu.navisdk.ui.navivoice.control;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.navisdk.ui.navivoice.abstraction.VoiceView;
import com.baidu.navisdk.ui.navivoice.listener.VoiceDownloadListener;
import com.baidu.navisdk.ui.navivoice.listener.VoiceItemClickListener;
import com.baidu.navisdk.ui.navivoice.listener.VoicePlayListener;
import com.baidu.navisdk.ui.navivoice.model.VoiceItem;

import java.util.HashSet;
import java.util.Set;

public abstract class VoiceController {
    public static final Set<String> downloaded = new HashSet<>();
    public static final Set<String> downloading = new HashSet<>();
    private static String auditionUrl;
    private final Handler main = new Handler(Looper.getMainLooper());
    final VoiceView view;
    public final VoiceDownloadListener downloadListener = this::download;
    public final VoicePlayListener playListener = this::audition;
    public final VoiceItemClickListener itemClickListener = this::use;

    VoiceController(VoiceView view) {
        this.view = view;
    }

    public boolean isDownloaded(String id) {
        return downloaded.contains(id);
    }

    public boolean isDownloading(String id) {
        return downloading.contains(id);
    }

    public void updateItemState(VoiceItem item) {
        if (item != null) {
            item.downloadStatus = isDownloaded(item.id) ? 2 : isDownloading(item.id) ? 1 : 0;
            item.selected = TextUtils.equals(item.id, CurrentVoiceHolder.getInstance().currentVoiceId);
        }
    }

    void download(VoiceItem item) {
        if (isDownloaded(item.id) || !downloading.add(item.id)) {
            return;
        }
        main.post(() -> view.updateItemProgress(item.id, 50, 100));
        main.post(() -> {
            downloading.remove(item.id);
            downloaded.add(item.id);
            view.updateItemProgress(item.id, 100, 100);
            view.refreshItemStates();
        });
    }

    /**
     * A tap on the playing audition stops it (status 0); any other starts it (status 1).
     */
    void audition(VoiceItem item) {
        String url = item.audition.url;
        if (url == null) {
            return;
        }
        boolean stop = url.equals(auditionUrl);
        auditionUrl = stop ? null : url;
        view.onAuditionStatusChanged(stop ? 0 : 1, url);
    }

    /**
     * A downloaded voice is taken into use; one not yet downloaded is downloaded first.
     */
    void use(VoiceItem item, int source) {
        if (!isDownloaded(item.id)) {
            download(item);
            return;
        }
        CurrentVoiceHolder.getInstance().currentVoiceId = item.id;
        onUsed(item);
        view.refreshItemStates();
    }

    void onUsed(VoiceItem item) {
    }

    public void pause() {
        if (auditionUrl != null) {
            view.onAuditionStatusChanged(0, auditionUrl);
            auditionUrl = null;
        }
    }

    public void resume() {
    }

    public void release() {
        pause();
    }
}
