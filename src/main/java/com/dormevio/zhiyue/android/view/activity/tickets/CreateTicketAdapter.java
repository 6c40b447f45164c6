package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;

import com.dormevio.zhiyue.android.api.model.meta.ticket.MyTicket;

import java.util.List;

/**
 * Rows of the tickets a user created; the signed-in user's own are labelled as such.
 */
class CreateTicketAdapter extends MyTicketAdapter {
    boolean isSelf;

    CreateTicketAdapter(Activity activity, List<MyTicket> tickets) {
        super(activity, tickets);
    }

    /**
     * Appends the page as the base adapter does; status 0 is passed because label is overridden
     * and ignores it.
     */
    void setTickets(List<MyTicket> page, boolean isSelf) {
        this.isSelf = isSelf;
        setTickets(page, 0);
    }

    @Override
    String label(MyTicket ticket) {
        return isSelf ? "我发布的" : "";
    }
}
