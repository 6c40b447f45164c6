package com.dormevio.zhiyue.android.model.meta.card;

import com.dormevio.zhiyue.android.model.meta.article.Article;

/**
 * One entry of a feed: the post it shows.
 */
public class CardMetaAtom {
    final Article article;

    public CardMetaAtom(Article article) {
        this.article = article;
    }

    public Article getArticle() {
        return article;
    }
}
