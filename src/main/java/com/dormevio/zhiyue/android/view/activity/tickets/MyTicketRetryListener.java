package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

/**
 * The retry button of the failed view, which appears only when a first page fails.
 */
class MyTicketRetryListener implements View.OnClickListener {

    final MyTicketListActivity activity;

    MyTicketRetryListener(MyTicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The failed view goes away while the first page loads again.
        activity.loadFailedHelper.hideLoadFailed();
        activity.loadTickets(true);
    }
}
