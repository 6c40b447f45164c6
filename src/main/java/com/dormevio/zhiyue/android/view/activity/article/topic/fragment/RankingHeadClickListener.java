/*
 * Click handler for the ranking header. It switches the pager to the first AttentionTopicFragment
 * page, but only when the fragment's frameActivity is a MainActivity; under any other host the
 * click does nothing.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic.fragment;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.MainActivity;

/** The header row opens the host's page of followed topics. */
class RankingHeadClickListener implements View.OnClickListener {

    final RankingTopicFragment fragment;

    RankingHeadClickListener(RankingTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.frameActivity instanceof MainActivity) {
            ((MainActivity) fragment.frameActivity).showPage(AttentionTopicFragment.class);
        }
    }
}
