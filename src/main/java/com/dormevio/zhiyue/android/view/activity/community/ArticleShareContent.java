package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;

import java.util.List;

/**
 * An article shared: its ids and pictures go with it, and the sharer's id.
 */
public class ArticleShareContent extends ShareContent {
    final String articleId;
    final String itemId;
    final List<ImageInfo> images;
    final String userId;

    public ArticleShareContent(String source, String title, String articleId, String itemId, String desc, int type,
                               String url, List<ImageInfo> images, Object extra, String userId) {
        super(title, desc, url);
        this.articleId = articleId;
        this.itemId = itemId;
        this.images = images;
        this.userId = userId;
    }
}
