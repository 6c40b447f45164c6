/*
 * Reloads the clerk list when the list view is pulled to refresh.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class ClerkRefreshListener implements LoadMoreListView.OnRefreshListener {

    final ClerkManagerActivity activity;

    ClerkRefreshListener(ClerkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadClerks();
    }
}
