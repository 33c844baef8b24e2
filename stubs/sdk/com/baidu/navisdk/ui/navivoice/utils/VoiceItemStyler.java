// Stand-in for the Baidu navi SDK's voice row styling: the download button's text by state, audition colours and
// the row's click handlers.
package com.baidu.navisdk.ui.navivoice.utils;

import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.navivoice.listener.VoiceDownloadListener;
import com.baidu.navisdk.ui.navivoice.listener.VoiceItemClickListener;
import com.baidu.navisdk.ui.navivoice.listener.VoicePlayListener;
import com.baidu.navisdk.ui.navivoice.model.VoiceItem;
import com.baidu.navisdk.ui.navivoice.widget.BNDownloadProgressButton;
import com.baidu.navisdk.util.jar.JarUtils;

public class VoiceItemStyler {

    public void bindDownloadButton(VoiceItem item, BNDownloadProgressButton button) {
        if (item.selected) {
            button.setText("使用中");
        } else if (item.downloadStatus == 2) {
            button.setText("使用");
        } else if (item.downloadStatus == 1) {
            int total = Math.max(1, item.downloadProgress.totalSize);
            button.setText(item.downloadProgress.currentSize * 100 / total + "%");
        } else {
            button.setText("下载");
        }
    }

    /**
     * A row whose audition plays is drawn in the highlight colour; the audition control shows it as selected.
     */
    public void bindAuditionStyle(VoiceItem item, View audition, TextView title, TextView subtitle, int titleColor,
                                  int subtitleColor, boolean hideIdle) {
        boolean playing = item.auditionStatus != 0;
        int highlight = JarUtils.getResources().getColor(R.color.nsdk_cl_text_g);
        title.setTextColor(playing ? highlight : titleColor);
        subtitle.setTextColor(playing ? highlight : subtitleColor);
        audition.setSelected(playing);
        if (hideIdle) {
            audition.setVisibility(item.audition.url == null ? View.GONE : View.VISIBLE);
        }
    }

    public void bindDownloadListener(BNDownloadProgressButton button, VoiceItem item, VoiceDownloadListener listener) {
        button.setOnClickListener(v -> listener.onDownload(item));
    }

    public void bindAuditionListener(View view, VoiceItem item, VoicePlayListener listener) {
        view.setOnClickListener(v -> listener.onPlay(item));
    }

    public void bindItemClickListener(View view, VoiceItem item, VoiceItemClickListener listener, int source) {
        view.setOnClickListener(v -> listener.onItemClick(item, source));
    }
}
