/*
 * A list adapter holding its own copy of the ticket rows. Pages are appended in order until
 * cleared, and each row is filled from a reused or freshly inflated view. The label of every row
 * comes from the overridable label method, so subclasses change only that text while sharing the
 * row layout and paging.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ticket.MyTicket;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of tickets: title, shop, price and a label. {@link #setTickets} appends a page.
 */
class MyTicketAdapter extends BaseAdapter {
    final Activity activity;
    /**
     * The adapter owns this list: the constructor and setTickets copy into it, and clearData
     * empties it.
     */
    final List<MyTicket> tickets = new ArrayList<>();
    int status;

    /**
     * A null list starts the adapter empty.
     */
    MyTicketAdapter(Activity activity, List<MyTicket> tickets) {
        this.activity = activity;
        if (tickets != null) {
            this.tickets.addAll(tickets);
        }
    }

    /** @param status 1 unused, 2 used */
    void setTickets(List<MyTicket> page, int status) {
        // One status covers the whole adapter, so the latest call decides the label of every row,
        // older pages included.
        this.status = status;
        tickets.addAll(page);
        notifyDataSetChanged();
    }

    void clearData() {
        tickets.clear();
        notifyDataSetChanged();
    }

    /**
     * Status 2 gives the used label; every other value, including 0 and 1, gives the unused label.
     */
    String label(MyTicket ticket) {
        return status == 2 ? "已使用" : "未使用";
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public MyTicket getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when rows are cleared or reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in place; only a missing view is inflated from the ticket
        // item layout.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_ticket, parent, false);
        MyTicket ticket = getItem(position);
        ((TextView) row.findViewById(R.id.tv_ticket_title)).setText(ticket.getTitle());
        ((TextView) row.findViewById(R.id.tv_ticket_shop)).setText(ticket.getShopName());
        ((TextView) row.findViewById(R.id.tv_ticket_price)).setText(ticket.getPrice());
        ((TextView) row.findViewById(R.id.tv_ticket_label)).setText(label(ticket));
        return row;
    }
}
