/*
 * Reloads the first page of created tickets, clearing the old rows on success, when the list is
 * pulled.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class CreateTicketRefreshListener implements LoadMoreListView.OnRefreshListener {

    final MyCreateTicketListActivity activity;

    CreateTicketRefreshListener(MyCreateTicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadTickets(true);
    }
}
