package com.melvenix.android.model;

/**
 * Four timeline kinds, each holding a fixed display label returned by getDisplayName; name() gives
 * e.g. "publicTimeline".
 */
public enum TimelineType {
    publicTimeline("动态"), friendsTimeline("关注"), hotsTimeline("热门"), bulletinTimeline("公告");

    private String mDisplayName;

    private TimelineType(String name) {
        mDisplayName = name;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
