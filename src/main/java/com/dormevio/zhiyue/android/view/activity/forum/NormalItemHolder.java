/*
 * Binds one feed entry's article to a row's three text views. The views are looked up once, when
 * the holder is made, and reused on every bind.
 */
package com.dormevio.zhiyue.android.view.activity.forum;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;

/**
 * A plain feed row: the post's title, its text and its date.
 */
public class NormalItemHolder implements ForumHolders.AtomHolder {
    final TextView title;
    final TextView summary;
    final TextView date;

    /**
     * The context is not read here; only the row's own views are looked up.
     */
    public NormalItemHolder(View row, Context context) {
        title = row.findViewById(R.id.tv_forum_title);
        summary = row.findViewById(R.id.tv_forum_summary);
        date = row.findViewById(R.id.tv_forum_date);
    }

    @Override
    public void bind(CardMetaAtom atom) {
        Article article = atom.getArticle();
        title.setText(article.getTitle());
        // An article without content shows an empty summary instead of failing on null.
        summary.setText(article.getContent() == null ? "" : article.getContent().getText());
        date.setText(article.getDate());
    }
}
