/*
 * When the list footer asks for more, loads the next page of the shop's jobs for the screen's user
 * id and keeps the rows already shown.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class LoadMoreJobsListener implements LoadMoreListView.OnLoadMoreListener {

    final CorporateHomeJobsActivity activity;

    LoadMoreJobsListener(CorporateHomeJobsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadJobs(activity.userId, false);
    }
}
