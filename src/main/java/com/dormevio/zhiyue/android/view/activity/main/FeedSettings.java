/*
 * Holds a feed list's settings as plain fields with setters. The public fields can also be written
 * directly, while the package-private ones can be written from outside the package only through
 * their setters. Tag and user id have getters but no setters, so they stay null unless code in
 * this package sets them.
 */
package com.dormevio.zhiyue.android.view.activity.main;

/**
 * What a feed list shows and how: feed type, display, section, and the screen around it.
 */
public class FeedSettings {
    public FeedConstants.FeedType feedType;
    public int showType;
    public int subType;
    public String clipId;
    String title;
    String tag;
    String userId;
    /**
     * These flags all start false until their setters are called.
     */
    boolean headerVisible;
    boolean backVisible;
    boolean searchVisible;
    boolean showTop;
    boolean liked;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFeedType(FeedConstants.FeedType feedType) {
        this.feedType = feedType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    /**
     * setSub writes subType; the method name differs from the field's name.
     */
    public void setSub(int subType) {
        this.subType = subType;
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }

    public void setBackVisible(boolean backVisible) {
        this.backVisible = backVisible;
    }

    public void setSearchVisible(boolean searchVisible) {
        this.searchVisible = searchVisible;
    }

    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getTag() {
        return tag;
    }

    public String getUserId() {
        return userId;
    }
}
