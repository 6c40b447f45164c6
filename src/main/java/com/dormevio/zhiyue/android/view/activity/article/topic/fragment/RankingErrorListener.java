/*
 * The retry handler for the ranking adapter. With nothing loaded yet (offset 0) it reloads
 * cleanly; otherwise it asks for the next page again.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic.fragment;

import android.view.View;

/** Retries the page that failed. */
class RankingErrorListener implements View.OnClickListener {

    final RankingTopicFragment fragment;

    RankingErrorListener(RankingTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadTopics(fragment.offset == 0);
    }
}
