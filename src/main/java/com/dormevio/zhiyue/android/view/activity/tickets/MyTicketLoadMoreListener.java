/*
 * Loads the next page of tickets on reaching the footer, unless the screen reports it cannot load
 * more.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class MyTicketLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

    final MyTicketListActivity activity;

    MyTicketLoadMoreListener(MyTicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // A running refresh reloads the first page anyway.
        if (activity.canLoadMore()) {
            activity.loadTickets(false);
        }
    }
}
