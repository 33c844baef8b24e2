/*
 * Flattens a VoiceListData into a list of VoiceListItem rows, each tagged with a view type, and
 * serves them to a RecyclerView. The types are 0 for the first recommended voice, 2 for later
 * recommended and downloaded voices, 1 for a single event banner carousel and 3 for a "show more"
 * text row. onCreateViewHolder inflates one layout per type, and onBindViewHolder sends each row
 * to a per-type binder that loads images with Glide and wires buttons through helpers inherited
 * from VoiceBaseAdapter. The SquareView controller's square mode decides whether the more row
 * exists, whether the first row gets a top margin, and whether audition and play controls are
 * bound. Until setData is called, items is null and the adapter reports zero rows.
 */
package com.baidu.navisdk.ui.navivoice.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.ShareLinkBuilder;
import com.baidu.navisdk.ui.navivoice.abstraction.SquareView;
import com.baidu.navisdk.ui.navivoice.listener.VoiceDownloadListener;
import com.baidu.navisdk.ui.navivoice.listener.VoiceItemClickListener;
import com.baidu.navisdk.ui.navivoice.listener.VoicePlayListener;
import com.baidu.navisdk.ui.navivoice.model.VoiceItem;
import com.baidu.navisdk.ui.navivoice.model.VoiceListData;
import com.baidu.navisdk.ui.navivoice.model.VoiceListItem;
import com.baidu.navisdk.ui.navivoice.utils.VoiceBitmapUtils;
import com.baidu.navisdk.ui.navivoice.widget.BNDownloadProgressButton;
import com.baidu.navisdk.util.common.StringUtils;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.navimageloader.CircleImageTransform;
import com.baidu.navisdk.util.statistic.userop.UserOpManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class VoiceItemAdapter extends VoiceBaseAdapter {

    /**
     * Rows built by setData, in display order; null until the first non-null setData call.
     */
    public List<VoiceListItem> items;

    /**
     * Set from outside; only changes the click mode that bindDownloadItem passes to bindItemClick.
     */
    public boolean expanded;

    /**
     * Queried for square mode while rows are built and bound.
     */
    public SquareView controller;

    public VoiceItemAdapter(Context context, VoiceDownloadListener downloadListener, VoicePlayListener playListener, VoiceItemClickListener clickListener, SquareView controller) {
        super(context);
        this.downloadListener = downloadListener;
        this.playListener = playListener;
        this.clickListener = clickListener;
        this.controller = controller;
    }

    /**
     * A null argument is ignored and leaves the current rows in place.
     */
    public void setData(VoiceListData data) {
        if (data == null) {
            return;
        }
        List<VoiceListItem> items = new ArrayList<>();
        if (data.getRecommendItems() != null) {
            for (int i = 0; i < data.getRecommendItems().size(); i++) {
                VoiceItem v = (VoiceItem) data.getRecommendItems().get(i);
                // Only the first recommended voice gets the large type 0 layout; the rest reuse
                // the download row layout. For example, with three recommended voices, two event
                // voices and two downloads outside square mode, the rows are 0, 2, 2, 1, 3, 2, 2,
                // seven in all.
                items.add(new VoiceListItem(i == 0 ? 0 : 2, v));
            }
        }
        if (data.getEventItems() != null && data.getEventItems().size() != 0) {
            // All event voices collapse into one row: the first is its main item and the rest
            // become extra carousel pages.
            items.add(new VoiceListItem(1, (VoiceItem) data.getEventItems().get(0), data.getEventItems().subList(1, data.getEventItems().size())));
        }
        // The more row sits between the event row and the downloads, and only outside square mode
        // when there is at least one download.
        if (!controller.isSquareMode() && data.getDownloadItems().size() != 0) {
            items.add(new VoiceListItem(3));
        }
        for (VoiceItem v : data.getDownloadItems()) {
            items.add(new VoiceListItem(2, v));
        }
        // The list is replaced in one assignment and nothing here notifies the RecyclerView, so
        // the caller must trigger the refresh.
        this.items = items;
    }

    public List<VoiceListItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes whenever setData reorders the rows.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is fixed on each row when setData builds it.
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((VoiceViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * A voice can appear in more than one row, for example as both a recommendation and a
     * download, so every matching index is collected. Rows without a voice item, such as the more
     * row, are skipped. The result is null before any data is set and an empty list when nothing
     * matches.
     */
    public List<Integer> findPositions(String voiceItemId) {
        if (items == null) {
            return null;
        }
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            VoiceItem item = items.get(i).getVoiceItem();
            if (item != null && item.getId().equals(voiceItemId)) {
                result.add(i);
            }
        }
        return result;
    }

    /**
     * Bounds-checked, so callers get null rather than an exception for an invalid position.
     */
    public VoiceItem getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position).getVoiceItem();
    }

    /**
     * Type 3 uses the base VoiceViewHolder because its row is static text that bindViewHolder
     * never fills.
     */
    public VoiceViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // 推荐
            return new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nsdk_voice_recommend_item, parent, false));
        } else if (viewType == 1) {
            // 带banner
            return new EventViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nsdk_voice_event_item, parent, false));
        } else if (viewType == 2) {
            // 下载
            return new DownloadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nsdk_voice_download_item, parent, false));
        } else if (viewType == 3) {
            // 显示更多
            return new VoiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nsdk_voice_item_text_more, parent, false));
        }
        // setData produces only types 0 to 3, so this is reached only for some other type.
        return null;
    }

    public void bindViewHolder(VoiceViewHolder holder, int position) {
        // Outside square mode the first row gets a 15dp top margin. The instanceof check guards
        // the cast in case the parent supplies other layout params.
        if (position == 0 && controller != null && !controller.isSquareMode() && holder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            p.topMargin = dpToPx(15f);
            holder.itemView.setLayoutParams(p);
        }
        // Type 3 matches no case and is left as inflated.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0: {
                bindRecommendItem((RecommendViewHolder) holder, position);
                break;
            }
            case 1: {
                bindEventItem((EventViewHolder) holder, position);
                break;
            }
            case 2: {
                bindDownloadItem((DownloadViewHolder) holder, position);
                break;
            }
        }
    }

    private void bindDownloadItem(DownloadViewHolder holder, int position) {
        VoiceItem item = items.get(position).getVoiceItem();
        // This one voice id uses a bundled drawable, rounded with a 4dp corner radius, instead of
        // loading an image URL.
        if (TextUtils.equals(item.getId(), "putonghua99")) {
            Drawable info = JarUtils.getResources().getDrawable(R.drawable.nsdk_voice_normal_head_view);
            // Only a BitmapDrawable can give the bitmap that roundBitmap needs; any other drawable
            // leaves the cover unchanged.
            if (info instanceof BitmapDrawable) {
                int cornerRadius = (int) JarUtils.getResources().getDimension(R.dimen.navi_dimens_4dp);
                holder.cover.setImageDrawable(VoiceBitmapUtils.roundBitmap(((BitmapDrawable) info).getBitmap(), cornerRadius));
            }
        } else {
            // Every other voice loads its image URL with a default placeholder while the request
            // is pending.
            Glide.with(context).load(item.getImageUrl()).placeholder(R.drawable.nsdk_voice_icon_default_pic)
                    .transform(new CircleImageTransform(context, 4)).into(holder.cover);
        }
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getSubtitle());
        BNDownloadProgressButton downloadButton = holder.downloadButton;
        bindDownloadButton(downloadButton, item, downloadListener);
        bindDownloadState(item, downloadButton);
        // In square mode the audition control is hidden and play binding and the text colors are
        // skipped.
        if (controller.isSquareMode()) {
            holder.auditionButton.setVisibility(View.GONE);
        }
        if (!controller.isSquareMode()) {
            applyTextColors(item, holder.auditionButton, holder.title, holder.subtitle,
                    JarUtils.getResources().getColor(R.color.nsdk_voice_audition_title_normal_text_color),
                    JarUtils.getResources().getColor(R.color.nsdk_voice_audition_subtitle_normal_text_color), true);
            // Outside square mode the cover image itself serves as the play button.
            bindPlayButton(holder.cover, item, playListener);
        }
        // The click mode depends on whether the list is expanded: 3 when expanded, 2 otherwise.
        bindItemClick(holder.itemView, item, clickListener, expanded ? 3 : 2);
    }

    private void bindEventItem(EventViewHolder holder, int position) {
        final VoiceListItem listItem = items.get(position);
        // Each bind installs a fresh PagerAdapter over this row's voices, so a recycled holder
        // never shows pages from an earlier row.
        holder.viewPager.setAdapter(new PagerAdapter() {
            List<View> views = new ArrayList<>();

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                // Pages are the main item, if present, plus every sub item; for example, one main
                // and two sub items give three pages.
                return (listItem.getVoiceItem() == null ? 0 : 1) + (listItem.getSubItems() == null ? 0 : listItem.getSubItems().size());
            }

            @Override
            public float getPageWidth(int position) {
                // With several pages each takes 80% of the width so the next page shows at the
                // edge; a single page fills the width.
                return getCount() == 1 ? 1f : 0.8f;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                final VoiceItem pageItem;
                // Page 0 is the main item and page n maps to sub item n-1, matching the count
                // above.
                if (position == 0) {
                    pageItem = listItem.getVoiceItem();
                } else {
                    pageItem = (VoiceItem) listItem.getSubItems().get(position - 1);
                }
                String imageUrl = pageItem != null ? pageItem.getBannerUrl() : null;
                View pageView = JarUtils.inflate(context, R.layout.nsdk_voice_event_item_main_view, null);
                ImageView imageView = (ImageView) pageView.findViewById(R.id.voice_event_main_imageview);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap is recorded before any navigation, so it is counted even when
                        // the page has no jump URL.
                        UserOpManager.getInstance().record("3.12.1.3", "1", "7", null);
                        String jumpUrl = pageItem.getJumpUrl();
                        // Only a non-empty jump URL is opened; it is passed under the key "url" to
                        // ShareLinkBuilder.
                        if (!StringUtils.isEmpty(jumpUrl)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", jumpUrl);
                            ShareLinkBuilder.launch(15, bundle);
                        }
                    }
                });
                Glide.with(getContext())
                        .load(imageUrl)
                        .transform(new CircleImageTransform(getContext(), 6))
                        .placeholder(R.drawable.nsdk_voice_banner_default_pic)
                        .into(imageView);
                views.add(pageView);
                // The page must be added to the container and then returned, because
                // isViewFromObject identifies pages by comparing them with that returned object.
                container.addView(pageView);
                return pageView;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The object returned by instantiateItem is the page view itself, so identity is
                // enough.
                return view == object;
            }
        });
        // ViewPager takes this margin in pixels, not dp.
        holder.viewPager.setPageMargin(30);
        // Keeps two pages on each side of the current one alive instead of recreating them while
        // swiping.
        holder.viewPager.setOffscreenPageLimit(2);
    }

    private void bindRecommendItem(RecommendViewHolder holder, int position) {
        VoiceItem item = items.get(position).getVoiceItem();
        // This layout's badge and banner are not used here, so they stay INVISIBLE and keep their
        // space.
        holder.badgeView.setVisibility(View.INVISIBLE);
        holder.bannerImage.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.subtitle.getLayoutParams();
        // With no banner beside it, the subtitle's left margin is reset to 0.
        p.leftMargin = 0;
        holder.subtitle.setLayoutParams(p);
        // The cover URL is used when present; otherwise the fallback URL is loaded as a bitmap.
        if (!TextUtils.isEmpty(item.getCoverUrl())) {
            Glide.with(getContext())
                    .load(item.getCoverUrl())
                    .placeholder(R.drawable.nsdk_voice_recommend_default_pic)
                    .into(holder.cover);
        } else {
            Glide.with(getContext())
                    .asBitmap()
                    .load(item.getFallbackUrl())
                    .placeholder(R.drawable.nsdk_voice_recommend_default_pic)
                    .into(holder.cover);
        }
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getSubtitle());
        // Rows in this list always show level 4, unlike VoiceRecommendAdapter, which takes the
        // level from each item.
        holder.levelIcon.setImageLevel(4);
        BNDownloadProgressButton downloadButton = holder.downloadButton;
        bindDownloadState(item, downloadButton);
        bindDownloadButton(downloadButton, item, downloadListener);
        bindPlayButton(holder.playButton, item, playListener);
        applyTextColors(item, holder.tagView, holder.title, holder.subtitle,
                    JarUtils.getResources().getColor(R.color.nsdk_voice_audition_title_recommend_title_text_color),
                    JarUtils.getResources().getColor(R.color.nsdk_voice_audition_title_recommend_subtitle_text_color), false);
        // Recommended rows here always use click mode 2, whatever the expanded flag says.
        bindItemClick(holder.itemContainer, item, clickListener, 2);
    }
}
