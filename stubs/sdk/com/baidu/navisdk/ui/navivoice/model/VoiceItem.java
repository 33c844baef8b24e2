// Stand-in for the Baidu navi SDK's voice package: what the voice pages show, and its download, audition and use
// state (downloadStatus 0 none, 1 downloading, 2 downloaded).
package com.baidu.navisdk.ui.navivoice.model;

import android.text.TextUtils;

import java.util.List;

public class VoiceItem {
    public String id;
    public String name;
    public String title;
    public String subtitle;
    public String description;
    public String imageUrl;
    public String iconUrl;
    public String bannerUrl;
    public String coverUrl;
    public String fallbackUrl;
    public String jumpUrl;
    public int level;
    public boolean badgeVisible;
    public int makeStatus;
    public int remainingSeconds;
    public int queuePosition;
    public boolean selected;
    public int useStatus;
    public int auditionStatus;
    public int downloadStatus;
    public final Link downloadInfo = new Link();
    public final Link audition = new Link();
    public final Progress downloadProgress = new Progress();

    public static class Link {
        public String url;

        public String getUrl() {
            return url;
        }
    }

    public static class Progress {
        public int currentSize;
        public int totalSize;

        public void setCurrentSize(int currentSize) {
            this.currentSize = currentSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }
    }

    public static VoiceItem findById(List<VoiceItem> items, String id) {
        for (VoiceItem item : items) {
            if (item != null && TextUtils.equals(item.id, id)) {
                return item;
            }
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getLevel() {
        return level;
    }

    public boolean isBadgeVisible() {
        return badgeVisible;
    }

    public int getMakeStatus() {
        return makeStatus;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public int getQueuePosition() {
        return queuePosition;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public int getAuditionStatus() {
        return auditionStatus;
    }

    public void setAuditionStatus(int auditionStatus) {
        this.auditionStatus = auditionStatus;
    }

    public Link getDownloadInfo() {
        return downloadInfo;
    }

    public Link getAudition() {
        return audition;
    }

    public Progress getDownloadProgress() {
        return downloadProgress;
    }
}
