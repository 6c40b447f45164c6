/*
 * Loads the next page of created tickets when the list reaches its footer, provided the screen
 * allows loading more.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class CreateTicketLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

    final MyCreateTicketListActivity activity;

    CreateTicketLoadMoreListener(MyCreateTicketListActivity activity) {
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
