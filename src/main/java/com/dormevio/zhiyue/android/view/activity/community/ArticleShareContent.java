package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;

import java.util.List;

/**
 * An article shared: its title, text and link; the share carries no more of it.
 */
public class ArticleShareContent extends ShareContent {

    /**
     * Only the title, description and link are passed on; the source, ids, type, images, extra and
     * user id are not kept.
     */
    public ArticleShareContent(String source, String title, String articleId, String itemId, String desc, int type,
                               String url, List<ImageInfo> images, Object extra, String userId) {
        // The share text is built from desc and url alone.
        super(title, desc, url);
    }
}
