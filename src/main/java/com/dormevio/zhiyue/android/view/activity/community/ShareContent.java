package com.dormevio.zhiyue.android.view.activity.community;

/**
 * What is shared: a title, a text and a link. The picture's URL is taken and not sent: the share is text.
 */
public class ShareContent {
    final String title;
    final String desc;
    final String url;

    public ShareContent(String title, String desc, String url) {
        this.title = title;
        this.desc = desc;
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
    }

    public String getTitle() {
        return title;
    }

    /** The shared text: the description and the link. */
    public String getText() {
        // A null desc leaves just the link; otherwise one space joins them, so "Hi" and "a.b/c"
        // give "Hi a.b/c".
        return (desc == null ? "" : desc + " ") + url;
    }
}
