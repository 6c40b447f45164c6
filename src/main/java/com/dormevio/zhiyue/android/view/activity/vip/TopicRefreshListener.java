/*
 * Forwards the list view's pull-to-refresh event to the fragment's loadFirstPage and keeps no
 * state of its own.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class TopicRefreshListener implements LoadMoreListView.OnRefreshListener {

    final MyTopicFragment fragment;

    TopicRefreshListener(MyTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadFirstPage();
    }
}
