/*
 * Passes the next button's click to the ticket creation screen.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    final TicketCreateActivity activity;

    NextClickListener(TicketCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onNextClick();
    }
}
