/*
 * Fetches one page of the signed-in user's tickets. It reads the screen's static status, and
 * starts at 0 for a first-page load or at the static offset for a load-more.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.ticket.MyTicket;
import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

/** A page of the signed-in user's tickets of the selected status. */
class MyTicketLoadTask extends ZhiyueTask<PagedList<MyTicket>> {

    final MyTicketListActivity activity;
    final boolean clearData;

    MyTicketLoadTask(MyTicketListActivity activity, boolean clearData) {
        this.activity = activity;
        this.clearData = clearData;
    }

    @Override
    protected PagedList<MyTicket> fetch() throws Exception {
        return activity.zhiyueModel.getMyTickets(MyTicketListActivity.status,
                clearData ? 0 : MyTicketListActivity.offset);
    }
}
