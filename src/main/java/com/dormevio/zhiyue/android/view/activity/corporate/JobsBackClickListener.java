/*
 * Closes the job list screen when its back control is clicked, by calling finish on the screen it
 * holds.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

class JobsBackClickListener implements View.OnClickListener {

    final CorporateHomeJobsActivity activity;

    JobsBackClickListener(CorporateHomeJobsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
