/*
 * The attention adapter's loader hook: every request from the list, a refresh (true) or the next
 * page (false), is passed to the fragment's loadTopics.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic.fragment;

import com.dormevio.zhiyue.android.view.commen.PagedListAdapter;

class AttentionLoadMoreListener implements PagedListAdapter.Loader {

    final AttentionTopicFragment fragment;

    AttentionLoadMoreListener(AttentionTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void load(boolean refresh) {
        fragment.loadTopics(refresh);
    }
}
