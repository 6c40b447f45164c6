/*
 * On a pull to refresh, reloads the shop's jobs from the first page for the user id the job screen
 * holds, so the rows already shown are not kept.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class JobsRefreshListener implements LoadMoreListView.OnRefreshListener {

    final CorporateHomeJobsActivity activity;

    JobsRefreshListener(CorporateHomeJobsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadJobs(activity.userId, true);
    }
}
