/*
 * A row tap opens the post's link for a result, first recording the post's id on the fragment.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.dormevio.zhiyue.android.model.meta.article.Article;

/** Opens the post's page; unfavoured there (result 11), the post leaves the list. */
class TopicItemClickListener implements AdapterView.OnItemClickListener {

    final MyTopicFragment fragment;

    TopicItemClickListener(MyTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is used directly as the atom index in the manager's card link.
        Article article = fragment.cardLinkManager.getCardLink().getAtom(position).getArticle();
        // The id is stored before the page opens, so the fragment's result handling knows which
        // post to drop.
        fragment.pendingRemoveId = article.getId();
        fragment.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(article.getLink())), 1);
    }
}
