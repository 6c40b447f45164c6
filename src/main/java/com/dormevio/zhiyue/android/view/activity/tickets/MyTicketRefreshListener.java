/*
 * Reloads the first page of tickets when the list is pulled; old rows are cleared once that page
 * arrives.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class MyTicketRefreshListener implements LoadMoreListView.OnRefreshListener {

    final MyTicketListActivity activity;

    MyTicketRefreshListener(MyTicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadTickets(true);
    }
}
