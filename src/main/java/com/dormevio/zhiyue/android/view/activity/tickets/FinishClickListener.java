/*
 * Passes the finish button's click to the ticket creation screen.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final TicketCreateActivity activity;

    FinishClickListener(TicketCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onFinishClick();
    }
}
