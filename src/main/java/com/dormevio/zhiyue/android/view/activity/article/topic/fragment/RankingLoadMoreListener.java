/*
 * The ranking adapter's loader hook: every request from the list, refresh or next page, is passed
 * to the fragment's loadTopics.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic.fragment;

import com.dormevio.zhiyue.android.view.commen.PagedListAdapter;

class RankingLoadMoreListener implements PagedListAdapter.Loader {

    final RankingTopicFragment fragment;

    RankingLoadMoreListener(RankingTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void load(boolean refresh) {
        fragment.loadTopics(refresh);
    }
}
