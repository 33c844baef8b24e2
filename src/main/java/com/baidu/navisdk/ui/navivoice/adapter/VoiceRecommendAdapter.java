/*
 * Shows a flat list of VoiceItems followed by one loading footer row. The first row has type 2,
 * later rows type 0, and the footer type 1; types 0 and 2 share the recommend layout and binding.
 * The footer's BNVoiceLoadingButton gets the adapter's loadingStyle and loadFailListener on each
 * bind, so a style change shows up only when the footer is bound again.
 */
package com.baidu.navisdk.ui.navivoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.navivoice.listener.VoiceDownloadListener;
import com.baidu.navisdk.ui.navivoice.listener.VoiceItemClickListener;
import com.baidu.navisdk.ui.navivoice.listener.VoicePlayListener;
import com.baidu.navisdk.ui.navivoice.model.VoiceItem;
import com.baidu.navisdk.ui.navivoice.widget.BNDownloadProgressButton;
import com.baidu.navisdk.ui.navivoice.widget.BNVoiceLoadingButton;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.navimageloader.CircleImageTransform;
import com.bumptech.glide.Glide;

import java.util.List;

public class VoiceRecommendAdapter extends VoiceBaseAdapter {

    /**
     * Held as given by setItems; the same list is returned by getItems.
     */
    public List<VoiceItem> items;

    /**
     * Footer style used until setLoadingStyle changes it.
     */
    public int loadingStyle = 3;

    public BNVoiceLoadingButton.LoadFailListener loadFailListener;

    public VoiceRecommendAdapter(Context context, VoiceDownloadListener downloadListener, VoicePlayListener playListener, VoiceItemClickListener clickListener, BNVoiceLoadingButton.LoadFailListener loadFailListener) {
        super(context);
        this.downloadListener = downloadListener;
        this.playListener = playListener;
        this.clickListener = clickListener;
        this.loadFailListener = loadFailListener;
    }

    public void setItems(List<VoiceItem> items) {
        this.items = items;
    }

    public List<VoiceItem> getItems() {
        return items;
    }

    /**
     * Counts only voices, without the footer row that getItemCount adds.
     */
    public int getItemTotal() {
        return items == null ? 0 : items.size();
    }

    public void setLoadingStyle(int loadingStyle) {
        this.loadingStyle = loadingStyle;
    }

    public int getLoadingStyle() {
        return loadingStyle;
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing, not even the footer; an empty list shows only the footer, one
        // row.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // the last row is the loading footer, all other rows use the recommend layout
        if (position == getItemCount() - 1) {
            // The footer check runs first, so with an empty list position 0 is the footer, not a
            // type 2 row. With two items the count is 3: position 0 is type 2, 1 is type 0 and 2
            // is type 1.
            return 1;
        } else if (position == 0) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((VoiceViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public VoiceViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 2 differ only as view types and use the same layout.
        if (viewType == 0 || viewType == 2) {
            return new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nsdk_voice_recommend_item, parent, false));
        } else {
            // Any other type, in practice the footer type 1, gets the loading layout.
            return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nsdk_voice_item_loading, parent, false));
        }
    }

    public void bindViewHolder(VoiceViewHolder holder, int position) {
        if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder h = (RecommendViewHolder) holder;
            // Voice rows come before the footer, so the position indexes items directly.
            VoiceItem item = items.get(position);
            // The cover loads as a bitmap, while the banner slot shows the item's icon through
            // CircleImageTransform with 17 as its argument.
            Glide.with(context).asBitmap().load(item.getImageUrl()).placeholder(R.drawable.nsdk_voice_recommend_default_pic).into(h.cover);
            Glide.with(context).load(item.getIconUrl()).placeholder(R.drawable.nsdk_voice_icon_default_pic)
                    .transform(new CircleImageTransform(context, 17)).into(h.bannerImage);
            h.title.setText(item.getTitle());
            h.subtitle.setText(item.getDescription());
            // Unlike VoiceItemAdapter, the level icon follows each item's level.
            h.levelIcon.setImageLevel(item.getLevel());
            BNDownloadProgressButton downloadButton = h.downloadButton;
            bindDownloadState(item, downloadButton);
            bindDownloadButton(downloadButton, item, downloadListener);
            bindPlayButton(h.playButton, item, playListener);
            applyTextColors(item, h.tagView, h.title, h.subtitle,
                    JarUtils.getResources().getColor(R.color.nsdk_voice_audition_title_recommend_title_text_color),
                        JarUtils.getResources().getColor(R.color.nsdk_voice_audition_title_recommend_subtitle_text_color), false);
            // Rows in this list pass click mode 1.
            bindItemClick(h.itemContainer, item, clickListener, 1);
            // The tag shows only when the item's download info has a URL.
            h.tagView.setVisibility(item.getDownloadInfo().getUrl() == null ? View.GONE : View.VISIBLE);
            h.badgeView.setVisibility(item.isBadgeVisible() ? View.VISIBLE : View.GONE);
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder h = (LoadingViewHolder) holder;
            // The current style and listener are reapplied on each bind, because the footer holder
            // may be recycled.
            h.loadingButton.setLoadingStyle(loadingStyle);
            h.loadingButton.setLoadFailListener(loadFailListener);
        }
    }
}
