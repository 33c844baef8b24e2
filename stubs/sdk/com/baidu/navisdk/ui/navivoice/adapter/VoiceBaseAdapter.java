// Stand-in for the Baidu navi SDK's voice list adapter base: row holders and the shared row binding.
package com.baidu.navisdk.ui.navivoice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.navivoice.listener.VoiceDownloadListener;
import com.baidu.navisdk.ui.navivoice.listener.VoiceItemClickListener;
import com.baidu.navisdk.ui.navivoice.listener.VoicePlayListener;
import com.baidu.navisdk.ui.navivoice.model.VoiceItem;
import com.baidu.navisdk.ui.navivoice.utils.VoiceItemStyler;
import com.baidu.navisdk.ui.navivoice.widget.BNDownloadProgressButton;
import com.baidu.navisdk.ui.navivoice.widget.BNVoiceLoadingButton;

public abstract class VoiceBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public VoiceDownloadListener downloadListener;
    public VoicePlayListener playListener;
    public VoiceItemClickListener clickListener;
    private final VoiceItemStyler styler = new VoiceItemStyler();

    public VoiceBaseAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int dpToPx(float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public void bindDownloadState(VoiceItem item, BNDownloadProgressButton button) {
        styler.bindDownloadButton(item, button);
    }

    public void bindDownloadButton(BNDownloadProgressButton button, VoiceItem item, VoiceDownloadListener listener) {
        styler.bindDownloadListener(button, item, listener);
    }

    public void bindPlayButton(View view, VoiceItem item, VoicePlayListener listener) {
        styler.bindAuditionListener(view, item, listener);
    }

    public void applyTextColors(VoiceItem item, View audition, TextView title, TextView subtitle, int titleColor,
                                int subtitleColor, boolean hideIdle) {
        styler.bindAuditionStyle(item, audition, title, subtitle, titleColor, subtitleColor, hideIdle);
    }

    public void bindItemClick(View view, VoiceItem item, VoiceItemClickListener listener, int source) {
        styler.bindItemClickListener(view, item, listener, source);
    }

    public static class VoiceViewHolder extends RecyclerView.ViewHolder {
        public VoiceViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class RecommendViewHolder extends VoiceViewHolder {
        public final ImageView cover;
        public final ImageView bannerImage;
        public final TextView title;
        public final TextView subtitle;
        public final ImageView levelIcon;
        public final BNDownloadProgressButton downloadButton;
        public final View playButton;
        public final View tagView;
        public final View itemContainer;
        public final View badgeView;

        public RecommendViewHolder(View v) {
            super(v);
            cover = v.findViewById(R.id.voice_item_cover);
            bannerImage = v.findViewById(R.id.voice_item_banner);
            title = v.findViewById(R.id.voice_item_title);
            subtitle = v.findViewById(R.id.voice_item_subtitle);
            levelIcon = v.findViewById(R.id.voice_item_level);
            downloadButton = v.findViewById(R.id.voice_item_download);
            playButton = v.findViewById(R.id.voice_item_play);
            tagView = v.findViewById(R.id.voice_item_tag);
            itemContainer = v.findViewById(R.id.voice_item_container);
            badgeView = v.findViewById(R.id.voice_item_badge);
        }
    }

    public static class DownloadViewHolder extends VoiceViewHolder {
        public final ImageView cover;
        public final TextView title;
        public final TextView subtitle;
        public final BNDownloadProgressButton downloadButton;
        public final View auditionButton;

        public DownloadViewHolder(View v) {
            super(v);
            cover = v.findViewById(R.id.voice_item_cover);
            title = v.findViewById(R.id.voice_item_title);
            subtitle = v.findViewById(R.id.voice_item_subtitle);
            downloadButton = v.findViewById(R.id.voice_item_download);
            auditionButton = v.findViewById(R.id.voice_item_audition);
        }
    }

    public static class LoadingViewHolder extends VoiceViewHolder {
        public final BNVoiceLoadingButton loadingButton;

        public LoadingViewHolder(View v) {
            super(v);
            loadingButton = v.findViewById(R.id.voice_item_loading);
        }
    }

    public static class EventViewHolder extends VoiceViewHolder {
        public final ViewPager viewPager;

        public EventViewHolder(View v) {
            super(v);
            viewPager = v.findViewById(R.id.voice_event_viewpager);
        }
    }
}
