/*
 * Fetches one page of the tickets created by the screen's user. A first-page load starts at offset
 * 0; a load-more starts at the screen's static offset.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.ticket.MyTicket;
import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

/** A page of the tickets the listed user created. */
class CreateTicketLoadTask extends ZhiyueTask<PagedList<MyTicket>> {

    final MyCreateTicketListActivity activity;
    final boolean clearData;

    CreateTicketLoadTask(MyCreateTicketListActivity activity, boolean clearData) {
        this.activity = activity;
        this.clearData = clearData;
    }

    @Override
    protected PagedList<MyTicket> fetch() throws Exception {
        return activity.zhiyueModel.getCreatedTickets(activity.userId,
                clearData ? 0 : MyCreateTicketListActivity.offset);
    }
}
