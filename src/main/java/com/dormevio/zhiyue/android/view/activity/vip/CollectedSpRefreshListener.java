/*
 * Forwards the list view's pull-to-refresh event to the fragment's refreshData and keeps no state
 * of its own.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class CollectedSpRefreshListener implements LoadMoreListView.OnRefreshListener {

    final MyCollectedSpFragment fragment;

    CollectedSpRefreshListener(MyCollectedSpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshData();
    }
}
