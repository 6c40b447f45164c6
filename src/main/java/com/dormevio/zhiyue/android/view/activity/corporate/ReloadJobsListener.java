/*
 * The retry control of the failure view: it hides that view first, then loads the shop's jobs
 * afresh from the first page for the screen's user id.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

class ReloadJobsListener implements View.OnClickListener {

    final CorporateHomeJobsActivity activity;

    ReloadJobsListener(CorporateHomeJobsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadFailedView.hideLoadFailed();
        activity.loadJobs(activity.userId, true);
    }
}
