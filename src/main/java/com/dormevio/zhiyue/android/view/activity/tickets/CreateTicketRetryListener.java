package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

/**
 * The retry button of the failed view, which is shown only after a first page failed.
 */
class CreateTicketRetryListener implements View.OnClickListener {

    final MyCreateTicketListActivity activity;

    CreateTicketRetryListener(MyCreateTicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The failed view goes away while the first page loads again.
        activity.loadFailedHelper.hideLoadFailed();
        activity.loadTickets(true);
    }
}
