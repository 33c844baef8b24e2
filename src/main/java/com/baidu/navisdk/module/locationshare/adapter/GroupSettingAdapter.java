/*
 * Recycler adapter that shows share-group members sorted by name. Each row has a round avatar and,
 * in mode 1, a check icon that toggles the member in a selection list. The constructor sorts the
 * passed list in place with NameComparator and keeps that same list object, which getItems
 * returns. Tapping a check icon adds or removes the member from selectedItems and reports the new
 * count to the weakly held listener. Avatars load through Glide once per member, the bitmap is
 * cached on the member, and later binds reuse it directly.
 */
package com.baidu.navisdk.module.locationshare.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.module.locationshare.model.ShareMember;
import com.baidu.navisdk.module.locationshare.utils.PinyinUtils;
import com.baidu.navisdk.module.locationshare.view.GroupSelectionListener;
import com.baidu.navisdk.util.navimageloader.CircleImageTransform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;

public class GroupSettingAdapter extends RecyclerView.Adapter {

    public int mode;
    /**
     * This is the caller's own list, sorted in place by the constructor rather than copied.
     */
    public ArrayList<ShareMember> items;
    /**
     * Holds the members checked in mode 1. Membership is tested with contains, so it depends on
     * ShareMember equality.
     */
    public ArrayList<ShareMember> selectedItems;

    /**
     * Held weakly so the adapter does not keep the listener alive. It must be set through
     * setCallback before any check icon is tapped, because the click handler dereferences it.
     */
    public WeakReference<GroupSelectionListener> callback;

    public GroupSettingAdapter(ArrayList<ShareMember> memberList) {
        this.items = memberList;
        Collections.sort(items, new NameComparator());
        selectedItems = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GroupViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 创建ViewHolder实例
     */
    public GroupViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nsdk_layout_location_share_group_list_item, parent, false);
        GroupViewHolder holder = new GroupViewHolder(view);
        return holder;
    }

    public void bindItem(final GroupViewHolder holder, final int position) {
        holder.nameText.setText(items.get(position).getName());
        final ShareMember member = items.get(position);
        // Mode 1 shows a check state for each row and mode 2 clears the icon. Any other mode
        // leaves whatever the recycled holder last showed.
        if (mode == 1) {
            if (selectedItems.contains(member)) {
                holder.checkIcon.setImageResource(R.drawable.nsdk_drawable_location_share_setting_check);
            } else {
                holder.checkIcon.setImageResource(R.drawable.nsdk_drawable_location_share_setting_uncheck);
            }
            // The listener reads the member at the bound position again, flips both the icon and
            // selectedItems, then reports the new size. For example, checking a third member
            // reports 3.
            holder.checkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareMember member = items.get(position);
                    if (selectedItems.contains(member)) {
                        holder.checkIcon.setImageResource(R.drawable.nsdk_drawable_location_share_setting_uncheck);
                        selectedItems.remove(member);
                        if (callback.get() != null) {
                            callback.get().onSelectedCountChanged(selectedItems.size());
                        }
                    } else {
                        holder.checkIcon.setImageResource(R.drawable.nsdk_drawable_location_share_setting_check);
                        selectedItems.add(member);
                        if (callback.get() != null) {
                            callback.get().onSelectedCountChanged(selectedItems.size());
                        }
                    }
                }
            });
        } else if (mode == 2) {
            holder.checkIcon.setImageDrawable(null);
        }
        // No avatar is cached yet, so the head URL loads as a circular bitmap with a placeholder.
        // Returning false from the listener still lets Glide set the image on the view, while
        // onResourceReady caches a drawable on the member so the next bind takes the cached
        // branch.
        if (member.getHeadDrawable() == null) {
            final Context context = AppContext.getInstance().getContext();
            Glide.with(context)
                    .asBitmap()
                    .load(member.getHeadUrl())
                    .placeholder(R.drawable.nsdk_drawable_location_share_default_head_icon)
                    .transform(new CircleImageTransform(context, 50))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            BitmapDrawable drawable = new BitmapDrawable(resource);
                            member.setHeadDrawable(drawable);
                            return false;
                        }
                    })
                    .into(holder.headIcon);
            // Offline members are dimmed by setting the image alpha to 128 of 255, about half
            // opacity.
            if (member.isOffline()) {
                holder.headIcon.setAlpha(128);
            } else {
                holder.headIcon.setAlpha(255);
            }
        } else {
            // Cancels any pending Glide load into this recycled view so it cannot later overwrite
            // the cached avatar. The view alpha is reset because dimming is applied to the
            // drawable here instead.
            Glide.with(AppContext.getInstance().getContext()).clear(holder.headIcon);
            holder.headIcon.setAlpha(255);
            if (member.isOffline()) {
                // Alpha is set on the shared cached drawable, so it matches the member's current
                // online state each time the row binds.
                member.getHeadDrawable().setAlpha(128);
            } else {
                member.getHeadDrawable().setAlpha(255);
            }
            holder.headIcon.setImageDrawable(member.getHeadDrawable());
        }
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        public ImageView checkIcon;
        public ImageView headIcon;
        public TextView nameText;

        public GroupViewHolder(View itemView) {
            super(itemView);
            checkIcon = (ImageView) itemView.findViewById(R.id.location_share_setting_list_item_check);
            headIcon = (ImageView) itemView.findViewById(R.id.location_share_setting_list_item_head);
            nameText = (TextView) itemView.findViewById(R.id.location_share_setting_list_item_name);
        }

    }

    /**
     * Wraps the listener weakly; it is read on every check toggle.
     */
    public void setCallback(GroupSelectionListener callbackListener) {
        this.callback = new WeakReference<>(callbackListener);
    }

    public ArrayList<ShareMember> getItems() {
        return items;
    }

    /**
     * The new mode applies only to rows bound after this call.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Orders members by the pinyin of their name. Empty pinyin comes first, then pinyin starting
     * with an uppercase A–Z letter ordered by pinyin string, then the rest ordered by sort key.
     * For example, "LI" sorts before "WANG", and both sort before a pinyin starting with a digit.
     */
    public static class NameComparator implements Comparator<ShareMember> {
        private NameComparator() {
        }

        @Override
        public int compare(ShareMember o1, ShareMember o2) {
            String t1 = PinyinUtils.toPinyin(o1.getName());
            String t2 = PinyinUtils.toPinyin(o2.getName());
            // An empty pinyin sorts first.
            if (TextUtils.isEmpty(t1)) {
                return TextUtils.isEmpty(t2) ? 0 : -1;
            }
            if (TextUtils.isEmpty(t2)) {
                return 1;
            }
            boolean t1S = (t1.charAt(0) >= 'A' && t1.charAt(0) <= 'Z');
            boolean t2S = (t2.charAt(0) >= 'A' && t2.charAt(0) <= 'Z');
            // Neither starts with A–Z, so the members' own sort keys decide.
            if (!t1S && !t2S) {
                return o1.getSortKey().compareTo(o2.getSortKey());
            } else {
                // A letter-initial pinyin comes before a non-letter one, and two letter-initial
                // pinyins compare lexicographically.
                if (t1S) {
                    if (t2S) {
                        return t1.compareTo(t2);
                    } else {
                        return -1;
                    }
                } else {
                    return 1;
                }
            }
        }
    }

}
