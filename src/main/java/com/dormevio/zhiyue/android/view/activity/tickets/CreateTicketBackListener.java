/*
 * Ends the created-tickets list screen when the back view is clicked.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

class CreateTicketBackListener implements View.OnClickListener {

    final MyCreateTicketListActivity activity;

    CreateTicketBackListener(MyCreateTicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
