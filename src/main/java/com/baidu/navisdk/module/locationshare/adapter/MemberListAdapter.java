/*
 * Recycler adapter for the location-share member strip. Position 0 is a synthetic invite entry,
 * and every later row is a real member with avatar, name, badge and selection highlight.
 * updateMembers rebuilds the backing list with the invite entry in front, and getItemViewType
 * sends position 0 to the invite layout and the rest to the member layout, so the two must stay in
 * step. The invite row shares a link for the current group and notifies a weakly held
 * InviteCallback, while taps on member rows go to the MemberClickListener. Member count, captain
 * and share mode are read from the LocationShareManager singleton at bind time.
 */
package com.baidu.navisdk.module.locationshare.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.ShareLinkBuilder;
import com.baidu.navisdk.module.locationshare.impl.InviteCallback;
import com.baidu.navisdk.module.locationshare.model.LocationShareManager;
import com.baidu.navisdk.module.locationshare.model.ShareMember;
import com.baidu.navisdk.module.locationshare.utils.ShareUtils;
import com.baidu.navisdk.util.navimageloader.CircleImageTransform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;

public class MemberListAdapter extends RecyclerView.Adapter {

    /**
     * Holder for the invite row, inflated from the operation-item layout but looked up by the
     * member layout's head and name ids.
     */
    public static class InviteViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView textView;

        public InviteViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.location_share_member_list_item_head);
            textView = (TextView) itemView.findViewById(R.id.location_share_member_list_item_name);
        }

    }

    /**
     * Holder for a member row; badgeIcon shows the captain or self marker.
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {

        public ImageView headIcon;
        public ImageView badgeIcon;
        public TextView nameText;

        public MemberViewHolder(View itemView) {
            super(itemView);
            headIcon = (ImageView) itemView.findViewById(R.id.location_share_member_list_item_head);
            badgeIcon = (ImageView) itemView.findViewById(R.id.location_share_member_list_item_badge);
            nameText = (TextView) itemView.findViewById(R.id.location_share_member_list_item_name);
        }

    }

    public interface MemberClickListener {
        void onMemberClick(View view, ShareMember shareMember, int position);
    }

    /**
     * The adapter's own list, refilled by updateMembers, which puts the invite entry at index 0.
     */
    public ArrayList<ShareMember> members;

    /**
     * Weak reference supplied by the caller. It must be non-null before the invite row is clicked.
     */
    public WeakReference<InviteCallback> callback;

    /**
     * Must be set through setListener before any member row is clicked, because the click handler
     * calls it directly.
     */
    public MemberClickListener listener;

    public MemberListAdapter(ArrayList<ShareMember> memberList, WeakReference<InviteCallback> callbackRef) {
        this.callback = callbackRef;
        members = new ArrayList<>();
        updateMembers(memberList);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The invite entry is always first in the list, so only position 0 is an invite row.
        if (position == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The invite row also has a ShareMember, so this lookup is valid for both row types.
        final ShareMember member = members.get(position);
        if (holder.getItemViewType() == 1) {
            InviteViewHolder invHolder = (InviteViewHolder) holder;
            invHolder.iconView.setImageResource(R.drawable.nsdk_drawable_location_share_invitation);
            invHolder.textView.setText(member.getName());

            // The invite entry is disabled and dimmed once the group reaches its member limit, for
            // example 5 members with a limit of 5. If the manager has no member list, the recycled
            // row keeps its previous styling.
            if (LocationShareManager.getInstance().getMembers() != null) {
                if (LocationShareManager.getInstance().getMembers().size() >= LocationShareManager.getInstance().getMaxMembers()) {
                    invHolder.iconView.setAlpha(0.5f);
                    // Same text color as the enabled state, at half opacity through the 0x80 alpha
                    // byte.
                    invHolder.textView.setTextColor(Color.parseColor("#80333333"));
                    // A disabled view does not fire its click listener, so no invite link is
                    // shared while the group is full.
                    invHolder.itemView.setEnabled(false);
                } else {
                    invHolder.iconView.setAlpha(1f);
                    invHolder.textView.setTextColor(Color.parseColor("#ff333333"));
                    invHolder.itemView.setEnabled(true);
                }
            }

            invHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds an invite link for the current group id and shares it, then notifies
                    // the invite callback if its target is still alive.
                    String link = ShareUtils.buildInviteLink(ShareLinkBuilder.create(""),
                            LocationShareManager.getInstance().getGroupId());
                    ShareUtils.shareInviteLink(link);
                    if (callback.get() != null) {
                        callback.get().onInvite();
                    }
                }
            });
        } else {
            MemberViewHolder memberHolder = (MemberViewHolder) holder;
            // On the first bind of this member, Glide loads a circular avatar with a placeholder.
            // On success it caches a drawable on the member, so later binds skip the network load.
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
                        .into(memberHolder.headIcon);
                // Offline members are drawn at image alpha 128 out of 255.
                if (member.isOffline()) {
                    memberHolder.headIcon.setAlpha(128);
                } else {
                    memberHolder.headIcon.setAlpha(255);
                }
            } else {
                // With a cached avatar, alpha is set on the view and then the shared drawable is
                // shown as is.
                if (member.isOffline()) {
                    memberHolder.headIcon.setAlpha(128);
                } else {
                    memberHolder.headIcon.setAlpha(255);
                }
                memberHolder.headIcon.setImageDrawable(member.getHeadDrawable());
            }
            memberHolder.nameText.setText(member.getName());
            // The captain badge wins even when the captain is also the current user. Only a self
            // who is not captain gets the self badge.
            if (member.getUserId().equals(LocationShareManager.getInstance().getCaptainId())) {
                memberHolder.badgeIcon.setImageResource(R.drawable.nsdk_drawable_location_share_head_badge_captain);
            } else {
                if (LocationShareManager.isSelf(member.getUserId())) {
                    memberHolder.badgeIcon.setImageResource(R.drawable.nsdk_drawable_location_share_head_badge_self);
                } else {
                    memberHolder.badgeIcon.setImageDrawable(null);
                }
            }

            // Selected members get a highlight background behind the avatar and a blue name.
            // setBackgroundResource(0) removes any highlight left over from a recycled row.
            if (member.isSelected()) {
                memberHolder.headIcon.setBackgroundResource(R.drawable.nsdk_drawable_location_share_member_head_selected_bg);
                memberHolder.nameText.setTextColor(Color.parseColor("#3385ff"));
            } else {
                memberHolder.headIcon.setBackgroundResource(0);
                memberHolder.nameText.setTextColor(Color.parseColor("#333333"));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the member at the position captured at bind time.
                    listener.onMemberClick(v, members.get(position), position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 comes only from position 0 in getItemViewType.
        if (viewType == 1) {
            // create invite holder
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nsdk_layout_location_share_member_operation_item, parent, false);
            InviteViewHolder holder = new InviteViewHolder(view);
            return holder;
        } else {
            // create user holder
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nsdk_layout_location_share_member_list_item, parent, false);
            MemberViewHolder holder = new MemberViewHolder(view);
            return holder;
        }
    }

    /**
     * 更新成员列表数据
     */
    public void updateMembers(ArrayList<ShareMember> newMembers) {
        // Rebuilds the list: the invite entry goes first, then newMembers, which must not be null.
        // In share mode "0", self is moved to index 2. For example, [invite, self, A, B] becomes
        // [invite, A, self, B]; with self alone it stays last.
        members.clear();
        // Synthetic invite entry with an empty user id and the label shown on the invite row.
        ShareMember inviteMember = new ShareMember();
        inviteMember.setUserId("");
        inviteMember.setName("邀请");
        members.add(inviteMember);
        members.addAll(newMembers);
        // Self is found by user id, and only when the share mode is "0". Breaking right after the
        // remove and insert keeps the loop from continuing over the changed list.
        for (ShareMember member : members) {
            if (LocationShareManager.isSelf(member.getUserId())
                    && "0".equals(LocationShareManager.getInstance().getShareMode())) {
                members.remove(member);
                members.add(Math.min(2, members.size()), member);
                break;
            }
        }
    }

    /**
     * Returns the live backing list, including the invite entry at index 0.
     */
    public ArrayList<ShareMember> getMembers() {
        return members;
    }

    public void setListener(MemberClickListener listenerCallback) {
        this.listener = listenerCallback;
    }
}
