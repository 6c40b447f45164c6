/*
 * Ends the ticket list screen when the back view is clicked.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

class MyTicketBackListener implements View.OnClickListener {

    final MyTicketListActivity activity;

    MyTicketBackListener(MyTicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
