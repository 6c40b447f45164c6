/*
 * Forwards the list view's load-more event to the fragment's loadMore and keeps no state of its
 * own.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class TopicLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

    final MyTopicFragment fragment;

    TopicLoadMoreListener(MyTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
