package com.dormevio.zhiyue.android.view.activity.article.topic.bean;

/**
 * A topic in a list: title, subtitle, how many take part, when it was last active, its image, its page.
 */
public class TopicListBean {
    /**
     * Gson fills these fields by name, so renaming one loses its JSON key. A count missing from
     * the JSON stays 0.
     */
    String id;
    String title;
    String subtitle;
    int count;
    String time;
    String avatar;
    String link;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getCount() {
        return count;
    }

    public String getTime() {
        return time;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLink() {
        return link;
    }
}
