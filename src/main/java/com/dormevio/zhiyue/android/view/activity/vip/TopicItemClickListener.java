package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/** Opens the post's page. */
class TopicItemClickListener implements AdapterView.OnItemClickListener {

    final MyTopicFragment fragment;

    TopicItemClickListener(MyTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String link = fragment.cardLinkManager.getCardLink().getAtom(position).getArticle().getLink();
        fragment.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), 1);
    }
}
