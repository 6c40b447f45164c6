/*
 * Holds one post as plain fields read through getters. It has no setters and no constructor
 * arguments, so whatever fills it writes the package-private fields directly. The nested Content
 * carries the body text and pictures, and ShareInfo carries the title, description and address
 * used for sharing. The grab fields (type, price, location, count, date) sit beside the common
 * ones as ordinary fields.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;

import java.util.List;

/**
 * A post: its ids, title, status, page, pictures and share text, and for a grab post its kind,
 * price, place, taker count and date.
 */
public class Article {
    String id;
    String itemId;
    String title;
    int status;
    String type;
    String price;
    String location;
    int count;
    String date;
    String link;
    /**
     * Starts as an empty Content, so until something replaces it getContent() returns an object
     * whose text and picture list are null, rather than null itself.
     */
    Content content = new Content();
    /**
     * Unlike content, this starts null, so callers of getShareInfo() must allow for a post with no
     * share data.
     */
    ShareInfo shareInfo;

    public static class Content {
        String text;
        List<ImageInfo> imageInfos;

        public String getText() {
            return text;
        }

        public List<ImageInfo> getImageInfos() {
            return imageInfos;
        }
    }

    public static class ShareInfo {
        String title;
        String desc;
        String url;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }
    }

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getLocation() {
        return location;
    }

    public int getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }

    public Content getContent() {
        return content;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }
}
